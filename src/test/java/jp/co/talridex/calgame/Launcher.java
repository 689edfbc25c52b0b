/*
 * Finds the activity the package manager lists as the app's launcher entry, builds it under
 * Robolectric, and prints which of the main menu's level and stage buttons are enabled and whether
 * the sound box is checked. The static launch method is also what Play.menu calls and casts to
 * GameMenu, so every test that needs the menu starts it through this same manifest entry.
 */
package jp.co.talridex.calgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does (the MAIN/LAUNCHER activity of the manifest)
 * and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * The cast from the class name in the intent to an Activity class cannot be checked at compile
	 * time, so the warning is silenced.
	 */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no MAIN/LAUNCHER activity is declared, and
		// the next line would then throw a NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// before findViewById is called.
		return Robolectric.buildActivity(main, intent).setup();
	}

	@Test
	public void start() throws Exception {
		Activity menu = launch().get();
		System.out.println("calgame main menu (" + menu.getClass().getSimpleName() + ")");
		int[] levels = { R.id.level_one, R.id.level_two, R.id.level_three, R.id.level_four };
		for (int i = 0; i < levels.length; i++) {
			// Printed numbers are the array index plus one, so R.id.level_one is reported as level
			// 1.
			System.out.println("  level " + (i + 1) + ": " + state(menu.findViewById(levels[i])));
		}
		int[] stages = { R.id.side_button01, R.id.side_button02, R.id.side_button03, R.id.side_button04, R.id.side_button05 };
		for (int i = 0; i < stages.length; i++) {
			System.out.println("  stage " + (i + 1) + ": " + state(menu.findViewById(stages[i])));
		}
		boolean sound = ((CheckBox) menu.findViewById(R.id.soundCheckButton)).isChecked();
		System.out.println("  sound: " + (sound ? "on" : "off"));
	}

	private static String state(View button) {
		return button.isEnabled() ? "open" : "closed";
	}
}
