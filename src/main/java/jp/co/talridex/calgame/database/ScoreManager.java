/*
 * Holds the current game's result in static fields and compares it with the saved per-level row
 * through ScoreDB. The fields are time in milliseconds, correct count, name and whether an image
 * was unlocked. flagStage grades a time in seconds and a correct count against the medal limits in
 * QuestionCreateManager.questionPattern for a level. checkTable inserts or rewrites the level's
 * row and sets isOpenedImage on a grade of 3. updateScore reports whether the new result beats the
 * saved one. Levels are 1-based, so setTime and setRate must run before updateScore.
 */
package jp.co.talridex.calgame.database;

import android.content.Context;

import java.text.NumberFormat;

import jp.co.talridex.calgame.activity.ActivityConst;
import jp.co.talridex.calgame.game.QuestionCreateManager;

/*****************************************************************
 * ScoreManager ゲーム中のスコアデータを一時的に管理するクラス。
 *****************************************************************/
public class ScoreManager {

	/**
	 * Milliseconds; the methods below divide by 1000 before comparing with saved seconds.
	 */
	private static long time = 0;
	private static String name = null;
	public static boolean isOpenedImage = false;

	/**
	 * Used by updateScore as the correct-answer count compared with the saved rate column.
	 */
	private static int rate = 0;

	public static boolean isOpenedImage() {
		return isOpenedImage;
	}

	public static void setOpenedImage(boolean isOpenedImage) {
		ScoreManager.isOpenedImage = isOpenedImage;
	}

	public static String getName() {
		return name;
	}

	public static void setName(String names) {
		name = names;
	}

	public static long getTime() {
		return time;
	}

	public static void setTime(long times) {
		time = times;
	}

	public static int getRate() {
		return rate;
	}

	public static void setRate(int rate) {
		ScoreManager.rate = rate;
	}

	public static String showTime(Context context, int level) {
		String timeTxt = null;
		// Returns the saved seconds text, or null when the level has no row.
		if (ScoreDB.getScore(context, level) != null) {
			timeTxt = ScoreDB.getScore(context, level)[0];
			ScoreDB.scoreCursor.close();
		}

		return timeTxt;
	}

	/*****************************************************************************
	 * compareTime テーブルのSCORE_TIMEと現在のTIMEを比較するメソッド。
	 * 
	 * @param context
	 * @param levels
	 * @param time
	 * @param correctNum
	 * @param flag
	 * @return
	 *****************************************************************************/
	public boolean compareTime(Context context, int levels, long time,
			String correctNum, int flag) {

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		String old = showTime(context, levels);

		if (old != null) {
			double dold = Double.parseDouble(old);
			// Example: 42000 ms gives 42.0 seconds.
			double now = Double.valueOf(time) / 1000;

			// Index 3 is the saved clear level.
			int clearlev = Integer.parseInt(ScoreDB.getScore(context, levels)[3]);

			// True when the new time is nonzero and faster than the saved one, or below the gold
			// time of the level's first pattern, and the saved clear level does not exceed flag;
			// e.g. saved "50.0", clear level 2, now 42.0 and flag 3 gives true.
			if (((now < dold && now != 0) || (now < QuestionCreateManager.questionPattern[levels - 1][0]
					.getTimeGold()))
					&& (clearlev <= flag)) {
				return true;
			}
		} else {
			// With no saved row, a row is inserted (FLAG_TRUE only for flag 3) and the method
			// returns false.
			ScoreDB sdb = new ScoreDB();
			if (flag == 3) {
				sdb.addScore(context, time, levels, correctNum, flag, ActivityConst.FLAG_TRUE); // 新規作成
			} else {
				sdb.addScore(context, time, levels, correctNum, flag, ActivityConst.FLAG_FALSE); // 失敗してるのでフラグを0にして登録しておく
			}
		}
		return false;

	}

	/*******************************************************************************
	 * checkTable DBのテーブルを確認し、画像解放時とハイスコア更新時に更新処理を行うメソッド。
	 * フラグの変更は画像解放された際に更新する
	 * @param context
	 * @param time
	 * @param level
	 * @param rate
	 * @param clearflag
	 *******************************************************************************/
	public void checkTable(Context context, long time, int level, String rate,
			int clearflag) {
		ScoreDB db = new ScoreDB();
		// No saved row yet, so a new row is inserted and a grade of 3 unlocks the image.
		if (ScoreDB.getScore(context, level) == null) {
			if (clearflag == 3) { // 解放チャンス発生時
				setOpenedImage(true);
				db.addScore(context, time, level, rate, clearflag, ActivityConst.FLAG_TRUE);
			} else {
				setOpenedImage(false);
				db.addScore(context, time, level, rate, clearflag, ActivityConst.FLAG_FALSE); // 解放チャンスじゃない時
			}
		} else {
			// Index 2 is the saved unlock flag, parsed from text.
			int point = Integer.parseInt(ScoreDB.getScore(context, level)[2]);
			// The row exists but is not unlocked; the time, rate and clear level are rewritten
			// whether or not they are better, and gold sets the flag.
			if (point != ActivityConst.FLAG_TRUE) { // フラグが1じゃない場合(初めて遊ぶ)
				if (clearflag == 3) {
					setOpenedImage(true); // 解放チャンス発生！
					db.update(context, time, level, rate, clearflag, ActivityConst.FLAG_TRUE);
				} else {
					setOpenedImage(false);
					db.update(context, time, level, rate, clearflag, ActivityConst.FLAG_FALSE); // 解放チャンスじゃない時
				}
			} else if (point == ActivityConst.FLAG_TRUE) { // フラグが1の場合(すでに遊んだことがある)とき
				db.update(context, time, level, rate, clearflag, ActivityConst.FLAG_TRUE);
				setOpenedImage(false);
			}
		}

	}

