/*
 * Takes games to the result screen with Play.clear and checks the stamp, the dialog that appears,
 * and what reaches the score table. A first clear and a new record are written only when the
 * dialog's positive button is pressed, so the table is read before and after the press.
 */
package jp.co.talridex.calgame.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jp.co.talridex.calgame.Play;
import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.database.ScoreDB;

@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {

	@Test
	public void aFirstGoldClearIsSavedAndOpensTheNextLevel() throws Exception {
		ActivityController<GameMenu> menuController = Play.menu();
		GameMenu menu = menuController.get();
		Play.tap(menu, R.id.level_one);
		// The menu is paused and stopped while the game runs, so the later restart and resume take
		// it through the same return path as a user coming back.
		menuController.pause().stop();
		ResultView result = Play.clear(Play.start(Play.next(menu, GameStart1.class)), 15000).get();

		assertEquals(R.drawable.result_stamp1, Play.imageOf(result.findViewById(R.id.stamp_view)));
		// The "ResultView" preferences keep the time in milliseconds. Dividing by 1000 gives 15
		// for 15000 plus marking time under a second.
		assertEquals(15, result.getSharedPreferences("ResultView", 0).getLong("time", -1) / 1000);
		AlertDialog congratulation = Play.dialog();
		assertEquals("おめでとう！", shadowOf(congratulation).getTitle());
		assertNull(ScoreDB.getScore(result, 1));
		Play.press(congratulation, AlertDialog.BUTTON_POSITIVE);
		String[] score = ScoreDB.getScore(result, 1);
		assertTrue(score[0], score[0].matches("15(\\.\\d+)?"));
		// After the time come the correct count, then the flag and the clear level, in the order
		// ScoreDBTest shows.
		assertArrayEquals(new String[] { "10", "1", "3" }, Arrays.copyOfRange(score, 1, 4));

		Play.tap(result, R.id.result_view_ok_btn);
		assertTrue(result.isFinishing());
		// Once it resumes, the menu has level two enabled and shows the toast_added message.
		menuController.restart().resume();
		assertTrue(menu.findViewById(R.id.level_two).isEnabled());
		assertFalse(menu.findViewById(R.id.level_three).isEnabled());
		assertEquals(menu.getString(R.string.toast_added), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFasterClearWithTheSameCountIsANewRecord() {
		Play.record(1, 15000, 10);
		ResultView result = Play.clear(Play.game(1), 10000).get();

		AlertDialog newRecord = Play.dialog();
		assertEquals("しんきろく！", shadowOf(newRecord).getTitle());
		// The old time of 15 s is shown before the arrow. The saved new time is the dialog's text
		// without the 秒 unit.
		assertEquals("15秒 → ", Play.textOf(newRecord.findViewById(R.id.old_scoreText)));
		String newTime = Play.textOf(newRecord.findViewById(R.id.new_scoreText));
		assertTrue(newTime, newTime.matches("10(\\.\\d+)?秒"));
		Play.press(newRecord, AlertDialog.BUTTON_POSITIVE);
		assertEquals(newTime.replace("秒", ""), ScoreDB.getScore(result, 1)[0]);
	}

	@Test
	public void aFailedLevelShowsTheFailureStampAndSavesNothing() {
		// A clear at 45 s gets result_stamp4, shows no dialog and leaves the table without a row
		// for level 1.
		ResultView result = Play.clear(Play.game(1), 45000).get();

		assertEquals(R.drawable.result_stamp4, Play.imageOf(result.findViewById(R.id.stamp_view)));
		assertFalse(Play.dialog().isShowing());
		assertNull(ScoreDB.getScore(result, 1));
	}
}
