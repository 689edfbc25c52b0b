/*
 * Reads and writes rows of table_score through DBOpenHelper. Every method opens its own database
 * and closes it before returning. addScore and notCleared insert new rows, update rewrites all
 * rows for a level, and getScore returns the first row for a level as strings. Times are saved as
 * seconds text with at most two decimals. getScore also leaves its cursor in the static
 * scoreCursor, which ScoreManager closes again afterwards.
 */
package jp.co.talridex.calgame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.text.NumberFormat;
import java.util.Locale;

import jp.co.talridex.calgame.activity.ActivityConst;
import jp.co.talridex.calgame.game.QuestionManager;

public class ScoreDB {

	public ScoreDB() {}

	/**
	 * Shared across calls and replaced by each getScore, which has already closed it by the time
	 * it returns.
	 */
	static Cursor scoreCursor = null;

	/***********************************************************************
	 * addScore
	 * score_tableにスコアデータを追加するクラス。ゲームが終了し、ResultActivityに遷移する際に呼び出され、
	 * ScoreManagerで管理されたスコアデータを端末のROMに書き込む。
	 * 
	 * @param context
	 * @param time
	 * @param level
	 * @param rate
	 * @param clearNumber
	 * @param flag
	 ***********************************************************************/
	public void addScore(Context context, long time, int level, String rate,
			int clearNumber, int flag) {
		// The saved time and level come from ScoreManager.getTime() and
		// QuestionManager.getLevel(), so those must be set before this call.
		SQLiteDatabase sqlDB = DBOpenHelper.getWriteableDatabase(context);

		// Locale.US with no grouping gives a '.' separator and no commas, so Double.parseDouble
		// can read the text back; for example 1234567 ms becomes "1234.57".
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);

		// Milliseconds to seconds: 65432 ms becomes 65.432, which is formatted as "65.43".
		double dtime = Double.valueOf(ScoreManager.getTime()) / 1000;
		String stime = nf.format(dtime);

