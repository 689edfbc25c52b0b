package jp.co.talridex.calgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.talridex.calgame.activity.GameMenu;
import jp.co.talridex.calgame.activity.GameStart1;
import jp.co.talridex.calgame.activity.PreferenceConst;
import jp.co.talridex.calgame.activity.ResultView;
import jp.co.talridex.calgame.database.ScoreManager;
import jp.co.talridex.calgame.game.QuestionManager;

/** Plays the app as a user does: taps, dialog buttons, and the real-time marking of answers. */
public class Play {

	/**
	 * Indexed by digit value: DIGITS[3] is the button for 3. type() relies on this through c -
	 * '0'.
	 */
	public static final int[] DIGITS = { R.id.ZeroBtn, R.id.OneBtn, R.id.TwoBtn, R.id.ThreeBtn, R.id.FourBtn,
			R.id.FiveBtn, R.id.SixBtn, R.id.SevenBtn, R.id.EightBtn, R.id.NineBtn };
	/**
	 * Parallel to OPERATOR_BUTTONS: index i of one goes with index i of the other, so keep both in
	 * the same order.
	 */
	private static final List<String> OPERATORS = Arrays.asList("+", "-", "×", "÷");
	private static final int[] OPERATOR_BUTTONS = { R.id.plus_button, R.id.minus_button, R.id.multiply_button,
			R.id.divide_button };

	@SuppressWarnings("unchecked")
	public static ActivityController<GameMenu> menu() throws Exception {
		// The cast holds only while the launcher activity is GameMenu.
		return (ActivityController<GameMenu>) Launcher.launch();
	}

	/** Starts the activity that {@code from} asked for last, from the intent it sent. */
	public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// This takes the intent off the queue, so a second call gives the next intent or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	public static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick would still run the listener of a disabled view, so this check makes a tap
		// act like a real player's.
		assertTrue("disabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
		view.performClick();
		// Runs what the click posted, so its effects can be seen by the next line.
		idle();
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game clock run, as the time a player takes. */
	public static void think(long millis) {
		// Moves the paused main looper's clock forward and runs the tasks that fall due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the game of a level as the menu does, and presses the start dialog's button. */
	public static GameStart1 game(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameStart1.class);
		intent.putExtra(PreferenceConst.DIF_LEVEL, level);
		return start(Robolectric.buildActivity(GameStart1.class, intent).setup());
	}

	public static GameStart1 start(ActivityController<GameStart1> game) {
		// The game does not begin until the start dialog's positive button is pressed.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		return game.get();
	}

	public static String question(Activity game) {
		return textOf(game.findViewById(R.id.question)).trim();
	}

	/** Types {@code answer} with the game's buttons and waits until it is marked. */
	public static void type(GameStart1 game, String answer) {
		// Taken before typing, so marked() can see the count rise.
		int answered = QuestionManager.answeredNumber;
		for (char c : answer.toCharArray()) {
			int op = OPERATORS.indexOf(String.valueOf(c));
			// Only 0-9 and the four operator symbols are mapped. Any other character indexes
			// outside DIGITS.
			tap(game, op < 0 ? DIGITS[c - '0'] : OPERATOR_BUTTONS[op]);
		}
		marked(game, answered);
	}

	/** Waits until the answer to question {@code answered} + 1 is marked and the next one is up. */
	public static void marked(GameStart1 game, int answered) {
		// Done when the count has risen and either the digit buttons are enabled again for the
		// next question, or the last answer has started another activity.
		await("answer not marked", 5000, () -> QuestionManager.answeredNumber > answered
				&& (game.findViewById(R.id.OneBtn).isEnabled() || shadowOf(game).peekNextStartedActivity() != null));
	}

	/** Runs the main looper while the game's timers post to it, until {@code done}. */
	public static void await(String what, long millis, BooleanSupplier done) {
		// The deadline is in wall-clock time. Sleeping lets the game's timer threads post, and
		// idle() then runs what they posted.
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			assertTrue(what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	public static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	public static String textOf(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Answers all ten questions right after {@code millis} of play and opens the result screen. */
	public static ActivityController<ResultView> clear(GameStart1 game, long millis) {
		// The clock runs before the first answer, so the game's time is millis plus the marking
		// time.
		think(millis);
		for (int i = 0; i < QuestionManager.MAX_QUESTION; i++) {
			type(game, answerOf(question(game)));
		}
		return next(game, ResultView.class);
	}

	/** Saves a record of a level as the result screen's dialogs do. */
	public static void record(int level, long millis, int correct) {
		QuestionManager.setLevel(level);
		ScoreManager.setTime(millis);
		ScoreManager.setRate(correct);
		// flagStage takes seconds: 15000 ms gives 15.0.
		new ScoreManager().checkTable(RuntimeEnvironment.getApplication(), millis, level, String.valueOf(correct),
				ScoreManager.flagStage(millis / 1000.0, correct, level));
	}

	/** The value that fills the blank of a question such as "3 + _ = 7". */
	public static String answerOf(String question) {
		// Tokens are split on single spaces, with " = " between the sides. "3 + _ = 7" gives left
		// [3, +, _] and right "7".
		String[] sides = question.trim().split(" = ");
		List<String> left = Arrays.asList(sides[0].trim().split(" "));
		String right = sides[1].trim();
		if (right.equals("_")) {
			return String.valueOf(eval(left));
		}
		int blank = left.indexOf("_");
		List<String> tries = new ArrayList<String>(OPERATORS);
		// Numbers and operators alternate starting with a number, so an even index is a number.
		// Only 0-99 are tried; a larger answer gives null.
		if (blank % 2 == 0) {
			tries.clear();
			for (int n = 0; n < 100; n++) {
				tries.add(String.valueOf(n));
			}
		}
		// The first fit wins. "2 _ 2 = 4" gives "+", even though × also fits.
		for (String value : tries) {
			List<String> filled = new ArrayList<String>(left);
			filled.set(blank, value);
			Integer result = eval(filled);
			if (result != null && result == Integer.parseInt(right)) {
				return value;
			}
		}
		return null;
	}

	/** Arithmetic with × and ÷ before + and -; null where ÷ leaves a remainder. */
	public static Integer eval(List<String> tokens) {
		List<Integer> terms = new ArrayList<Integer>();
		List<String> signs = new ArrayList<String>();
		int value = Integer.parseInt(tokens.get(0));
		// Tokens must alternate number, operator, number, with an odd count.
		for (int i = 1; i < tokens.size(); i += 2) {
			String op = tokens.get(i);
			int n = Integer.parseInt(tokens.get(i + 1));
			// × and ÷ fold into the running term, so they bind tighter than + and -. "2 + 3 × 4"
			// gives terms [2, 12], so 14.
			if (op.equals("×")) {
				value *= n;
			} else if (op.equals("÷")) {
				// Division by zero or with a remainder gives null instead of throwing or
				// truncating.
				if (n == 0 || value % n != 0) {
					return null;
				}
				value /= n;
			} else {
				terms.add(value);
				signs.add(op);
				value = n;
			}
		}
		terms.add(value);
		int result = terms.get(0);
		for (int i = 0; i < signs.size(); i++) {
			// Terms are summed left to right: "9 - 3 - 2" gives 4.
			result += signs.get(i).equals("+") ? terms.get(i + 1) : -terms.get(i + 1);
		}
		return result;
	}
}
