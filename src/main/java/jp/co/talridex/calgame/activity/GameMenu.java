/*
 * Shows the game's stage and level selection menu and launches the level the player picks. Five
 * side radio buttons choose a stage index, held in countTap from 0 to 4. The four level buttons
 * map to levels countTap*4+1 to countTap*4+4 through levelNum. The highest cleared level stored in
 * ScoreDB decides which side buttons and level buttons are enabled, and it is read again in
 * onResume so the menu shows progress made after a game. The BgmPlayer is released when a level or
 * the gallery opens and in onPause, then rebuilt and played in onResume; the ad view is started in
 * onCreate and onResume and stopped in onPause.
 */
package jp.co.talridex.calgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.bgm.BgmPlayer;
import jp.co.talridex.calgame.bgm.BgmState;
import jp.co.talridex.calgame.database.ScoreDB;
import jp.co.talridex.calgame.gallery.ImageViewManager;

import mediba.ad.sdk.android.openx.MasAdView;

public class GameMenu extends Activity implements OnClickListener{
	
	/** レベル1　*/
	ImageButton lev1;
	/** レベル2　*/
	ImageButton lev2;
	/** レベル3　*/
	ImageButton lev3;
	/** レベル4　*/
	ImageButton lev4;
	/** サイドボタンStage1　*/
	RadioButton side01;
	/** サイドボタンStage2　*/
	RadioButton  side02;
	/** サイドボタンStage3　*/
	RadioButton  side03;
	/** サイドボタンStage4　*/
	RadioButton  side04;
	/** サイドボタンStage5　*/
	RadioButton  side05;
	/** ボタン背景画像　*/
	private ImageView signBackgroundImage;
	/** サウンドボタン　*/
	CheckBox soundButton;
	private String name;
	/** ギャラリーボタン　*/
	private ImageButton gallery;
	/** 絵柄　*/
	private ImageView gameMenu01, gameMenu02, gameMenu03, gameMenu04;
	/** リクエストコード　*/
	private static final int REQUEST_CODE = 1;
	
	/**
	 * Ad view from the layout, started in onCreate and onResume and stopped in onPause.
	 */
	private MasAdView mad = null;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/** BGM再生クラス*/
	BgmPlayer bgmPlayer = null;

	/**
	 * Index of the selected stage, from 0 for stage 1 to 4 for stage 5; set by the side buttons
	 * and passed as count to levelNum and setButtonStatus.
	 */
	private int countTap = 0;
	private ScoreDB scoreDB = new ScoreDB();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// レイアウトをセット
		setContentView(R.layout.game_menu);

		System.gc();
		
		// 各ボタン初期化処理
		setInitialize();
		// サイドボタンの表示・非表示メソッド
		sideButtonStatus();
		// 各レベルボタン表示・非表示メソッド
		setButtonStatus(getCountTap());
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mad = (MasAdView)findViewById(R.id.adview);
	    mad.setSid("YOUR_AD_SID");
    	mad.start();
		
