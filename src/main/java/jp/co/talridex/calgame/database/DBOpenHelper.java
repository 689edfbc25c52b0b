/*
 * Creates and opens the SQLite file questions.db, which holds a per-level score table and a
 * user-name table. onCreate runs both CREATE statements when the file is first made. onUpgrade is
 * empty, so raising DB_VER alone leaves the stored schema as it is. The static helpers build a new
 * helper on each call and return an open database that the caller must close.
 */
package jp.co.talridex.calgame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	static final String DB = "questions.db";

	static final int DB_VER = 1;

	public DBOpenHelper(Context context) {
		super(context, DB, null, DB_VER);
	}

	/**
	 * SQLite column names are case-insensitive, so ScoreDB's uppercase names such as "SCORE_LEVEL"
	 * refer to these columns.
	 */
	static final String SCORE_ID = "s_id";
	static final String TABLE_S = "table_score";
	static final String SCORE_LEVEL = "score_level";
	static final String SCORE_TIME = "score_time";
	static final String SCORE_RATE = "score_rate";
	static final String SCORE_CLEAR_LEV = "score_clear_lev";
	static final String SCORE_FLAG = "score_flag";

	// スコアテーブル
	private static final String SCORE_TABLE = "create table table_score ("	
			+ SCORE_ID + " integer primary key autoincrement, " 
			+ SCORE_LEVEL + " integer, " 
			+ SCORE_TIME + " text not null, " 
			+ SCORE_RATE + " text not null, " 
			+ SCORE_CLEAR_LEV + " integer, " 
			+ SCORE_FLAG + " integer );";

	
	static final String USER_ID = "user_id";
	static final String USER_TABLE = "user_table";
	static final String USER_NAME = "user_name";

	// ユーザーテーブル
	private static final String TABLE_USER = "create table user_table ("	
			+ USER_ID + " integer primary key autoincrement, " 
			+ USER_NAME + " text not null);" ;

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created in the same onCreate call, so an existing file is expected to
		// already have both.
		db.execSQL(SCORE_TABLE);
		db.execSQL(TABLE_USER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * synchronized covers only creating the helper and opening the database; each call returns its
	 * own connection object.
	 */
	public static synchronized SQLiteDatabase getReadableDatabase(Context context) {
		DBOpenHelper helper = new DBOpenHelper(context);
		return helper.getReadableDatabase();
	}
	
	public static synchronized SQLiteDatabase getWriteableDatabase(Context context) {
		DBOpenHelper helper = new DBOpenHelper(context);
		return helper.getWritableDatabase();
	}
}
