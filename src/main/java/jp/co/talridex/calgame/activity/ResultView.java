/*
 * Shows the outcome of one finished game round and records it. onCreate reads the level and the
 * correct-answer count from QuestionManager and the play time in milliseconds from the launching
 * intent. It displays them beside the level's goal time, then calls checkPassOrNot. checkPassOrNot
 * ranks the round through ScoreManager.flagStage and picks the success or failure music and stamp.
 * On a pass it either compares against a saved score or opens a dialog whose OK button saves
 * through ScoreManager.checkTable. The static timeDouble carries the play time in seconds to those
 * dialog callbacks, and the results and next unlocked level go into the "ResultView" and
 * "GameStart1" shared preferences.
 */
package jp.co.talridex.calgame.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.bgm.BgmPlayer;
import jp.co.talridex.calgame.database.ScoreDB;
import jp.co.talridex.calgame.database.ScoreManager;
import jp.co.talridex.calgame.dialog.MyAlertDialog;
import jp.co.talridex.calgame.game.QuestionCreateManager;
import jp.co.talridex.calgame.game.QuestionManager;

/**
 * <b>クラス名</b><br>
 * ResultView<br>
 * <br>
 * <b>用途</b><br>
 * 結果をテキストで表示し、成功or失敗の判別&合否の設定
 * 成否をスタンプで表示および出力
 */
public class ResultView extends Activity implements OnClickListener {

	/** スコア */
	private TextView resultCorrect = null;
	/** タイム */
	private TextView resultTime = null;
	/** ゴールタイム */
	private TextView resultClearTime = null;
	/** 次の画面に移動 */
	private ImageButton resultOkBtn;
	/** プレイ時間（秒） */
	private static double timeDouble;

	/** 問題の正解数 */
	private int correctNum = QuestionManager.correctionCount;
	String name;
	/**
	 * passVal, scoreValue, levelIncrement and gameLevelPref are all opened on the same
	 * "ResultView" preferences file, so their keys overlap.
	 */
	private SharedPreferences passVal;
	private SharedPreferences scoreValue;
	private SharedPreferences levelIncrement;
	private Editor edit;
	private ImageView stampImage;
	private int difLevel;
		
	private String timeString;
	/**
	 * Play time in milliseconds as returned by ScoreManager.getTime in onCreate; it is passed to
	 * compareTime and checkTable and stored by resultValue.
	 */
	long time = 0;
	SharedPreferences namePref;
	/**
	 * Created in onCreate before checkPassOrNot, which picks the track with makeBgmPlayer;
	 * released in onPause and when OK is pressed.
	 */
	BgmPlayer bgmPlayer = null;

	private SharedPreferences gameLevelPref;
	// ダイアログ
	private TextView oldTime = null;
	private TextView newTime = null;

	/**
	 * ゲットタイムダブル
	 *
	 * @return the timeDouble
	 */
	public static double getTimeDouble() {
		return timeDouble;
	}

	/**
	 * セットタイムダブル
	 *
	 * @param timeDouble
	 *            the timeDouble to set
	 */
	public static void setTimeDouble(double timeDouble) {
		ResultView.timeDouble = timeDouble;
	}

	/**
	 * ゲットタイムストリング
	 *
	 * @return the timeString
	 */
	public String getTimeString() {
		return timeString;
	}

	/**
	 * セットタイムストリング
	 *
	 * @param timeString
	 *            the timeString to set
	 */
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature has to be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// リソースファイルを呼び出す
		setContentView(R.layout.result_view);

		// ガベージ・コレクタを実行
		System.gc();

		// 呼び出した問題の情報から、レベルを割り出す
		int level = QuestionManager.getLevel();
		
		// The "level" key is removed and rewritten in two commits; resultValue later writes the
		// same key with the same level again.
		gameLevelPref =  getSharedPreferences("ResultView",Activity.MODE_PRIVATE);
		Editor e = gameLevelPref.edit();
		e.remove("level");
		e.commit();
		e.putInt("level", level);
		e.commit();
		
