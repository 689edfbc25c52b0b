/*
 * Plays the question screen through Play's helpers: the start dialog, answers marked in real time,
 * operator and two-digit answers, a wrong answer, and the back-key dialog. Play.type reads
 * QuestionManager.answeredNumber before typing and waits until it grows, so every assertion on
 * correctionCount runs after that question was marked. Levels are chosen by the questions they
 * produce: level 1 gives one-digit sums, level 6 an operator blank, level 15 answers typed digit
 * by digit.
 */
package jp.co.talridex.calgame.activity;

import static jp.co.talridex.calgame.Play.answerOf;
import static jp.co.talridex.calgame.Play.dialog;
import static jp.co.talridex.calgame.Play.press;
import static jp.co.talridex.calgame.Play.question;
import static jp.co.talridex.calgame.Play.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.talridex.calgame.Play;
import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.game.QuestionManager;

@RunWith(RobolectricTestRunner.class)
public class GameStart1Test {

	@Test
	public void levelOneFromTheMenuPlaysTenQuestionsToTheResult() throws Exception {
		GameMenu menu = Play.menu().get();
		Play.tap(menu, R.id.level_one);
		ActivityController<GameStart1> controller = Play.next(menu, GameStart1.class);
		// The start dialog is already showing once the game is set up. Play.start presses its
		// positive button and returns the activity.
		assertEquals("スタート", shadowOf(dialog()).getTitle());
		GameStart1 game = Play.start(controller);
		assertEquals("1問目", Play.textOf(game.findViewById(R.id.answered_questions)));

		// The game clock is advanced 12 s before any answer. The result intent's "time" extra must
		// fall in [12000, 13000), so the marking waits may add less than a second.
		Play.think(12000);
		for (int i = 1; i <= 10; i++) {
			assertTrue(question(game).matches("\\d \\+ \\d = _"));
			type(game, answerOf(question(game)));
			assertEquals(i, QuestionManager.correctionCount);
		}
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultView.class.getName(), result.getComponent().getClassName());
		long time = result.getLongExtra("time", -1);
		assertTrue(String.valueOf(time), time >= 12000 && time < 13000);
	}

	@Test
	public void aWrongAnswerIsMarkedWrongAndTheNextQuestionComes() {
		GameStart1 game = Play.game(1);
		String first = question(game);
		// answer % 9 + 1 never equals the answer for a sum of two digits: 7 gives 8, 9 gives 1 and
		// 18 gives 1. One tap is therefore always wrong.
		int wrong = Integer.parseInt(answerOf(first)) % 9 + 1;

		View marks = game.findViewById(R.id.fuseikai);
		Play.tap(game, Play.DIGITS[wrong]);
		// The wrong mark is still hidden right after the tap and appears only once the game's
		// timers run, hence the await.
		assertEquals(View.INVISIBLE, marks.getVisibility());
		Play.await("not marked wrong", 3000, () -> marks.getVisibility() == View.VISIBLE);
		// answeredNumber was 0 before this first question, so this waits for it to pass 0 and for
		// the next question to be ready.
		Play.marked(game, 0);
		assertEquals(0, QuestionManager.correctionCount);
		assertEquals("0", Play.textOf(game.findViewById(R.id.correct_number)));
		assertEquals("2問目", Play.textOf(game.findViewById(R.id.answered_questions)));
		assertNotEquals(first, question(game));
	}

	@Test
	public void anOperatorBlankIsAnsweredWithTheOperatorButtons() {
		GameStart1 game = Play.game(6);
		for (int i = 1; i <= 2; i++) {
			assertTrue(question(game).matches("\\d+ _ \\d+ = \\d+"));
			type(game, answerOf(question(game)));
			assertEquals(i, QuestionManager.correctionCount);
		}
	}

	@Test
	public void anOperatorThatLeavesARemainderIsMarkedWrong() {
		GameStart1 game = Play.game(6);
		// The split gives the first number, the blank, the second number, "=" and the result. The
		// loop answers questions correctly until the first number is not divisible by the second,
		// so ÷ would leave a remainder.
		String[] terms = question(game).split(" ");
		while (Integer.parseInt(terms[0]) % Integer.parseInt(terms[2]) == 0) {
			type(game, answerOf(question(game)));
			terms = question(game).split(" ");
		}
		int correct = QuestionManager.correctionCount;
		// ÷ leaves a remainder here, so it is marked wrong and the count stays. The next question
		// answered right raises it by one.
		type(game, "÷");
		assertEquals(correct, QuestionManager.correctionCount);
		type(game, answerOf(question(game)));
		assertEquals(correct + 1, QuestionManager.correctionCount);
	}

	@Test
	public void aTwoDigitAnswerIsTypedDigitByDigit() {
		GameStart1 game = Play.game(15);
		for (int i = 1; i <= 10; i++) {
			type(game, answerOf(question(game)));
			assertEquals(i, QuestionManager.correctionCount);
		}
	}

	@Test
	public void theBackKeyAsksWhetherToStop() {
		GameStart1 game = Play.game(1);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The back key opens a stop dialog. The positive button only closes it and play goes on;
		// the negative button finishes the game.
		game.dispatchKeyEvent(back);
		AlertDialog stop = dialog();
		assertEquals("ゲームをやめる", shadowOf(stop).getTitle());
		press(stop, AlertDialog.BUTTON_POSITIVE);
		assertFalse(stop.isShowing());
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(back);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}
}
