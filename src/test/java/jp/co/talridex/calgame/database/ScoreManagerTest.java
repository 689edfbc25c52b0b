/*
 * Checks ScoreManager's medal rule and its two comparisons against a stored level-1 record.
 * flagStage maps seconds, correct count and level to a medal of 3, 2 or 1, or to -1 for a fail.
 * updateScore reads the static time and rate, so the helper sets both before each call.
 */
package jp.co.talridex.calgame.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.talridex.calgame.Play;
import jp.co.talridex.calgame.game.QuestionManager;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private int updateScore(long millis, int correct) {
		ScoreManager.setTime(millis);
		ScoreManager.setRate(correct);
		return ScoreManager.updateScore(context, 1);
	}

	@Test
	public void medalsAtTheEdgesOfTimesAndCorrectCounts() {
		// For level 1, under 20 s with 10 correct gives 3 and exactly 20.0 drops to 2. With 9
		// correct, 10 s gives 2 and 30 s gives 1. With 8 correct, 39.99 s gives 1. 40 s or 7
		// correct fails. Level 7 still gives 3 at 29.99 s.
		assertEquals(3, ScoreManager.flagStage(19.99, 10, 1));
		assertEquals(2, ScoreManager.flagStage(20.0, 10, 1));
		assertEquals(2, ScoreManager.flagStage(10.0, 9, 1));
		assertEquals(1, ScoreManager.flagStage(30.0, 9, 1));
		assertEquals(1, ScoreManager.flagStage(39.99, 8, 1));
		assertEquals(-1, ScoreManager.flagStage(40.0, 10, 1));
		assertEquals(-1, ScoreManager.flagStage(10.0, 7, 1));
		assertEquals(3, ScoreManager.flagStage(29.99, 10, 7));
	}

	@Test
	public void updateScoreTellsFasterFromMoreCorrectFromWorse() {
		Play.record(1, 15000, 9);
		// Compared with 15 s and 9 correct: the same count, faster, gives 0; more correct, even if
		// slower, gives 1. Slower with the same count, fewer correct, or a failing time gives -1.
		assertEquals(0, updateScore(12000, 9));
		assertEquals(1, updateScore(18000, 10));
		assertEquals(-1, updateScore(16000, 9));
		assertEquals(-1, updateScore(10000, 8));
		assertEquals(-1, updateScore(45000, 10));
	}

	@Test
	public void compareTimeWantsAFasterTimeAndNoLowerMedal() {
		ScoreManager manager = new ScoreManager();
		QuestionManager.setLevel(1);
		ScoreManager.setTime(25000);
		// With no stored record, compareTime returns false but still writes the row, as getScore
		// then shows.
		assertFalse(manager.compareTime(context, 1, 25000, "10", 2));
		assertArrayEquals(new String[] { "25", "10", "0", "2" }, ScoreDB.getScore(context, 1));
		Play.record(1, 25000, 10);
		// Against a 25 s record, a faster time with the same or higher medal is true. A slower
		// time, or a faster one with a lower medal, is false.
		assertTrue(manager.compareTime(context, 1, 22000, "10", 2));
		assertTrue(manager.compareTime(context, 1, 15000, "10", 3));
		assertFalse(manager.compareTime(context, 1, 28000, "10", 2));
		assertFalse(manager.compareTime(context, 1, 22000, "9", 1));
	}
}
