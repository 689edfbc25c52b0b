/*
 * Runs one timed arithmetic quiz round: each operator or digit tap is passed to QuestionManager
 * with the current question text and typed input. The answer checks here show a correct or wrong
 * image, update the static QuestionManager counters and, after a 500 ms pause, advance to the next
 * question. Two Timer/Handler pairs work side by side. One hides the feedback image and moves on;
 * the other judges a partly typed number wrong when no further digit arrives in time. The
 * chronometer starts from the start dialog, pauses during feedback, and after MAX_QUESTION answers
 * its total goes to ResultView.
 */
package jp.co.talridex.calgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.bgm.BgmPlayer;
import jp.co.talridex.calgame.dialog.MyAlertDialog;
import jp.co.talridex.calgame.game.QuestionManager;

public class GameStart1 extends Activity implements View.OnClickListener
{
	/**
	 * Filled in initializeScreen with the level as text; it is public and static, so it is
	 * readable without an instance.
	 */
	public static String levelNumber;
	/**
	 * Text of the question list for the chosen level; initializeScreen splits it on spaces to fill
	 * the question label at start.
	 */
	private static String question = null;
	private TextView textQuestion = null;
	/**
	 * Digits typed so far for the current question. checkAnswer appends to it or replaces it, and
	 * empties it whenever an answer is judged; being static, the value is shared with any code
	 * reading GameStart1.yourAns.
	 */
	public static String yourAns = "";

	/**
	 * Maps an animal key to a soft reference. The garbage collector may clear a referent under
	 * memory pressure, so a stored key can still yield null. The static map outlives this activity
	 * until clear() runs.
	 */
	private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	private ImageView animals;

	/**
	 * Decoded once in initializeScreen, cached under a key that onClick looks up, and recycled in
	 * onDestroy.
	 */
	private Bitmap mandrillText;
	private Bitmap serowText;
	private Bitmap pigText;
	private Bitmap armadilloText;
	private Bitmap capybaraText;
	private Bitmap rabbitText;
	private Bitmap hedgehogText;
	private Bitmap chipmunkText;
	private Bitmap ezobearText;
	private Bitmap snowleopardText;
	private Bitmap raccoondogText;
	private Bitmap mouflonText;
	private Bitmap bisonText;
	private Bitmap tigerText;

	private SharedPreferences clickedButtonPref;
	private SharedPreferences gameLevelPref;

	private TextView textCorrection = null;
	private TextView textNumberOfQuestions = null;
	private TextView textAnsweredNumber = null;

	Chronometer chronometer = null;
	private ImageView correctImage = null;
	private ImageView wrongImage = null;

	private ImageButton plusBtn;
	private ImageButton divBtn;
	private ImageButton minusBtn;
	private ImageButton multiplyBtn;

	private ImageButton oneBtn;
	private ImageButton twoBtn;
	private ImageButton threeBtn;
	private ImageButton fourBtn;
	private ImageButton fiveBtn;
	private ImageButton sixBtn;
	private ImageButton sevenBtn;
	private ImageButton eightBtn;
	private ImageButton nineBtn;
	private ImageButton zeroBtn;

	/**
	 * Elapsed play time in milliseconds, taken when the last question is answered and passed to
	 * ResultView as the "time" extra.
	 */
	private long time;

	// 子システム用宣言
	private int level = 0;
	BgmPlayer bgmPlayer = null;

	// 正誤画像を表示してから次の問題を表示するまでの遅延時間
	private long DELAY_TIME = 500;

	// 数字入力後、次の入力を待つ時間
	private final long DELAY_INPUT = 1000;

	/**
	 * Feedback timer pair: mTask runs on mTimer's background thread and posts to mHandler, so view
	 * changes run on the thread that created the handler.
	 */
	Handler mHandler;
	private Timer mTimer;
	private TimerTask mTask;

	// 数字入力待ち用のタイマー
	Handler numHandler;
	/**
	 * Input-wait timer; a new Timer is made before each scheduling because stopTimer cancels the
	 * whole Timer, and a cancelled Timer rejects new tasks with IllegalStateException.
	 */
	private Timer numTimer;
	private TimerTask numTask;

	LinearLayout layout;
	Drawable background;

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// タイトルを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 画面をxmlファイルから読み込み
		setContentView(R.layout.game_start1);

		// ガーベージコレクタを明示的に実行
		System.gc();