	/*******************************************************************************
	 * checkCurrentRate 現在のテーブルの正解率を呼び出すメソッド。
	 * 
	 * @param context
	 * @param level
	 * @return
	 *******************************************************************************/
	public static int checkCurrentRate(Context context, int level) {
		int ret = 0;
		String 	currentRate;
		// No saved row gives 0.
		if (ScoreDB.getScore(context, level) != null) {
			currentRate = ScoreDB.getScore(context, level)[1];
			ScoreDB.scoreCursor.close();
			// The saved rate text must be plain integer digits, or parseInt throws
			// NumberFormatException.
			ret = Integer.parseInt(currentRate);
		}
		return ret;
	}

	/******************************************************************************
	 * checkCurrentTime 現在のテーブルの最小時間を呼び出すメソッド。
	 * 
	 * @param context
	 * @param level
	 * @return
	 ******************************************************************************/
	public static Double checkCurrentTime(Context context, int level) {
		// No saved row gives 0.0.
		Double ret = 0.0;
		if (ScoreDB.getScore(context, level) != null) {
			String currentTime = ScoreDB.getScore(context, level)[0];
			ScoreDB.scoreCursor.close();

			ret = Double.parseDouble(currentTime);
		}
		return ret;
	}

	/****************************************************************************
	 * updateScore 今回のスコアが記録を更新したかを返す
	 * (時間のみ更新:0、正解数更新:1、それ以外:-1)
	 * 
	 * @param context
	 * @param level
	 * @return
	 ******************************************************************************/
	public static int updateScore(Context context, int level) {
		// Returns 0 for the same count with a faster time, 1 for more correct answers, and -1
		// otherwise or when flagStage gives no medal.
		int ret = 1;
		// With no saved row the earlier values are 0 and 0.0, so any medal with at least one
		// correct answer returns 1.
		int beforeCorrect = checkCurrentRate(context, level);
		Double beforeTime = checkCurrentTime(context, level);

		int currentCorrect = getRate();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		// Also writes the static time field, with the same value it already holds.
		time = getTime();
		double currentTime = Double.valueOf(time) / 1000;

		int currentFlag = flagStage(currentTime, currentCorrect, level);
		if (currentFlag > 0) {

			// Example: saved 8 correct in 30.5 s; now 8 in 28.0 s gives 0, 9 correct gives 1, and
			// 7 correct gives -1.
			if (beforeCorrect == currentCorrect && currentTime < beforeTime) {
				ret = 0;
			} else if (beforeCorrect < currentCorrect) {
				ret = 1;
			} else {
				ret = -1;
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/*******************************************************************
	 * flagStage
	 * 開放解除のフラグ管理をするメソッド
	 * 金メダルから銅メダルを3から1で、それ以外を-1で返す。
	 * @param time
	 * @param correct
	 * @param level
	 * @return
	 *******************************************************************/
	public static int flagStage(double time, int correct, int level) {
		// Walks the level's patterns in order, checking gold, then silver, then bronze in each,
		// and returns the first tier met; gold needs an exact correct count, the others need at
		// least the count, and all need a time strictly below the limit.
		int flag = -1;
		// level must be from 1 up to the number of pattern rows, or indexing throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < QuestionCreateManager.questionPattern[level - 1].length; i++) {

			if (time < QuestionCreateManager.questionPattern[level - 1][i].getTimeGold()
					&& correct == QuestionCreateManager.questionPattern[level - 1][i].getCorrectGold()) {
				flag = 3;
				return flag;

			} else if (time < QuestionCreateManager.questionPattern[level - 1][i].getTimeSilver()
					&& correct >= QuestionCreateManager.questionPattern[level - 1][i].getCorrectSilver()) {
				flag = 2;
				return flag;

			} else if (time < QuestionCreateManager.questionPattern[level - 1][i].getTimeBronze()
					&& correct >= QuestionCreateManager.questionPattern[level - 1][i].getCorrectBronze()) {
				flag = 1;
				return flag;

			} else {
				// No tier met for this pattern; the loop goes on to the next, and -1 is returned
				// when none match or the array is empty.
				flag = -1;
			}
		}

		return flag;
	}

}
