/*
 * Plays one looping background track at a time, picked by a screen constant from ActivityConst and
 * loaded from a raw resource. makeBgmPlayer must run before playBGM: it releases any earlier
 * player and builds the new one. playBGM starts the track only when the shared BgmState flag is
 * on. stopBGM pauses the track and releaseBgmPlayer frees it.
 */
package jp.co.talridex.calgame.bgm;

import android.content.Context;
import android.media.MediaPlayer;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.activity.ActivityConst;

public class BgmPlayer {

	/**
	 * Null before makeBgmPlayer, after releaseBgmPlayer, or when the screen constant matched no
	 * case; every method checks for null before using it.
	 */
	private MediaPlayer mediaPlayer;
	private Context mContext;

	public BgmPlayer(Context context) {
		mContext = context;
	}

	/**********************************************************************
	 * makeBgmPlayer
	 * 画面ごとにリソースファイルからプレーヤを作成する。
	 * どのリソースファイルかをcaseで指定するようにする。
	 **********************************************************************/
	public void makeBgmPlayer(int activity) {
		// BGMがすでに生成されていたら開放しておく
		releaseBgmPlayer();

		// A value with no matching case leaves mediaPlayer null, because releaseBgmPlayer already
		// cleared it, so later play and stop calls do nothing.
		switch(activity) {
		case ActivityConst.ACTIVITY_MAIN:
			mediaPlayer = MediaPlayer.create(mContext, R.raw.bgm_main_cut);
			break;
		case ActivityConst.ACTIVITY_GAME:
			mediaPlayer = MediaPlayer.create(mContext, R.raw.bgm_game);
			break;
		case ActivityConst.ACTIVITY_RESULT:
			mediaPlayer = MediaPlayer.create(mContext, R.raw.bgm_result_ok);
			break;
		case ActivityConst.ACTIVITY_RESULT_NG:
			mediaPlayer = MediaPlayer.create(mContext, R.raw.bgm_result_ng);
			break;
		case ActivityConst.ACTIVITY_GALLERY_LIST:
			mediaPlayer = MediaPlayer.create(mContext, R.raw.bgm_gallery_list);
			break;
		case ActivityConst.ACTIVITY_GALLERY_DETAIL:
			mediaPlayer = MediaPlayer.create(mContext, R.raw.bgm_gallery_contents);
			break;
		}

	}

	/**********************************************************************
	 * releaseBgmPlayer
	 * 再生処理が乱れないようにプレーヤをメモリ上から破棄する。
	 **********************************************************************/
	public void releaseBgmPlayer() {
		if ( mediaPlayer != null){
			mediaPlayer.release();
			// Clearing the reference keeps a second release, or a later play, from touching a
			// player that has already been released.
			mediaPlayer = null;
		}
	}

	/**********************************************************************
	 * stopBGM
	 * BGM再生を停止するメソッド。
	 **********************************************************************/
	public void stopBGM() {
		if(mediaPlayer != null) {
			// Pausing keeps the player loaded, so playBGM can start it again without
			// makeBgmPlayer.
			mediaPlayer.pause();
		}
	}

	/**********************************************************************
	 * playBGM
	 * BGM再生を開始するメソッド。
	 **********************************************************************/
	public void playBGM() {
		// With sound turned off nothing starts, but the player is kept, so turning sound on and
		// calling playBGM again plays it.
		if (BgmState.getInstance().isSound()) {
			if(mediaPlayer != null) {
				mediaPlayer.setLooping(true);
				// Seeking to 0 means a paused track restarts from the beginning instead of
				// resuming.
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
			}
		}
	}
}