		bgmPlayer = new BgmPlayer(getApplicationContext());
		// BGM再生
		bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_MAIN);
		
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Dispatches each click by view id. A level button releases the BGM and starts that level; for
	 * example, level_three while countTap is 2 starts level 2*4+3 = 11. A side button clears
	 * drawable callbacks, swaps the stage background, stores the stage index and recomputes which
	 * level buttons are enabled.
	 */
	@Override
	public void onClick(View view) {
		countTap = getCountTap();
		
		if (view.getId() == R.id.level_one) {
			bgmPlayer.releaseBgmPlayer();		// BGM解放
			setIntent(levelNum(1, countTap));
		}
		
		if (view.getId() == R.id.level_two) {
			bgmPlayer.releaseBgmPlayer();		// BGM解放
			setIntent(levelNum(2, countTap));
		}
		
		if (view.getId() == R.id.level_three) {
			bgmPlayer.releaseBgmPlayer();		// BGM解放
			setIntent(levelNum(3, countTap));
		}
		
		if (view.getId() == R.id.level_four) {
			bgmPlayer.releaseBgmPlayer();		// BGM解放
			setIntent(levelNum(4, countTap));
		}
				
		if (view.getId() == R.id.side_button01) {
			resetMenuBtn();
			
			initializeMenuBtn();
			
			signBackgroundImage.setImageResource(R.drawable.stage1_background);
			// The index must be stored here, because later level clicks read it back through
			// getCountTap to number their levels.
			setCountTap(0);
			setButtonStatus(0);
		}

		if (view.getId() == R.id.side_button02) {
			ImageViewManager.stopAnimation();
			
			resetMenuBtn();
			signBackgroundImage.setImageResource(R.drawable.stage2_background);
			setCountTap(1);
			setButtonStatus(1);
		}

		if (view.getId() == R.id.side_button03) {
			resetMenuBtn();
			
			initializeMenuBtn();
			
			signBackgroundImage.setImageResource(R.drawable.stage3_background);
			setCountTap(2);
			setButtonStatus(2);
		}

		if (view.getId() == R.id.side_button04) {
			resetMenuBtn();
			
			initializeMenuBtn();
			
			signBackgroundImage.setImageResource(R.drawable.stage4_background);
			setCountTap(3);
			setButtonStatus(3);
		}

		if (view.getId() == R.id.side_button05) {
			resetMenuBtn();
			
			initializeMenuBtn();
			
			signBackgroundImage.setImageResource(R.drawable.stage5_background);
			setCountTap(4);
			setButtonStatus(4);
		}
		
		// ギャラリーボタンを押した時
		if (view.getId() == R.id.gallery_button) {
			// ギャラリーActivityに遷移
			bgmPlayer.releaseBgmPlayer();		// BGM解放
			Intent i = new Intent(this.getApplicationContext(), GalleryView.class);
			i.setAction(Intent.ACTION_VIEW);
			startActivity(i);
		}
		
		// サウンドをチェックした時
		if (view.getId() == R.id.soundCheckButton) {
			
			if (soundButton.isChecked() == true) {
				BgmState.getInstance().setSound(true);
			} else {
				BgmState.getInstance().setSound(false);
			}
			
		}
	}
	
	/**画面遷移*/
	private void setIntent(int difLevel) {
		
		Intent i = new Intent(this.getApplicationContext(), GameStart1.class);
		i.setAction(Intent.ACTION_VIEW);
		// The absolute level, 1 to 20 since countTap is 0 to 4 and the slot is 1 to 4, goes to
		// GameStart1 under DIF_LEVEL, and the result returns under REQUEST_CODE.
		i.putExtra(PreferenceConst.DIF_LEVEL, difLevel);
		startActivityForResult(i, REQUEST_CODE);
	}
	
	/**取得したレベルに応じて各ボタンの表示・非表示*/
	private void setButtonStatus(int count) {
		// levelNext is the level the player may play next, one past the highest cleared level in
		// ScoreDB.
		int currentLevel = scoreDB.getMaxLevel(this.getApplicationContext());
		int levelNext = currentLevel + 1;
		// Each level from 1 to levelNext is mapped onto a slot by i % 4, where 1 to 3 are slots 1
		// to 3 and 0 is slot 4, and the slot's level in the chosen stage is compared with
		// levelNext. A later visit can undo an earlier one: with levelNext 11 on stage 3, i = 4
		// and i = 8 disable buttons 2 to 4 because slot 4 is level 12, and later visits enable 2
		// and 3 again, leaving buttons 1 to 3 enabled.
		for (int i = 1; i <= levelNext; i++) {
			int leftNum = i % 4;
			switch (leftNum) {
			case 0:
				int lev = levelNum(4, count);
				if (lev <= levelNext) {
					lev4.setEnabled(true);
					ImageViewManager.putImageView4(this.getApplicationContext(), this, gameMenu04, lev, i, getString(R.string.toast_added));
				} else {
					resetBtn();
					initializeMenuBtn();
					// Levels 4, 8, 12, 16 and 20 pick the table for stages 1 to 5; slot 4 uses row
					// 3, column 4.
					if (lev == 4) {
						gameMenu04.setImageResource(ImageViewManager.imageViewStage1[3][4]);
					} else if (lev == 8) {
						gameMenu04.setImageResource(ImageViewManager.imageViewStage2[3][4]);
					} else if (lev == 12) {
						gameMenu04.setImageResource(ImageViewManager.imageViewStage3[3][4]);
					} else if (lev == 16) {
						gameMenu04.setImageResource(ImageViewManager.imageViewStage4[3][4]);
					} else if (lev == 20) {
						gameMenu04.setImageResource(ImageViewManager.imageViewStage5[3][4]);
					}
				}
				break;
			case 1:
				int levelOne = levelNum(1, count);
				if (levelOne <= levelNext) {
					// Only slot 1 is forced visible here; the other slots keep the visibility the
					// layout gives them.
					gameMenu01.setVisibility(View.VISIBLE);
					lev1.setEnabled(true);
					ImageViewManager.putImageView1(this.getApplicationContext(), this, gameMenu01, getString(R.string.toast_added), levelOne, i);
					
					ImageViewManager.stopAnimation();
				} else {
					// resetBtn leaves lev1 alone, so an unreached first slot only disables buttons
					// 2 to 4.
					resetBtn();
					initializeMenuBtn();
				}
				break;
			case 2:
				int levelTwo = levelNum(2, count);
				if (levelTwo <= levelNext) {
					lev2.setEnabled(true);
					ImageViewManager.putImageView2(this.getApplicationContext(), this, gameMenu02, levelTwo, i, getString(R.string.toast_added));
				} else {
					initializeMenuBtn();
					resetBtn();
					// The same lookup as slot 4, with row 1: levels 2, 6, 10, 14 and 18 match
					// stages 1 to 5.
					if (levelTwo == 2) {
						gameMenu02.setImageResource(ImageViewManager.imageViewStage1[1][4]);
					} else if (levelTwo == 6) {
						gameMenu02.setImageResource(ImageViewManager.imageViewStage2[1][4]);
					} else if (levelTwo == 10) {
						gameMenu02.setImageResource(ImageViewManager.imageViewStage3[1][4]);
					} else if (levelTwo == 14) {
						gameMenu02.setImageResource(ImageViewManager.imageViewStage4[1][4]);
					} else if (levelTwo == 18) {
						gameMenu02.setImageResource(ImageViewManager.imageViewStage5[1][4]);
					}
				}
				break;
			case 3:
				int levelThree = levelNum(3, count);
				if (levelThree <= levelNext) {
					lev3.setEnabled(true);
					ImageViewManager.putImageView3(this.getApplicationContext(), this, gameMenu03, levelThree, i, getString(R.string.toast_added));
				} else {
					resetBtn();
					initializeMenuBtn();
					// Slot 3 uses row 2, and levels 3, 7, 11, 15 and 19 match stages 1 to 5.
					if (levelThree == 3) {
						gameMenu03.setImageResource(ImageViewManager.imageViewStage1[2][4]);
					} else if (levelThree == 7) {
						gameMenu03.setImageResource(ImageViewManager.imageViewStage2[2][4]);
					} else if (levelThree == 11) {
						gameMenu03.setImageResource(ImageViewManager.imageViewStage3[2][4]);
					} else if (levelThree == 15) {
						gameMenu03.setImageResource(ImageViewManager.imageViewStage4[2][4]);
					} else if (levelThree == 19) {
						gameMenu03.setImageResource(ImageViewManager.imageViewStage5[2][4]);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**レベル2～4のボタンを無効にする*/
	private void resetBtn() {
		// lev1 is never disabled here, so the first button of a stage stays clickable.
		lev2.setEnabled(false);
		lev3.setEnabled(false);
		lev4.setEnabled(false);		
	}
	
	/**各ボタン初期化処理*/
	private void setInitialize() {
		// level1ボタン
		lev1 = (ImageButton) findViewById(R.id.level_one);
		lev1.setOnClickListener(this);
		
		//	level2ボタン
		lev2 = (ImageButton) findViewById(R.id.level_two);
		lev2.setOnClickListener(this);
		
		// level3ボタン
		lev3 = (ImageButton) findViewById(R.id.level_three);
		lev3.setOnClickListener(this);
		
		// level4ボタン
		lev4 = (ImageButton) findViewById(R.id.level_four);
		lev4.setOnClickListener(this);
		
		// side1ボタン
		side01 = (RadioButton) findViewById(R.id.side_button01);
		side01.setOnClickListener(this);

		// side2ボタン
		side02 = (RadioButton) findViewById(R.id.side_button02);
		side02.setOnClickListener(this);
		
		// side3ボタン
		side03 = (RadioButton) findViewById(R.id.side_button03);
		side03.setOnClickListener(this);
		
		// side4ボタン
		side04 = (RadioButton) findViewById(R.id.side_button04);
		side04.setOnClickListener(this);
		
		// side5ボタン
		side05 = (RadioButton) findViewById(R.id.side_button05);
		side05.setOnClickListener(this);
		
		//各ボタンのEnable設定
		lev2.setEnabled(false);
		lev3.setEnabled(false);
		lev4.setEnabled(false);
		
		// サウンドボタン
		soundButton = (CheckBox) findViewById(R.id.soundCheckButton);
		soundButton.setOnClickListener(this);
		// The checkbox mirrors the sound flag in the BgmState singleton, so the choice holds
		// across screens.
		soundButton.setChecked(BgmState.getInstance().isSound());
		
		// Turning sound on stores the flag and starts the BGM at once; turning it off stores the
		// flag and stops the BGM.
		soundButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundButton.isChecked() == true) {
					BgmState.getInstance().setSound(true);
					bgmPlayer.playBGM();
				} else {
					BgmState.getInstance().setSound(false);
					bgmPlayer.stopBGM();
				}
			}
		});
		// ギャラリーボタン
		gallery = (ImageButton) findViewById(R.id.gallery_button);
		gallery.setOnClickListener(this);

		gameMenu01 = (ImageView) findViewById(R.id.menu_image01);
		gameMenu02 = (ImageView) findViewById(R.id.menu_image02);
		gameMenu03 = (ImageView) findViewById(R.id.menu_image03);
		gameMenu04 = (ImageView) findViewById(R.id.menu_image04);
		signBackgroundImage = (ImageView) findViewById(R.id.game_menu_button_back);
	}
	
	public int levelNum(int num, int count) {
		// Turns a stage index and a slot into an absolute level: stage index 2 and slot 3 give
		// 2*4+3 = 11.
		return (count * 4) + num;
	}
	
	public int getCountTap() {
		return countTap;
	}
	public void setCountTap(int countTap) {
		this.countTap = countTap;
	}
	/**メニュー設定*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // メニュー項目（R.menu.option_menu）を“menu”へセット
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.option_menu, menu);
       
        return true;
    }
    
    /**メニューアイテム設定*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the option_menu item opens InformationActivity, and false is returned for every
        // item.
        if (item.getItemId() == R.id.option_menu) {
        	Intent intent = new Intent(getApplicationContext(),InformationActivity.class);
        	intent.setAction(Intent.ACTION_VIEW);
    		startActivity(intent);
        }
        
        return false;
    }
    
    @Override
    public void onPause() {
    	// The player released here is rebuilt in onResume; the drawable callbacks are cleared
    	// after super.onPause().
    	mad.stop();
    	bgmPlayer.releaseBgmPlayer();
    	
    	super.onPause();
    	
    	recycleImage();
    	
    	ImageViewManager.stopAnimation();
    }
    
    @Override
    public void onDestroy() {
    	bgmPlayer.releaseBgmPlayer();
    	super.onDestroy();
    	recycleImage();
    	// Beyond what onPause clears, this also detaches the four slot images and the stage
    	// background.
    	resetMenuBtn();
    	
    }
    
    @Override
    public void onRestart() {
    	super.onRestart();
    	
    }
    
    @Override
    public void onResume() {
    	mad.start();
    	// makeBgmPlayer has to run before playBGM, because onPause released the previous player.
    	bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_MAIN);
    	bgmPlayer.playBGM();
    	
    	super.onResume();
    	System.gc();
    	// Progress is read from ScoreDB again, so levels cleared while away show up when the
    	// player returns.
    	sideButtonStatus();
		setButtonStatus(getCountTap());
	
    }

    /**サイドボタンが押すかないかの判別処理*/
	private void sideButtonStatus() {
		ScoreDB scoreDB = new ScoreDB();
		int currentLevel = scoreDB.getMaxLevel(this.getApplicationContext());
		int nextLevel = currentLevel + 1;
		// Side buttons are only ever enabled here, never disabled, and side01 is not touched. For
		// example, a best level of 8 gives nextLevel 9 and enables stages 2 and 3; below 5 or
		// above 21, nothing changes.
		if (nextLevel >= 5 && nextLevel < 9) {
			side02.setEnabled(true);
			
		} else if (nextLevel >= 9 && nextLevel < 13) {
			side02.setEnabled(true);
			side03.setEnabled(true);
		} else if (nextLevel >= 13 && nextLevel < 17) {
			side02.setEnabled(true);
			side03.setEnabled(true);
			side04.setEnabled(true);
		} else if (nextLevel >= 17 && nextLevel <= 21) {
			side02.setEnabled(true);
			side03.setEnabled(true);
			side04.setEnabled(true);
			side05.setEnabled(true);
		}
	}
	
	private void recycleImage() {
		// Detaches the callbacks of the layout background, title and button-background drawables
		// so they no longer hold their views; each view must already have a drawable.
		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.gameMenu_layout);
		Drawable background = menuLayout.getBackground();
		background.setCallback(null);
		
		ImageView titleImg = (ImageView) findViewById(R.id.game_title);
		Drawable gameTitleImg = titleImg.getDrawable();
		gameTitleImg.setCallback(null);
		
		ImageView btnBackgroundImg = (ImageView) findViewById(R.id.game_menu_button_back);
		Drawable backgroundImg = btnBackgroundImg.getDrawable();
		backgroundImg.setCallback(null);
	}
	
	private void resetMenuBtn() {
		// Does the same for the four slot images and the stage background drawable.
		Drawable menuBtn01Img = gameMenu01.getDrawable();
		menuBtn01Img.setCallback(null);
		
		Drawable menuBtn02Img = gameMenu02.getDrawable();
		menuBtn02Img.setCallback(null);
		
		Drawable menuBtn03Img = gameMenu03.getDrawable();
		menuBtn03Img.setCallback(null);
		
		Drawable menuBtn04Img = gameMenu04.getDrawable();
		menuBtn04Img.setCallback(null);
		
		Drawable signBtnImg = signBackgroundImage.getDrawable();
		signBtnImg.setCallback(null);
	}
	
	private void initializeMenuBtn() {
		// Looks each slot ImageView up again in the current layout; a slot field that is null
		// stays null.
		if (gameMenu01 != null) {
			gameMenu01 = null;
			gameMenu01 = (ImageView)findViewById(R.id.menu_image01);
		}
		
		if (gameMenu02 != null) {
			gameMenu02 = null;
			gameMenu02 = (ImageView)findViewById(R.id.menu_image02);
		}
		
		if (gameMenu03 != null) {
			gameMenu03 = null;
			gameMenu03 = (ImageView)findViewById(R.id.menu_image03);
		}

		if (gameMenu04 != null) {
			gameMenu04 = null;
			gameMenu04 = (ImageView)findViewById(R.id.menu_image04);
		}
		
	}
}