		// 各TextViewを取得
		resultCorrect = (TextView) findViewById(R.id.resultview_level1rate);
		// correctNum is an int, so no fraction digits appear; 8 correct answers show as "8".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		String rateString = nf.format(correctNum);
		// The count is stored in ScoreManager as the rate, which newRecord and the dialog buttons
		// read back with getRate.
		ScoreManager.setRate(correctNum);
		resultCorrect.setText(getString(R.string.resultActivity_correct_title)
				+ "   " + rateString + getString(R.string.resultActivity_number));
		
		
		// プレイ時間（ミリ秒）
		long timeGetExtra;
		// Falls back to -1 when the intent has no "time" extra, which becomes -0.001 seconds
		// below.
		timeGetExtra = getIntent().getLongExtra("time", -1L);
		ScoreManager.setTime(timeGetExtra);
		
		time = ScoreManager.getTime();
		
		// Milliseconds to seconds: 12500 becomes 12.5 and shows as "12.5", while 65432 becomes
		// 65.432 and shows as "65.43" because at most two fraction digits are kept.
		timeDouble = Double.valueOf(time) / 1000;
		
		setTimeDouble(timeDouble);
		// Must exist before checkPassOrNot runs, since that method calls makeBgmPlayer on it.
		bgmPlayer = new BgmPlayer(getApplicationContext());
		
		resultTime = (TextView) findViewById(R.id.resultview_time);
		timeString = nf.format(timeDouble);
		setTimeString(timeString);
		resultTime.setText(getString(R.string.resultActivity_time_title) + " "
				+ getTimeString()
				+ getString(R.string.resultActivity_seconds));
		resultClearTime = (TextView) findViewById(R.id.resultview_cleartime);
		// The goal time comes from the first question pattern of the current level, through
		// getClearTime.
		resultClearTime.setText(getString(R.string.resultActivity_time_title)
				+ " " + getClearTime(QuestionManager.getLevel()) 
				+ getString(R.string.resultActivity_seconds));
		
		// ボタンを取得
		resultOkBtn = (ImageButton) findViewById(R.id.result_view_ok_btn);
		resultOkBtn.setOnClickListener(this);
		
		// Must be looked up before checkPassOrNot, which sets the stamp image on it.
		stampImage = (ImageView) findViewById(R.id.stamp_view);		
		
		
		// resultValue then repeats the same flagStage test, so the stored time agrees with the
		// stamp just chosen.
		checkPassOrNot();//合格ならスタンプ表示
		resultValue();
		
		// Stores the level after this one under "dif_level" in the "ResultView" file; the unlock
		// done by checkLevelUp uses the "GameStart1" file instead.
		difLevel = level + 1;// レベルを保持する変数
		levelIncrement = getSharedPreferences("ResultView",MODE_PRIVATE);
		edit = levelIncrement.edit();
		edit.putInt("dif_level", difLevel);
		edit.commit();
		// Plays the track selected in checkPassOrNot.
		bgmPlayer.playBGM();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// 「OK」ボタンが押下された場合、画面を閉じる
		if (v.getId() == R.id.result_view_ok_btn) {
			bgmPlayer.releaseBgmPlayer();
			finish();
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		bgmPlayer.releaseBgmPlayer();
		super.onPause();
	}