		wrongImage = (ImageView) findViewById(R.id.fuseikai);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		correctImage = (ImageView) findViewById(R.id.seikai);

		setHandlerAndTimer();

		// QuestionManager keeps session progress in static fields, so these must be reset here or
		// a new round would carry over the previous round's counts.
		QuestionManager.questionCount = 1;
		QuestionManager.answeredNumber = 0;
		QuestionManager.correctionCount = 0;
		QuestionManager.questionNumber = 0;

		// A missing "dif_level" extra yields -1, which is passed on unchanged; the level read back
		// from QuestionManager drives shuffling, the question list and the saved preference.
		QuestionManager.setLevel(getIntent().getIntExtra("dif_level", -1));
		level = QuestionManager.getLevel();

		gameLevelPref = getSharedPreferences("GameStart1", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorLevel = gameLevelPref.edit();

		// 選択レベルの値をコミットする
		editorLevel.putInt("level", level);
		// commit() writes synchronously, so the level is on disk before the start dialog runs.
		editorLevel.commit();
		// 問題の出題順をシャッフルする
		QuestionManager.randomList(getApplicationContext(), level);

		// BGM子システムの処理
		bgmPlayer = new BgmPlayer(this.getApplicationContext());
		bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_GAME);
		// 端末本体の音量ボタン押下時のSTREAM_ID指定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// ゲーム子システムの処理

		// ゲーム開始ダイアログの表示
		showMyStartDialog();

