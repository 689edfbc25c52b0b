/*
 * Holds one shared on/off flag for background music, reached through getInstance, which
 * BgmPlayer.playBGM reads before starting a track.
 */
package jp.co.talridex.calgame.bgm;

/**********************************************************************
 * BgmState
 * BGMの状態を表すクラス。今回の製作では終了か再生中かの2状態しかないので
 * boolean型で判断する方法をとる。
 **********************************************************************/
public class BgmState {

	public BgmState() {}

    private static BgmState bgmState = new BgmState();
    private boolean sound;

    {
        // Sound starts on, so music plays until setSound(false) is called on the shared instance.
        sound = true;
    }
    public static BgmState getInstance() {
        return bgmState;
    }
    public boolean isSound() {
        return sound;
    }
    public void setSound(boolean sound) {
        this.sound = sound;
    }
	

}