	/**
	 * A rank above 0 counts as a pass: the score goes to checkDBNullOrNot and the stamp shows the
	 * rank, while 0 or less selects the failure track and result_stamp4. Both outer branches take
	 * the same steps. The one difference is that on a pass below the last level the score is
	 * handled before the success track is chosen.
	 */
	private void checkPassOrNot() {
		// 呼び出し元からレベルを割り出す
		int level = QuestionManager.getLevel();
		// Number of rows in questionPattern, one per level; getClearTime reads row level - 1, so
		// this equals the last level number.
		int levelMax = QuestionCreateManager.questionPattern.length;

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		long scoreTime;
		double checkTime;
		scoreTime = ScoreManager.getTime();
		// Same milliseconds-to-seconds conversion as timeDouble in onCreate.
		checkTime = Double.valueOf(scoreTime) / 1000;
		
		// クリアランクを判定する
		int clearLev = ScoreManager
				.flagStage(checkTime, correctNum, level);
		
		// Within this branch level is below levelMax, so a missing saved score leads
		// checkDBNullOrNot to the next-level dialog, not the completion dialog.
		if (level < levelMax) {
			if (clearLev > 0) {// 合格ならここ
				checkDBNullOrNot(level, clearLev, levelMax);
				bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_RESULT);
				stampImageView(clearLev);
			} else {// 合格じゃないならここ
				bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_RESULT_NG);
				stampImage.setImageResource(R.drawable.result_stamp4);
			}
		} else {// 最終レベルの時の処理
			if (clearLev > 0) {
				bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_RESULT);
				checkDBNullOrNot(level, clearLev, levelMax);
				stampImageView(clearLev);
			} else {
				bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_RESULT_NG);
				stampImage.setImageResource(R.drawable.result_stamp4);
			}
		}
	}

	/**
	 * スタンプを表示するメソッド
	 * 
	 * @param clearLev
	 */
	private void stampImageView(int clearLev) {
		// Maps rank 3, 2 and 1 to stamps 1, 2 and 3; any other value leaves the image as it is.
		if (clearLev == 3) {// Ｓランク
			stampImage.setImageResource(R.drawable.result_stamp1);
		} else if (clearLev == 2) {// Ａランク
			stampImage.setImageResource(R.drawable.result_stamp2);
		} else if (clearLev == 1) {// Ｂランク
			stampImage.setImageResource(R.drawable.result_stamp3);
		}
	}
	
	/**
	 * ニューレコードを作成する
	 * 
	 * @param level
	 */
	private void newRecord(int level) {
		
		// Called only when the level already has a saved score. The value from updateScore picks
		// the dialog: 1 opens clearLevelDialog and 0 opens newRecordDialog, each only when
		// compareTime returns true. Any other value, or false, shows nothing.
		ScoreManager scoreMG = new ScoreManager();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		String rate = nf.format(ScoreManager.getRate());

		// クリアランク：0（不合格）、1以上（合格）
		int clearLev = ScoreManager.flagStage(ResultView.getTimeDouble(),
				correctNum, level);

		int updateScoredata = ScoreManager.updateScore(getApplicationContext(), level);
		boolean changeScore = scoreMG.compareTime(getApplicationContext(), level, time,
				rate, clearLev);
		
		// スコアの更新状況による判別
		if (updateScoredata == 1) {
			if (changeScore) {
				clearLevelDialog();
			}
		} else if (updateScoredata == 0) {
			if (changeScore) {
				newRecordDialog();
			}
		}
	}

	/**
	 * レベルチェックDBNULLかそうでないのか
	 * 
	 * @param level
	 * @param clearLev
	 * @param levMax
	 */
	private void checkDBNullOrNot(int level, int clearLev, int levMax) {

		// 同じレベルを呼び出して値を取得する。（スタートタイム、クリアタイム、クリア状況）
		String value[] = ScoreDB.getScore(getApplicationContext(), level);
		// These edits are committed only after the dialog choice below.
		passVal = getSharedPreferences("ResultView",MODE_PRIVATE);

		Editor e = passVal.edit();
		
		// 取得結果が存在する＆存在しない場合の処理
		if (value != null) {
			// A saved score exists, so the new result is compared against it.
			newRecord(level);
		} else if (value == null && level != levMax) {// 最初だったときも通る　1レベルから
			// First clear of a level other than the last one.
			openLevelDialog();// DBがnullだったときダイアログを表示してDBに値を登録
		
		} else if (value == null && level== levMax) {
			// First clear of the last level.
			showCompleteDialog();
		}
		
		// Callers reach this method only with a rank above 0, so "isPass" is always written as
		// true here.
		boolean isPass = true;
		e.putBoolean("isPass", isPass);
		e.putString("name", name);
		e.commit();
		checkLevelUp();
	}
		
	/**
	 * レベルアップのチェック
	 */
	private void checkLevelUp() {
		int level;
		int openLevel;
		int openNextLevel;
		level = QuestionManager.getLevel();
		SharedPreferences levelUp = getSharedPreferences("GameStart1",Activity.MODE_PRIVATE);
		// Defaults to -1 when the key is absent, so a first clear always writes a value.
		openLevel = levelUp.getInt("dif_level", -1);

		// Only raises the unlocked level: clearing level 3 with 2 stored writes 4, while a stored
		// 5 is kept.
		if (openLevel <= level) {
			SharedPreferences.Editor editor = levelUp.edit();
			openNextLevel = level + 1;
			editor.putInt("dif_level", openNextLevel);
			editor.commit();
		}
	}

	/**
	 * プリファレンスに「時間・レベル」の値を入れる
	 * 不合格の場合、時間は0を入れる
	 */
	public void resultValue() {
		scoreValue =getSharedPreferences("ResultView",MODE_PRIVATE);
		Editor e = scoreValue.edit();

		// timeDouble is derived from the same ScoreManager time that checkPassOrNot used, so this
		// decision matches the stamp.
		int flag = ScoreManager.flagStage(timeDouble, correctNum, QuestionManager.getLevel());

		//もし合格ならここ
		if (flag > 0) {
			e.putLong("time", time);// プレイ時間
			e.putInt("level", QuestionManager.getLevel());
			
		} else {
			// A failed round stores 0 as its time, along with its level.
			e.putLong("time", 0);
			e.putInt("level", QuestionManager.getLevel());
		}
		e.commit();
	}

	/**
	 * 全レベルクリア時のダイアログ
	 */
	public void showCompleteDialog() {

		MyAlertDialog myDialog = new MyAlertDialog(this,
				R.style.MyDialog);
		myDialog.setTitle(getString(R.string.dialog_complete_title));
		myDialog.setMessage(getString(R.string.dialog_complete_text));
		myDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ダイアログを閉じる
				dialog.dismiss();
				int level = QuestionManager.getLevel();

				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				String rate = nf.format(ScoreManager.getRate());

				// Recomputes the rank from the static play time and ScoreManager's stored rate,
				// then saves through checkTable with the millisecond time.
				int clearLev = ScoreManager.flagStage(getTimeDouble(),
						ScoreManager.getRate(), level);

				ScoreManager scoreMG = new ScoreManager();

				scoreMG.checkTable(getApplicationContext(), time, level, rate,
						clearLev);

			}
		});

		myDialog.show();

	}

	// 「次のレベルへ」に行くためのダイアログ
	public void openLevelDialog() {
		// Uses the input_dialog layout as the dialog body.
		View inputView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.input_dialog, null);

		MyAlertDialog myDialog = new MyAlertDialog(this,
				R.style.MyDialog);
		myDialog.setTitle(getString(R.string.dialog_congratulation_title));
		myDialog.setView(inputView);
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			// Returning true consumes the back key, so it does not close this dialog; OK is the
			// way to save.
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 戻るキーを無効にする
				return (KeyEvent.KEYCODE_BACK == keyCode);
			}
		});

		myDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				int level = QuestionManager.getLevel();

				// ダイアログを閉じる
				dialog.dismiss();

				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				// Shadows the field of the same name with ScoreManager's stored rate, which
				// onCreate set from that field.
				int correctNum = ScoreManager.getRate();
				String correctStr = nf.format(correctNum);

				int clearLev = ScoreManager.flagStage(getTimeDouble(),
						correctNum, level);

				ScoreManager scoreMG = new ScoreManager();
				scoreMG.checkTable(getApplicationContext(), time, level, correctStr,
						clearLev);
			}
		});
		myDialog.show();
	}

	// レベルクリア時のダイアログ
	public void clearLevelDialog() {
		// Uses the new_record_dialog layout; newRecord opens this when updateScore returned 1.
		View inputView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.new_record_dialog, null);

		MyAlertDialog myDialog = new MyAlertDialog(this,
				R.style.MyDialog);
		myDialog.setTitle(getString(R.string.dialog_clear_level_title));
		myDialog.setView(inputView);
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 戻るキーを無効にする
				return (KeyEvent.KEYCODE_BACK == keyCode);
			}
		});

		myDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// ダイアログを閉じる
				dialog.dismiss();
				int level = QuestionManager.getLevel();
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				String rate = nf.format(ScoreManager.getRate());

				int clearLev = ScoreManager.flagStage(getTimeDouble(),
						ScoreManager.getRate(), level);

				ScoreManager scoreMG = new ScoreManager();

				scoreMG.checkTable(getApplicationContext(), time, level, rate,
						clearLev);

			}
		});
		myDialog.show();

	}

	/**
	 * 新しい記録を更新するためのダイアログ
	 */
	private void newRecordDialog() {

		// Uses the clear_level_dialog layout and fills in the previous and new times.
		View inputView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.clear_level_dialog, null);

		MyAlertDialog myAlertDialog = new MyAlertDialog(
				this, R.style.MyDialog);
		myAlertDialog.setTitle(getString(R.string.dialog_renewal_title));
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		myAlertDialog.setView(inputView);
		myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 戻るキーを無効にする
				return (KeyEvent.KEYCODE_BACK == keyCode);
			}
		});

		// Read again inside the OK listener below, so it must not be reassigned.
		int level = QuestionManager.getLevel();

		// お知らせで表示する前の記録とこれからの記録のテキスト
		oldTime = (TextView) inputView.findViewById(R.id.old_scoreText);
		newTime = (TextView) inputView.findViewById(R.id.new_scoreText);

		// これからの新記録
		String currentTime = nf.format(getTimeDouble());

		// 取得した前回の記録の数値
		String previousTime = ScoreDB.getScore(getApplicationContext(), level)[0];

		// Index 0 of the stored score is shown as the previous time; this dialog is opened only
		// from newRecord, after getScore returned non-null for the level.
		oldTime.setText(previousTime + getString(R.string.dialog_second_arrow)
				);
		newTime.setText(currentTime + getString(R.string.dialog_second));

		myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				String rate = nf.format(ScoreManager.getRate());

				int clearLev = ScoreManager.flagStage(getTimeDouble(),
						ScoreManager.getRate(), level);

				ScoreManager scoreMG = new ScoreManager();

				scoreMG.checkTable(getApplicationContext(), time, level, rate,
						clearLev);
			}
		});

		myAlertDialog.show();
	}

	/**
	 * 問題パターンの最初の問題からゴールタイムを取得する
	 *
	 * @param level
	 * @return ゴールタイム、問題がない場合はnull
	 */
	private static String getClearTime(int level) {
		// The loop returns on its first pass, so the result is the gold time of the first question
		// in row level - 1, or null if that row is empty; level must lie between 1 and the number
		// of rows.
		for (int i = 0; i < QuestionCreateManager.questionPattern[level - 1].length; i++) {
			double goalTime = QuestionCreateManager.questionPattern[level - 1][i]
					.getTimeGold();
			return String.valueOf(goalTime);
		}
		return null;
	}

	/**
	 * Clears the callbacks of the background, stamp and OK button drawables, so the drawables no
	 * longer refer back to this activity's views.
	 */
	private void recycleImg() {
		RelativeLayout resultViewlayout = (RelativeLayout) findViewById(R.id.resultBackground);
		Drawable resultMainBackground = resultViewlayout.getBackground();
		resultMainBackground.setCallback(null);

		Drawable stamp = stampImage.getDrawable();
		stamp.setCallback(null);
		
		Drawable okBtnImg = resultOkBtn.getDrawable();
		okBtnImg.setCallback(null);
	}

	@Override
	protected void onDestroy() {

		// Runs before super.onDestroy while the views can still be found by id.
		recycleImg();
		stampImageView(0);
		super.onDestroy();
	}
}