		int currentLevel = QuestionManager.getLevel();

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.SCORE_TIME, stime);
		values.put(DBOpenHelper.SCORE_LEVEL, currentLevel);
		values.put(DBOpenHelper.SCORE_RATE, rate);
		values.put(DBOpenHelper.SCORE_CLEAR_LEV, clearNumber);
		values.put(DBOpenHelper.SCORE_FLAG, flag);

		// Insert always adds a new row, even when the level already has one.
		sqlDB.insert("table_score", null, values);

		sqlDB.close();
	}

	/***********************************************************************
	 * getScore
	 * 指定した場所Levelのスコアデータを持ってくるクラス。Activity上でチェック処理を行う時に利用する。
	 * 
	 * @param context
	 * @param lev
	 * @return
	 ***********************************************************************/
	public static String[] getScore(Context context, int lev) {
		SQLiteDatabase sqlDB = DBOpenHelper.getReadableDatabase(context);

		// The level is compared to a quoted literal, and SQLite converts it to a number against
		// the integer column, so '3' still matches level 3.
		String where = "SCORE_LEVEL" + "='" + lev + "'";
		String send[] = null;

		scoreCursor = sqlDB.query("table_score", new String[] { "SCORE_LEVEL",
				"SCORE_TIME", "SCORE_RATE", "SCORE_CLEAR_LEV", "SCORE_FLAG" }, where, null,
				null, null, null);

		// With no row the method returns null, which callers use to mean "not played yet".
		if (scoreCursor.getCount() > 0) {
			// Only the first row is read, and with no ORDER BY the query does not fix which row
			// that is when a level has several.
			scoreCursor.moveToFirst();

			// Index order is fixed: [0] time, [1] rate, [2] flag, [3] clear level, each read as
			// text even for integer columns.
			send = new String[4];

			String time = scoreCursor.getString(scoreCursor
					.getColumnIndex(DBOpenHelper.SCORE_TIME));
			String rate = scoreCursor.getString(scoreCursor
					.getColumnIndex(DBOpenHelper.SCORE_RATE));

			String flag = scoreCursor.getString(scoreCursor
					.getColumnIndex(DBOpenHelper.SCORE_FLAG));
			
			String clearlev = scoreCursor.getString(scoreCursor
					.getColumnIndex(DBOpenHelper.SCORE_CLEAR_LEV));

			send[0] = time;
			send[1] = rate;
			send[2] = flag;
			send[3] = clearlev;

			scoreCursor.close();
			sqlDB.close();

		} else {
			scoreCursor.close();
			sqlDB.close();
		}
		return send;
	}

	/***********************************************************************
	 * update
	 * 現在のスコアデータよりハイスコアであった場合にスコアデータを更新するクラス。
	 * Levelは変化しないので、テーブルにはSCORE_TIMEとSCORE_RATEを変更する。
	 * テーブル自体は作りっぱなしにするので、指定したLevelのスコアデータの存在を確認すること。
	 * ゲームが終了し、ResultActivityに遷移する際に呼び出され、ScoreManagerで管理されたスコアデータを端末のROMに書き込む。
	 * 
	 * @param context
	 * @param time
	 * @param level
	 * @param rate
	 * @param clearlev
	 * @param flag
	 ***********************************************************************/
	public void update(Context context, long time, int level, String rate,
			int clearlev, int flag) {
		SQLiteDatabase sqlDB = DBOpenHelper.getWriteableDatabase(context);

		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);

		// Uses the same millisecond-to-seconds formatting as addScore.
		double dtime = Double.valueOf(time) / 1000;
		String stime = nf.format(dtime);
		String slevel = Integer.toString(level);

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.SCORE_TIME, stime);
		values.put(DBOpenHelper.SCORE_RATE, rate);
		values.put(DBOpenHelper.SCORE_CLEAR_LEV, clearlev);
		values.put(DBOpenHelper.SCORE_FLAG, flag);

		// Matches every row for the level; the level column is not in values, so it stays
		// unchanged.
		String where = DBOpenHelper.SCORE_LEVEL + " = " + slevel;

		sqlDB.update(DBOpenHelper.TABLE_S, values, where, null);

		sqlDB.close();
	}

	/***********************************************************************
	 * checkDBExist
	 * DBが生成されているかを確認するメソッド。
	 * @param context
	 * @return
	 ***********************************************************************/
	public boolean checkDBExist(Context context) {
		boolean flag = false;
		// Opening and closing a writable database first makes DBOpenHelper create the file and
		// tables if needed, so the open below normally succeeds.
		DBOpenHelper.getWriteableDatabase(context).close();
		SQLiteDatabase checkDB = null;
		
		try {
			// If opening fails, the exception is caught and checkDB stays null, so the method
			// returns false.
			checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath(DBOpenHelper.DB).getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
			
		} catch (SQLiteException e) {
			
		}
		
		if (checkDB != null) {
			checkDB.close();
		}

		if (checkDB != null) {
			flag = true;
		}
		return flag;

	}
	
	/***********************************************************************
	 * notCleared
	 * ゲーム終了時にクリアしてなかった場合に
	 * クリア失敗した問題数のみ格納してテーブルを生成する。(フラグは0で)
	 * @param context
	 ***********************************************************************/
	public void notCleared(Context context) {

		// Saves a failed attempt: time "0.0", clear level -1 and FLAG_FALSE, with the level taken
		// from QuestionManager.
		SQLiteDatabase sqlDB = DBOpenHelper.getReadableDatabase(context);

		// Uses the default locale with one fraction digit; an integer rate such as 7 becomes "7",
		// which Integer.parseInt in ScoreManager can read.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(1);

		int level = QuestionManager.getLevel();
		String rate = nf.format(ScoreManager.getRate());

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.SCORE_LEVEL, level);
		values.put(DBOpenHelper.SCORE_TIME, "0.0");
		values.put(DBOpenHelper.SCORE_RATE, rate);
		values.put(DBOpenHelper.SCORE_CLEAR_LEV, -1);
		values.put(DBOpenHelper.SCORE_FLAG, ActivityConst.FLAG_FALSE);

		sqlDB.insert("table_score", null, values);

		sqlDB.close();
	}
	
	/***********************************************************************
	 * getMaxLevel
	 * テーブルに登録されている中でもっとも高いlevelをとってくる
	 * @param context
	 * @return
	 ***********************************************************************/
	public int getMaxLevel(Context context) {
		SQLiteDatabase sqlDB = DBOpenHelper.getReadableDatabase(context);

		int maxLevel = 0;
		// Descending order puts the highest level first; an empty table leaves maxLevel at 0.
		String order = DBOpenHelper.SCORE_LEVEL + " desc";

		String[] columns = new String[] { "SCORE_LEVEL", "SCORE_TIME",
				"SCORE_RATE" };
		Cursor levelCursor = sqlDB.query(DBOpenHelper.TABLE_S, columns, null,
				null, null, null, order);

		if (levelCursor.getCount() > 0) {
			levelCursor.moveToFirst();

			String level = levelCursor.getString(levelCursor
					.getColumnIndex(DBOpenHelper.SCORE_LEVEL));
			// The integer column is read as text and parsed back to int.
			maxLevel = Integer.parseInt(level);

			levelCursor.close();
			sqlDB.close();

		} else {
			levelCursor.close();
			sqlDB.close();
		}

		return maxLevel;
	}
	
	/**
	 * Runs the same descending query as getMaxLevel and returns the same result: the highest
	 * stored level, or 0 when the table is empty.
	 */
	public int getTotalMaxLevel(Context context) {
		SQLiteDatabase sqlDB = DBOpenHelper.getReadableDatabase(context);

		int totalmaxLevel = 0;
		String order = DBOpenHelper.SCORE_LEVEL + " desc";

		String[] column = new String[] { "SCORE_LEVEL", "SCORE_TIME",
				"SCORE_RATE" };
		Cursor levelCursor = sqlDB.query(DBOpenHelper.TABLE_S, column, null,
				null, null, null, order);

		if (levelCursor.getCount() > 0) {
			levelCursor.moveToFirst();

			String level = levelCursor.getString(levelCursor
					.getColumnIndex(DBOpenHelper.SCORE_LEVEL));
			
			totalmaxLevel = Integer.parseInt(level);

			levelCursor.close();
			sqlDB.close();

		} else {
			levelCursor.close();
			sqlDB.close();
		}

		return totalmaxLevel;
	}
	
	
	public int delete(Context context) {
		SQLiteDatabase sqdb = DBOpenHelper.getReadableDatabase(context);
		// Deletes every row whose level is above 0 and returns how many rows were removed.
		String where = DBOpenHelper.SCORE_LEVEL + " > 0";
		int cnt = sqdb.delete(DBOpenHelper.TABLE_S, where, null);
		
		sqdb.close();

		return cnt;
	}

	}
