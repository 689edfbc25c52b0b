/*
 * Writes scores straight through ScoreDB and reads them back by level. getScore returns null for a
 * level with no row, and otherwise the time in seconds, the correct count, the flag and the clear
 * level. getMaxLevel is 0 on an empty table.
 */
package jp.co.talridex.calgame.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.talridex.calgame.game.QuestionManager;

@RunWith(RobolectricTestRunner.class)
public class ScoreDBTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The arguments take the clear level before the flag, while getScore returns the flag before
	 * the clear level. The static level and time are set first, as Play.record does.
	 */
	private void add(int level, long millis, String rate, int clearLevel, int flag) {
		QuestionManager.setLevel(level);
		ScoreManager.setTime(millis);
		new ScoreDB().addScore(context, millis, level, rate, clearLevel, flag);
	}

	@Test
	public void scoresAreAddedReadAndUpdatedByLevel() {
		ScoreDB db = new ScoreDB();
		assertEquals(0, db.getMaxLevel(context));
		assertNull(ScoreDB.getScore(context, 3));

		add(3, 23450, "9", 2, 0);
		add(2, 12000, "10", 3, 1);
		// 23450 ms is stored as "23.45" seconds.
		assertArrayEquals(new String[] { "23.45", "9", "0", "2" }, ScoreDB.getScore(context, 3));
		assertEquals(3, db.getMaxLevel(context));

		// Only level 3's row changes, and a whole 18000 ms shows as "18" with no decimals.
		db.update(context, 18000, 3, "10", 3, 1);
		assertArrayEquals(new String[] { "18", "10", "1", "3" }, ScoreDB.getScore(context, 3));
		assertArrayEquals(new String[] { "12", "10", "1", "3" }, ScoreDB.getScore(context, 2));
		assertTrue(db.checkDBExist(context));
	}
}
