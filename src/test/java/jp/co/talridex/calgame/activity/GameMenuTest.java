/*
 * Checks the main menu against the records in the score table: which levels and stages are
 * enabled, which images the level buttons show, the sound box's effect on the shared BgmState, and
 * the options menu opening the information screen. Tests that need records save them with
 * Play.record before building the menu, so the menu sees them when it is set up.
 */
package jp.co.talridex.calgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import jp.co.talridex.calgame.Play;
import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.bgm.BgmState;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

	/**
	 * Each array is in button order, so index 0 is the first level or stage and the fresh-install
	 * test expects only index 0 enabled.
	 */
	private static final int[] LEVELS = { R.id.level_one, R.id.level_two, R.id.level_three, R.id.level_four };
	private static final int[] STAGES = { R.id.side_button01, R.id.side_button02, R.id.side_button03,
			R.id.side_button04, R.id.side_button05 };

	@Test
	public void aFreshInstallOpensOnlyLevelOneOfStageOne() throws Exception {
		GameMenu menu = Play.menu().get();
		for (int i = 0; i < LEVELS.length; i++) {
			assertEquals(i == 0, menu.findViewById(LEVELS[i]).isEnabled());
		}
		for (int i = 0; i < STAGES.length; i++) {
			assertEquals(i == 0, menu.findViewById(STAGES[i]).isEnabled());
		}
	}

	@Test
	public void clearingStageOneOpensStageTwoWhoseFirstButtonIsLevelFive() throws Exception {
		// Records of 15 s with 10 correct on levels 1 to 4 open stage two but not stage three.
		for (int level = 1; level <= 4; level++) {
			Play.record(level, 15000, 10);
		}
		GameMenu menu = Play.menu().get();
		assertTrue(menu.findViewById(R.id.side_button02).isEnabled());
		assertFalse(menu.findViewById(R.id.side_button03).isEnabled());

		// After stage two is tapped, only the first level button is enabled. The DIF_LEVEL extra
		// of the intent it sends is 5, not 1.
		Play.tap(menu, R.id.side_button02);
		assertTrue(menu.findViewById(R.id.level_one).isEnabled());
		assertFalse(menu.findViewById(R.id.level_two).isEnabled());
		Play.tap(menu, R.id.level_one);
		assertEquals(5, shadowOf(menu).getNextStartedActivity().getIntExtra(PreferenceConst.DIF_LEVEL, -1));
	}

	@Test
	public void levelImagesFollowTheMedalOfTheRecord() throws Exception {
		// With records on levels 1 and 2, level three is enabled even though it has no record and
		// level 2 had only 8 correct.
		Play.record(1, 25000, 10);
		Play.record(2, 35000, 8);
		GameMenu menu = Play.menu().get();
		assertEquals(R.drawable.stage1_1_2, Play.imageOf(menu.findViewById(R.id.menu_image01)));
		assertEquals(R.drawable.stage1_2_1, Play.imageOf(menu.findViewById(R.id.menu_image02)));
		assertEquals(R.drawable.menu_button03star1, Play.imageOf(menu.findViewById(R.id.menu_image03)));
		assertTrue(menu.findViewById(R.id.level_three).isEnabled());
	}

	@Test
	public void theSoundCheckboxTurnsTheSoundOffAndOn() throws Exception {
		GameMenu menu = Play.menu().get();
		CheckBox sound = (CheckBox) menu.findViewById(R.id.soundCheckButton);
		assertTrue(sound.isChecked());

		// Each tap toggles both the box and the shared BgmState singleton, which other screens
		// read for sound.
		Play.tap(menu, R.id.soundCheckButton);
		assertFalse(sound.isChecked());
		assertFalse(BgmState.getInstance().isSound());
		Play.tap(menu, R.id.soundCheckButton);
		assertTrue(BgmState.getInstance().isSound());
	}

	@Test
	public void theOptionsMenuOpensTheInformationWithItsLinks() throws Exception {
		GameMenu menu = Play.menu().get();
		// A RoboMenu lets the test call onCreateOptionsMenu directly. It must return true for the
		// menu to exist, and selecting option_menu starts the information activity.
		Menu options = new RoboMenu(menu);
		assertTrue(menu.onCreateOptionsMenu(options));
		menu.onOptionsItemSelected(options.findItem(R.id.option_menu));

		InformationActivity info = Play.next(menu, InformationActivity.class).get();
		// Each of the three link views must use LinkMovementMethod so its link can be tapped, and
		// must hold exactly one URLSpan.
		for (int id : new int[] { R.id.bgm_link_text, R.id.company_homepage_url, R.id.company_link_url }) {
			TextView link = (TextView) info.findViewById(id);
			assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
			Spanned text = (Spanned) link.getText();
			assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
		}
	}
}