		// 画面を初期化
		initializeScreen();
	}

	// タイマー開始
	void startChronometer()
	{
		// Setting the base to the current elapsedRealtime makes the display start from zero.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
	}

	// タイマー停止
	public long stopChronometer()
	{
		chronometer.stop();
		// Returns milliseconds since the base. Because restartChronometer shifts the base back by
		// pauseTime, feedback pauses are not counted.
		return SystemClock.elapsedRealtime() - chronometer.getBase();
	}

	long pauseTime = 0;

	// 一時停止
	void pauseChronometer()
	{
		chronometer.stop();
		// Remembers how far the clock had run, e.g. base 38,000 and now 50,000 store 12,000 ms.
		this.pauseTime = SystemClock.elapsedRealtime() - chronometer.getBase();
	}

	// タイマーを一時停止していた状態から再スタート
	void restartChronometer()
	{
		// Moving the base back by pauseTime resumes from the stored value: restarting at 60,000
		// with pauseTime 12,000 sets base 48,000, so the display shows 12 s again.
		chronometer.setBase(SystemClock.elapsedRealtime() - pauseTime);
		chronometer.start();
	}

	// タイマーの生成
	public void setNumHandlerAndTimer()
	{
		numHandler = new Handler();
		numTimer = new Timer();
	}

	// タイマーの停止
	public void stopAutoTim()
	{
		// Cancelling stops the pending timeout from firing; purge() drops cancelled tasks from the
		// timer queue, and nulling numTask lets the next check skip this block.
		if (numTask != null)
		{
			numTask.cancel();
			// キャンセル済みのタスクを除去する
			numTimer.purge();
			numTask = null;
		}
	}

	public static String getYourAns()
	{
		return yourAns;
	}

	public static void setYourAns(String s)
	{
		yourAns = s;
	}

	/**
	 * 答えのチェック
	 */
	public void checkAnswer(String ans, String btn)
	{
		// The question index is the number already answered, so the expected answer always belongs
		// to the question on screen.
		int andNowQuestion = QuestionManager.answeredNumber;
		CharSequence connectAns = QuestionManager.getNextAnswers(andNowQuestion);

		String connectAns_s = String.valueOf(connectAns);

		String getRightString = QuestionManager.getRightString();

		// matches() tests the whole string, so this branch is taken unless the expected answer is
		// exactly "_".
		if (!connectAns_s.matches("_"))
		{
			// 正解文字列をスペースで分割し、
			// 先頭の要素を比較に使う
			List<String> removeSpace = Arrays.asList(getRightString.split(" "));

			String rule = removeSpace.get(0);

			rule = QuestionManager.castChange(rule);

			// An all-digit token means the answer is a number typed digit by digit; otherwise a
			// single button label is compared in the else branch.
			if (rule.matches("[0-9]+"))
			{
				// The expected answer text is compared with the converted token; on a match the
				// input-wait timer is cancelled before feedback, so no timeout can also mark the
				// question wrong.
				if (connectAns_s.equals(rule))
				{
					// 正解のとき
					// タイマー停止
					stopTimer();
					GameStart1.yourAns = "";
					setYourAns(GameStart1.yourAns);
					setImgVisibility(View.VISIBLE, true);

					// 正解数のカウント
					QuestionManager.countCorrect();
					// 答えた問題数
					QuestionManager.numberAnswered();
				}
				else
				{
					// 所定の数までのAnswerを受け付ける
					// それ以外はリセット
					GameStart1.yourAns += btn;
					// The tapped label is appended, so successive taps build a multi-digit entry
					// in yourAns.
					setYourAns(GameStart1.yourAns);

					// The piece count from split("") grows with each typed character; below 5
					// another digit may still follow.
					if (Arrays.asList(GameStart1.yourAns.split("")).size() < 5)
					{
						setNumHandlerAndTimer();

						// 一定時間入力がなければ不正解とする
						stopAutoTim();

						// Any earlier timeout was cancelled just above, so only the latest digit's
						// task is pending. If DELAY_INPUT (1000 ms) passes with no new tap, the
						// task marks the question wrong, counts it answered and empties the input.
						numTask = new TimerTask()
						{

							@Override
							public void run()
							{
								// 非同期の変更ができるようにする
								// UIスレッドにpostする
								numHandler.post(new Runnable()
								{
									public void run()
									{
										// Runs through numHandler, not on the Timer thread, so the
										// views change on the thread that created the handler.
										setImgVisibility(View.VISIBLE, false);
										QuestionManager.numberAnswered();
										GameStart1.yourAns = "";
										setYourAns(GameStart1.yourAns);
									}
								});
							}
						};
						// タイマーセット
						numTimer.schedule(numTask, DELAY_INPUT);
					}
					else if (Arrays.asList(GameStart1.yourAns.split("")).size() == 5)
					{
						// At 5 pieces the entry is judged wrong at once and the input cleared, so
						// it cannot keep growing.
						stopTimer();
						setImgVisibility(View.VISIBLE, false);
						QuestionManager.numberAnswered();
						GameStart1.yourAns = "";
						setYourAns(GameStart1.yourAns);
					}
				}

			}
			else
			{
				// Non-numeric answers are settled by one tap: the button label must equal the
				// expected answer exactly.
				if (connectAns.equals(btn))
				{
					// 正解画像を表示
					setImgVisibility(View.VISIBLE, true);
					// 正解数のカウント
					QuestionManager.countCorrect();
					// 答えた問題数カウント
					QuestionManager.numberAnswered();
				}
				else
				{
					// 不正解の場合
					setImgVisibility(View.VISIBLE, false);
					// 答えた問題数カウント
					QuestionManager.numberAnswered();
				}
			}
		}
		else
		{
			// Here the tapped label replaces the input instead of being appended.
			GameStart1.yourAns = btn;
			setYourAns(GameStart1.yourAns);

			if (btn.matches("[0-9]+"))
			{
				// The typed digits are converted with castChange before comparison with the
				// expected answer text.
				String ansCast = QuestionManager.castChange(GameStart1.yourAns);

				if (connectAns_s.equals(ansCast))
				{
					// 正解のとき
					stopTimer();
					GameStart1.yourAns = "";
					setYourAns(GameStart1.yourAns);
					setImgVisibility(View.VISIBLE, true);

					// 正解数のカウント
					QuestionManager.countCorrect();
					// 答えた問題数
					QuestionManager.numberAnswered();
				}
				else
				{
					// Same piece-count limit as above. The timeout here is scheduled with
					// DELAY_TIME (500 ms), not DELAY_INPUT.
					if (Arrays.asList(GameStart1.yourAns.split("")).size() < 5)
					{
						setNumHandlerAndTimer();

						// 一定時間入力がなければ不正解とする
						stopAutoTim();

						// On timeout the question is judged wrong, counted as answered and the
						// input cleared, all posted through numHandler.
						numTask = new TimerTask()
						{

							@Override
							public void run()
							{
								numHandler.post(new Runnable()
								{
									public void run()
									{
										setImgVisibility(View.VISIBLE, false);
										QuestionManager.numberAnswered();
										GameStart1.yourAns = "";
										setYourAns(GameStart1.yourAns);
									}

								});
							}
						};
						// タイマーセット
						numTimer.schedule(numTask, DELAY_TIME);
					}
					else if (Arrays.asList(GameStart1.yourAns.split("")).size() == 5)
					{
						// Reaching 5 pieces ends the entry as wrong without waiting for the timer.
						setImgVisibility(View.VISIBLE, false);
						// 答えた問題数カウント
						QuestionManager.numberAnswered();
						GameStart1.yourAns = "";
						setYourAns(GameStart1.yourAns);
					}
				}

			}
			else
			{
				// A non-digit tap on this path is always judged wrong; the input-wait timer is
				// cancelled first so it cannot fire a second judgement.
				stopTimer();
				setImgVisibility(View.VISIBLE, false);
				QuestionManager.numberAnswered();
				GameStart1.yourAns = "";
				setYourAns(GameStart1.yourAns);
			}
		}
	}

	/**
	 * 回答結果のチェック
	 */
	public void checkFinalAns(String ans)
	{
		// Compares a whole answer string against the expected answer for the current question
		// index.
		int andNowQuestion = QuestionManager.answeredNumber;
		CharSequence connectAns = QuestionManager.getNextAnswers(andNowQuestion);

		// The same reference (including both null) or equal characters count as correct;
		// contentEquals lets a String match any CharSequence.
		if (ans == connectAns || (ans != null && connectAns != null && ans.contentEquals(connectAns)))
		{
			// 正解画像を表示
			setImgVisibility(View.VISIBLE, true);
			// 正解数カウント
			QuestionManager.countCorrect();
			// 答えた問題数カウント
			QuestionManager.numberAnswered();
		}
		else
		{
			// 答えが不正解の場合
			setImgVisibility(View.VISIBLE, false);
			// 答えた問題数カウント
			QuestionManager.numberAnswered();
		}
	}

	/**
	 * ボタンタップ時の処理
	 */
	// 演算・数字ボタンをタップした際の処理
	@Override
	public void onClick(View view)
	{
		// The question and typed input are read before the tap is handled, so whenButtonPressed
		// sees the state prior to this tap.
		int ansNumber = QuestionManager.answeredNumber;
		// 答えた問題数番目の問題を取得
		String questionString = QuestionManager.getNextQuestions(getApplicationContext(), ansNumber);
		String finalAns = getYourAns();

		// 演算ボタンがタッチされた時の処理
		if (view.getId() == R.id.plus_button)
		{
			// Each operator tap passes its label string and then shows a cached animal bitmap;
			// getImage returns null when the key is missing or its soft reference was cleared.
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.plus));
			animals.setImageBitmap(getImage("japanese raccoon"));
		}
		else if (view.getId() == R.id.divide_button)
		{
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.divide));
			animals.setImageBitmap(getImage("siberian tiger"));
		}
		else if (view.getId() == R.id.multiply_button)
		{
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.multiply));
			animals.setImageBitmap(getImage("bison"));
		}
		else if (view.getId() == R.id.minus_button)
		{
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.minus));
			animals.setImageBitmap(getImage("mouflon"));
		}
		else if (view.getId() == R.id.OneBtn)
		{
			// Digit taps disable the four operator buttons first, so an operator cannot be chosen
			// while digits are being entered; showWhichImage re-enables them.
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnOne));
			animals.setImageBitmap(getImage("mandrill"));
		}
		else if (view.getId() == R.id.TwoBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnTwo));
			animals.setImageBitmap(getImage("japanese serow"));
		}
		else if (view.getId() == R.id.ThreeBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnThree));
			animals.setImageBitmap(getImage("pig"));
		}
		else if (view.getId() == R.id.FourBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnFour));
			animals.setImageBitmap(getImage("capybara"));
		}
		else if (view.getId() == R.id.FiveBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnFive));
			animals.setImageBitmap(getImage("armadillo"));
		}
		else if (view.getId() == R.id.SixBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnSix));
			animals.setImageBitmap(getImage("rabbi"));
		}
		else if (view.getId() == R.id.SevenBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnSeven));
			animals.setImageBitmap(getImage("hedgehog"));
		}
		else if (view.getId() == R.id.EightBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnEight));
			animals.setImageBitmap(getImage("chipmunk"));
		}
		else if (view.getId() == R.id.NineBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnNine));
			animals.setImageBitmap(getImage("ezo bear"));
		}
		else if (view.getId() == R.id.ZeroBtn)
		{
			buttonCondition(false);
			QuestionManager.whenButtonPressed(this, getApplicationContext(), questionString, finalAns, textQuestion,
					getString(R.string.gameActivity_btnZero));
			animals.setImageBitmap(getImage("snow leopard"));
		}
	}

	/**
	 * 問題と正解数を設定する。
	 */
	// 問題を書いてあるテキストの変更
	public void setQuestionAns()
	{
		// Nothing is updated once every question is answered; showWhichImage handles that case
		// instead.
		int ansdNumber = QuestionManager.answeredNumber;

		if (ansdNumber < QuestionManager.MAX_QUESTION)
		{
			String nextQ = QuestionManager.getNextQuestions(getApplicationContext(), ansdNumber);

			// The question text is split on single spaces and QuestionManager formats the tokens
			// for display.
			List<String> removeSpace = Arrays.asList(nextQ.split(" "));
			textQuestion.setText(QuestionManager.questionSetText(removeSpace));
			textCorrection.setText(QuestionManager.correctionCount + "");
		}
	}

	/**
	 * Shows the current question number from questionCount plus the counter suffix string.
	 */
	public void answeredQuestion()
	{
		textAnsweredNumber.setText(QuestionManager.questionCount + getString(R.string.gameActivity_monme));
	}

	/**
	 * 画像を表示して一定時間後に非表示にする。
	 */
	// タイマーの設定
	public void setHandlerAndTimer()
	{
		mHandler = new Handler();
		mTimer = new Timer();
	}

	/**
	 * Shows the correct or wrong image and then schedules its removal. A new Timer and Handler are
	 * created on every call, replacing the previous pair.
	 */
	public void setImgVisibility(int visibility, boolean correctAnswer)
	{
		setHandlerAndTimer();

		if (correctAnswer)
		{
			correctImage.setVisibility(View.VISIBLE);
		}
		else
		{
			wrongImage.setVisibility(View.VISIBLE);
		}
		// All buttons are disabled while feedback is visible, so no tap can be judged against the
		// next question early.
		buttonCondition(false);
		numBtnCondition(false);
		autoInvisible();
	}

	// 制限時間後に非表示にする
	public void autoInvisible()
	{
		// The clock pauses first so the 500 ms feedback pause is not added to the player's time.
		pauseChronometer();
		// タイマーを再スタートさせる前にタイマーを止めるので、
		// ここで先にstopAutoInvisible()を呼び出す
		stopAutoInvisible();

		// A new task replaces any pending one that stopAutoInvisible just cancelled, so only one
		// advance happens per judgement.
		mTask = new TimerTask()
		{

			@Override
			public void run()
			{
				mHandler.post(new Runnable()
				{

					public void run()
					{
						// On the handler thread: advance or finish, then resume the clock from
						// pauseTime.
						showWhichImage();
						restartChronometer();
					}

				});
			}
		};
		mTimer.schedule(mTask, DELAY_TIME);
	}

	/**
	 * If questions remain, the buttons are re-enabled, both images hidden, the counter advanced
	 * and the next question shown. Otherwise the round ends.
	 */
	public void showWhichImage()
	{
		if (QuestionManager.answeredNumber < QuestionManager.MAX_QUESTION)
		{
			buttonCondition(true);
			numBtnCondition(true);

			correctImage.setVisibility(View.INVISIBLE);
			setQuestionAns();
			QuestionManager.countQuestion();
			answeredQuestion();
			wrongImage.setVisibility(View.INVISIBLE);
			setQuestionAns();
		}
		else
		{
			// The final time is read from the chronometer, e.g. 95,000 ms, and sent with
			// ResultView as the "time" extra.
			time = stopChronometer();
			setTime(time);

			Intent i = new Intent(GameStart1.this.getApplicationContext(), ResultView.class);
			i.putExtra("time", time);
			i.setAction(Intent.ACTION_VIEW);
			startActivity(i);
		}
	}

	public void stopAutoInvisible()
	{
		if (mTask != null)
		{
			mTask.cancel();
			// purge() removes the cancelled task from the Timer's queue; nulling mTask makes a
			// second call a no-op.
			mTimer.purge();
			mTask = null;
		}

	}

	// 入力待ちタイマーを停止する
	private void stopTimer()
	{
		// Cancels the whole input-wait Timer, dropping any pending timeout; a new Timer is needed
		// before the next schedule.
		if (numTimer != null)
		{
			numTimer.cancel();
		}
	}

	/**
	 * ゲーム開始ダイアログを表示する。
	 */
	private void showMyStartDialog()
	{
		// 保存済みの設定をクリアする
		clickedButtonPref = getSharedPreferences("GameStart1", Context.MODE_PRIVATE);
		// Removes every saved entry in the "GameStart1" preferences file before the dialog is
		// built.
		SharedPreferences.Editor editor = clickedButtonPref.edit();
		editor.clear();
		editor.commit();

		// ゲーム開始時にtimerを開始する
		MyAlertDialog myDialog = new MyAlertDialog(GameStart1.this, R.style.MyDialog);

		// Back is swallowed while the start dialog is up, so the round can only begin through its
		// button.
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				// 戻るキーを無効化
				if (KeyEvent.KEYCODE_BACK == keyCode)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		});

		myDialog.setTitle(getString(R.string.dialog_startGame_title));
		myDialog.setMessage(getString(R.string.dialog_stargGame_text));
		// The chronometer and BGM start only when this button is pressed, so time spent reading
		// the dialog is not counted.
		myDialog.setButton(getString(R.string.dialog_startGame_title), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				startChronometer();
				bgmPlayer.playBGM();
			}
		});
		myDialog.show();

	}

	/**
	 * 戻るキーでのアプリ終了を無効化する <br>
	 * 途中でやめるボタンタップなど、アプリ内でちゃんと戻るようにする
	 */
	@Override
	// 戻るキーの処理に関するメソッド
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only key-down is checked, so a single back press opens one quit dialog; all other keys
		// get default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{

			switch (event.getKeyCode())
			{
			case KeyEvent.KEYCODE_BACK:
				// 終了確認ダイアログを表示する
				quitDialog();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	// 終了確認ダイアログ
	private void quitDialog()
	{
		// Back is swallowed while this dialog is shown, so the player must choose continue or
		// stop.
		MyAlertDialog myDialog = new MyAlertDialog(GameStart1.this, R.style.MyDialog);
		myDialog.setTitle(getString(R.string.dialog_stopGame_title));
		myDialog.setMessage(getString(R.string.dialog_stopGame_text));
		// ダイアログの表示中に戻るキーが押された時に処理する内容を処理する
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (KeyEvent.KEYCODE_BACK == keyCode)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		});

		// Continue only dismisses the dialog; the chronometer and timers keep running.
		myDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_stopGame_continue),
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		myDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_stopGame_stop),
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent();

						// Stop returns RESULT_CANCELED with an empty intent and finishes this
						// activity.
						setResult(RESULT_CANCELED, intent);
						GameStart1.this.finish();
					}
				});
		myDialog.show();
	}

	/**
	 * 演算ボタンの条件を設定する
	 */
	private void buttonCondition(boolean can)
	{
		// Enables or disables the four operator buttons together.
		plusBtn.setEnabled(can);
		divBtn.setEnabled(can);
		minusBtn.setEnabled(can);
		multiplyBtn.setEnabled(can);
	}

	/**
	 * 数字ボタンの条件を設定する
	 */
	private void numBtnCondition(Boolean can)
	{
		// Takes a boxed Boolean; passing null would throw NullPointerException when unboxed for
		// setEnabled.
		oneBtn.setEnabled(can);
		twoBtn.setEnabled(can);
		threeBtn.setEnabled(can);
		fourBtn.setEnabled(can);
		fiveBtn.setEnabled(can);
		sixBtn.setEnabled(can);
		sevenBtn.setEnabled(can);
		eightBtn.setEnabled(can);
		nineBtn.setEnabled(can);
		zeroBtn.setEnabled(can);
	}

	// キャッシュから画像データを取得して返す
	public static Bitmap getImage(String key)
	{
		// Returns null when the key was never stored or the garbage collector has cleared the
		// bitmap.
		Bitmap bitmap = null;

		if (cache.containsKey(key))
		{
			SoftReference<Bitmap> ref = cache.get(key);

			if (ref != null)
			{
				bitmap = ref.get();
			}
		}

		return bitmap;
	}

	// キャッシュする
	public static void setImage(String key, Bitmap bitmap)
	{
		// Storing a key again replaces the earlier reference.
		cache.put(key, new SoftReference<Bitmap>(bitmap));
	}

	// 画像をすべてクリア
	public static void clear()
	{
		// Empties the static cache; after this, getImage returns null for every key until setImage
		// runs again.
		cache.clear();
	}

	private void initializeScreen()
	{
		// analyze level attr and set level
		levelNumber = String.valueOf(QuestionManager.getLevel());

		// Must run after setContentView in onCreate, since the following lookups use findViewById
		// on that layout.
		question = QuestionManager.getQuestionList(getApplicationContext(), level);

		// -----正解数、回答済み/全問題数、問題を設定する-----

		// 回答済み問題数項目を取得
		textAnsweredNumber = (TextView) findViewById(R.id.answered_questions);
		// At start questionCount is 1, so the label shows the first question number.
		textAnsweredNumber.setText(QuestionManager.questionCount + getString(R.string.gameActivity_monme));

		// 全問題数項目を取得
		String numberOfQuestion = String.valueOf(QuestionManager.MAX_QUESTION);
		textNumberOfQuestions = (TextView) findViewById(R.id.all_questions);
		textNumberOfQuestions.setText("/ " + getString(R.string.gameActivity_zen) + numberOfQuestion
				+ getString(R.string.gameActivity_mon));

		// The field is reassigned to a second view; only this later view is kept for later use.
		textNumberOfQuestions = (TextView) findViewById(R.id.question_num);

		textNumberOfQuestions.setText("/ " + numberOfQuestion);

		// 問題
		textQuestion = (TextView) findViewById(R.id.question);

		// The question list is split on spaces and formatted for the question label.
		List<String> removeSpace = Arrays.asList(question.split(" "));

		textQuestion.setText(QuestionManager.questionSetText(removeSpace));

		// 正解数
		textCorrection = (TextView) findViewById(R.id.correct_number);
		textCorrection.setText(QuestionManager.correctionCount + "");

		// 加減乗除ボタン
		plusBtn = (ImageButton) findViewById(R.id.plus_button);
		plusBtn.setOnClickListener(this);
		divBtn = (ImageButton) findViewById(R.id.divide_button);
		divBtn.setOnClickListener(this);
		minusBtn = (ImageButton) findViewById(R.id.minus_button);
		minusBtn.setOnClickListener(this);
		multiplyBtn = (ImageButton) findViewById(R.id.multiply_button);
		multiplyBtn.setOnClickListener(this);

		// シンプルな数字ボタン
		oneBtn = (ImageButton) findViewById(R.id.OneBtn);
		oneBtn.setOnClickListener(this);
		twoBtn = (ImageButton) findViewById(R.id.TwoBtn);
		twoBtn.setOnClickListener(this);
		threeBtn = (ImageButton) findViewById(R.id.ThreeBtn);
		threeBtn.setOnClickListener(this);
		fourBtn = (ImageButton) findViewById(R.id.FourBtn);
		fourBtn.setOnClickListener(this);
		fiveBtn = (ImageButton) findViewById(R.id.FiveBtn);
		fiveBtn.setOnClickListener(this);
		sixBtn = (ImageButton) findViewById(R.id.SixBtn);
		sixBtn.setOnClickListener(this);
		sevenBtn = (ImageButton) findViewById(R.id.SevenBtn);
		sevenBtn.setOnClickListener(this);
		eightBtn = (ImageButton) findViewById(R.id.EightBtn);
		eightBtn.setOnClickListener(this);
		nineBtn = (ImageButton) findViewById(R.id.NineBtn);
		nineBtn.setOnClickListener(this);
		zeroBtn = (ImageButton) findViewById(R.id.ZeroBtn);
		zeroBtn.setOnClickListener(this);

		animals = (ImageView) findViewById(R.id.animal_names);

		// Fourteen bitmaps are decoded up front so taps only need a cache lookup.
		mandrillText = BitmapFactory.decodeResource(getResources(), R.drawable.mandrillus);
		serowText = BitmapFactory.decodeResource(getResources(), R.drawable.nihonkamoshika);
		pigText = BitmapFactory.decodeResource(getResources(), R.drawable.minipig);
		capybaraText = BitmapFactory.decodeResource(getResources(), R.drawable.capibara);
		armadilloText = BitmapFactory.decodeResource(getResources(), R.drawable.armadillo);
		rabbitText = BitmapFactory.decodeResource(getResources(), R.drawable.rabit);
		hedgehogText = BitmapFactory.decodeResource(getResources(), R.drawable.hedgehog);
		chipmunkText = BitmapFactory.decodeResource(getResources(), R.drawable.risu);
		ezobearText = BitmapFactory.decodeResource(getResources(), R.drawable.bear);
		snowleopardText = BitmapFactory.decodeResource(getResources(), R.drawable.snowleopard);
		raccoondogText = BitmapFactory.decodeResource(getResources(), R.drawable.raccoon);
		mouflonText = BitmapFactory.decodeResource(getResources(), R.drawable.muflon);
		bisonText = BitmapFactory.decodeResource(getResources(), R.drawable.americabison);
		tigerText = BitmapFactory.decodeResource(getResources(), R.drawable.tiger);

		// Keys must match the strings onClick passes to getImage exactly, including "rabbi", or
		// the lookup returns null.
		setImage("mandrill", mandrillText);
		setImage("japanese serow", serowText);
		setImage("pig", pigText);
		setImage("capybara", capybaraText);
		setImage("armadillo", armadilloText);
		setImage("rabbi", rabbitText);
		setImage("hedgehog", hedgehogText);
		setImage("chipmunk", chipmunkText);
		setImage("ezo bear", ezobearText);
		setImage("snow leopard", snowleopardText);
		setImage("japanese raccoon", raccoondogText);
		setImage("mouflon", mouflonText);
		setImage("bison", bisonText);
		setImage("siberian tiger", tigerText);

	}

	/**
	 * Leaving the screen ends the round: the BGM is released, the activity finishes and the image
	 * cache is emptied.
	 */
	@Override
	protected void onPause()
	{
		// bgmPlayerの処理を行う
		bgmPlayer.releaseBgmPlayer();
		finish();

		// 画面に使用しているリソースをクリアする
		clear();

		super.onPause();
	}

	/**
	 * Releases the BGM again and recycles the bitmaps; onPause has already emptied the cache by
	 * the time this runs.
	 */
	@Override
	protected void onDestroy()
	{
		// bgmPlayerの処理を行う
		bgmPlayer.releaseBgmPlayer();
		super.onDestroy();

		recycleImage();

	}

	// Bitmapを解放し、画像のコールバックを解除する
	private void recycleImage()
	{
		// After recycle() a bitmap can no longer be drawn, so this must run only once the screen
		// is being destroyed.
		mandrillText.recycle();
		serowText.recycle();
		armadilloText.recycle();
		pigText.recycle();
		capybaraText.recycle();
		rabbitText.recycle();
		hedgehogText.recycle();
		chipmunkText.recycle();
		ezobearText.recycle();
		snowleopardText.recycle();
		raccoondogText.recycle();
		mouflonText.recycle();
		bisonText.recycle();
		tigerText.recycle();

		// 背景
		layout = (LinearLayout) findViewById(R.id.gameLayout);
		// Clearing each drawable's callback drops its link back to the view that displays it.
		background = layout.getBackground();
		background.setCallback(null);

		// Each getDrawable() result is dereferenced directly, so each of these views must hold a
		// drawable at this point.
		Drawable correctImg = correctImage.getDrawable();
		correctImg.setCallback(null);
		Drawable wrongImg = wrongImage.getDrawable();
		wrongImg.setCallback(null);
		Drawable plusBtnImg = plusBtn.getDrawable();
		plusBtnImg.setCallback(null);
		Drawable divBtnImg = divBtn.getDrawable();
		divBtnImg.setCallback(null);
		Drawable minusBtnImg = minusBtn.getDrawable();
		minusBtnImg.setCallback(null);
		Drawable multiplyBtnImg = multiplyBtn.getDrawable();
		multiplyBtnImg.setCallback(null);
		Drawable oneBtnImg = oneBtn.getDrawable();
		oneBtnImg.setCallback(null);
		Drawable twoBtnImg = twoBtn.getDrawable();
		twoBtnImg.setCallback(null);
		Drawable threeBtnImg = threeBtn.getDrawable();
		threeBtnImg.setCallback(null);
		Drawable fourBtnImg = fourBtn.getDrawable();
		fourBtnImg.setCallback(null);
		Drawable fiveBtnImg = fiveBtn.getDrawable();
		fiveBtnImg.setCallback(null);
		Drawable sixBtnImg = sixBtn.getDrawable();
		sixBtnImg.setCallback(null);
		Drawable sevenBtnImg = sevenBtn.getDrawable();
		sevenBtnImg.setCallback(null);
		Drawable eightBtnImg = eightBtn.getDrawable();
		eightBtnImg.setCallback(null);
		Drawable nineBtnImg = nineBtn.getDrawable();
		nineBtnImg.setCallback(null);
		Drawable zeroBtnImg = zeroBtn.getDrawable();
		zeroBtnImg.setCallback(null);

	}

}
