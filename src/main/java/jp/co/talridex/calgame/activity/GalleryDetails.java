/*
 * Shows one gallery animal full-screen with previous, next and back buttons, and plays background
 * music while the screen is visible. onCreate reads the animal index and acquired flag from the
 * starting Intent, binds the views and calls setScreen. onClick moves the index by one, looks up
 * the new animal's flag in a CustomAdapter and calls setScreen again. setScreen picks the image
 * and page label, and with setButtonStatus it hides the left arrow at index 0 and the right arrow
 * at 39. The music player is created in onCreate, released on pause and destroy, and played again
 * on resume.
 */
package jp.co.talridex.calgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.bgm.BgmPlayer;
import jp.co.talridex.calgame.gallery.AnimalListItems;
import jp.co.talridex.calgame.gallery.CustomAdapter;

/**
 * ギャラリー詳細画面
 *
 */
public class GalleryDetails extends Activity implements View.OnClickListener, GestureDetector.OnDoubleTapListener{

    /**
     * Shows the one-based page number written by setPages.
     */
    private TextView pageNum;
    /**
     * Zero-based gallery index, handled by setScreen for values 0 to 39. It stays -1 until
     * onCreate reads it from the Intent, and onClick changes it by one per tap.
     */
    private int animalId = -1;
    /**
     * Acquired flag from the Intent. Only FLAG_TRUE shows the real picture, so the -1 default
     * shows the question image.
     */
    private int animalFlag;
    private ImageView animalImage;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton backButton;
    /**
     * Created in onCreate, so every lifecycle callback below depends on onCreate having run first.
     */
    BgmPlayer bgmPlayer = null;
    /**
     * Copied from GalleryView's static field when this Activity is constructed. It can be null at
     * that point, and onClick handles that by building one on first use.
     */
    CustomAdapter adapter = GalleryView.customAdapter;

    // 画面表示処理
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトルなし
        setContentView(R.layout.gallery_details);

        // This is only a hint asking the runtime to collect garbage before the large gallery
        // bitmap is loaded; the runtime may do nothing.
        System.gc();
        Intent i = getIntent();
        // Both extras default to -1 when absent, and a missing flag then counts as not acquired.
        animalId = i.getIntExtra(ActivityConst.ANIMAL_ID, -1);
        animalFlag = i.getIntExtra(ActivityConst.ANIMAL_FLAG, -1);

        animalImage = (ImageView)findViewById(R.id.animals_image);
        leftButton = (ImageButton)findViewById(R.id.gallery_details_left);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton)findViewById(R.id.gallery_details_right);
        rightButton.setOnClickListener(this);
        pageNum = (TextView)findViewById(R.id.gallery_details_page);
        backButton = (ImageButton)findViewById(R.id.gallery_details_back);
        backButton.setOnClickListener(this);
        // Runs only after every view is bound, because setScreen touches the image, both arrow
        // buttons and the page label.
        setScreen(animalId , animalFlag);

        // BGM用
        bgmPlayer = new BgmPlayer(getApplicationContext());
        // Tells the player which screen's music to prepare, using the same ID set as the screen
        // destinations.
        bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_GALLERY_DETAIL); // BGMの種類を識別するID
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // BGM再生開始
        bgmPlayer.playBGM();
    }

    // 画像設定（ギャラリー詳細画面用）
    private void setScreen(int id, int animalFlag) {

        // Acquired animals get their own picture, chosen by index. Any other flag value goes to
        // the question-mark branch below.
        if(animalFlag == ActivityConst.FLAG_TRUE){
            switch(id){
                // Index 0 is the first page, so only the left arrow is hidden here and the right
                // arrow is left untouched.
                case 0:
                    // アフリカゾウ
                    animalImage.setImageResource(R.drawable.gallery_africanelephant);
                    leftButton.setVisibility(View.INVISIBLE);
                    setPages(id);
                    break;

                case 1:
                    // アメリカンバイソン
                    animalImage.setImageResource(R.drawable.gallery_americanbison);
                    // Indices 1 to 38 are middle pages, so both arrows are shown. For example, id
                    // 1 shows page 2.
                    setButtonStatus();
                    setPages(id);
                    break;

                case 2:
                    // ブラジルミツオビアルマジロ
                    animalImage.setImageResource(R.drawable.gallery_brazilianthreebandedarmadillo);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 3:
                    // カピバラ
                    animalImage.setImageResource(R.drawable.gallery_capybara);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 4:
                    // チーター
                    animalImage.setImageResource(R.drawable.gallery_cheetah);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 5:
                    // シマリス
                    animalImage.setImageResource(R.drawable.gallery_chipmunk);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 6:
                    // コモンラクーン
                    animalImage.setImageResource(R.drawable.gallery_commonraccoon);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 7:
                    // コモンリスザル
                    animalImage.setImageResource(R.drawable.gallery_commonsquirrelmonkey);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 8:
                    // クーガー
                    animalImage.setImageResource(R.drawable.gallery_cougar);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 9:
                    // ヨーロッパうさぎ
                    animalImage.setImageResource(R.drawable.gallery_europeanrabbit);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 10:
                    // エゾヒグマ
                    animalImage.setImageResource(R.drawable.gallery_ezobrownbear);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 11:
                    // ジャイアントパンダ
                    animalImage.setImageResource(R.drawable.gallery_giantpanda);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 12:
                    // ヤギ
                    animalImage.setImageResource(R.drawable.gallery_goat);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 13:
                    // グラントシマウマ
                    animalImage.setImageResource(R.drawable.gallery_grantzebra);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 14:
                    // インドサイ
                    animalImage.setImageResource(R.drawable.gallery_greatindianrinoceros);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 15:
                    // ハリネズミ
                    animalImage.setImageResource(R.drawable.gallery_hedgehog);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 16:
                    // カバ
                    animalImage.setImageResource(R.drawable.gallery_hippopotamus);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 17:
                    // ジャガー
                    animalImage.setImageResource(R.drawable.gallery_jaguar);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 18:
                    // ニホンザル
                    animalImage.setImageResource(R.drawable.gallery_japanesemonkey);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 19:
                    // ホンドタヌキ
                    animalImage.setImageResource(R.drawable.gallery_japaneseraccoondog);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 20:
                    // ニホンカモシカ
                    animalImage.setImageResource(R.drawable.gallery_japaneseserow);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 21:
                    // シロテテナガザル
                    animalImage.setImageResource(R.drawable.gallery_largibbon);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 22:
                    // ライオン
                    animalImage.setImageResource(R.drawable.gallery_lion);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 23:
                    // マンドリル
                    animalImage.setImageResource(R.drawable.gallery_mandrill);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 24:
                    // ミニチュアピッグ
                    animalImage.setImageResource(R.drawable.gallery_miniaturepig);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 25:
                    // ムフロン
                    animalImage.setImageResource(R.drawable.gallery_mouflon);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 26:
                    // ホッキョクグマ
                    animalImage.setImageResource(R.drawable.gallery_polarbear);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 27:
                    // アカカンガルー
                    animalImage.setImageResource(R.drawable.gallery_redkangaroo);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 28:
                    // レッサーパンダ
                    animalImage.setImageResource(R.drawable.gallery_redpanda);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 29:
                    // トナカイ
                    animalImage.setImageResource(R.drawable.gallery_reindeer);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 30:
                    // アミメキリン
                    animalImage.setImageResource(R.drawable.gallery_reticulatedgiraffe);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 31:
                    // ワオキツネザル
                    animalImage.setImageResource(R.drawable.gallery_ringtailedlemur);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 32:
                    // サハラオリックス
                    animalImage.setImageResource(R.drawable.gallery_whiteoryx);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 33:
                    // アムールトラ
                    animalImage.setImageResource(R.drawable.gallery_siberiantiger);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 34:
                    // ミズオカモシカ
                    animalImage.setImageResource(R.drawable.gallery_sitatunga);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 35:
                    // ユキヒョウ
                    animalImage.setImageResource(R.drawable.gallery_snowleopard);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 36:
                    // メガネグマ
                    animalImage.setImageResource(R.drawable.gallery_spectacledbear);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 37:
                    // スマトラトラ
                    animalImage.setImageResource(R.drawable.gallery_sumatrantiger);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 38:
                    // スイギュウ
                    animalImage.setImageResource(R.drawable.gallery_waterbuffalo);
                    setButtonStatus();
                    setPages(id);
                    break;

                case 39:
                    // ニシローランドゴリラ
                    animalImage.setImageResource(R.drawable.gallery_westlowlandgorilla);
                    // Index 39 is the last page, so only the right arrow is hidden here and the
                    // left arrow is left untouched.
                    rightButton.setVisibility(View.INVISIBLE);
                    setPages(id);
                    break;

                // For an acquired index outside 0 to 39, nothing changes: the image, arrows and
                // page label all keep their previous state.
                default:
                    break;
            }
        }else{
            // 未獲得の動物はクエスチョン表示
            animalImage.setImageResource(R.drawable.gallery_unknown);
            setButtonStatus();
            setPages(id);
            if(id == 0){
                leftButton.setVisibility(View.INVISIBLE);
            } else if(id == 39){
                rightButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // adapterのnull回避
        if(adapter == null){
            // Builds a replacement from GalleryView's animal list so that getItem below has an
            // adapter to read from.
            adapter = CustomAdapter.getCustomAdapter(getApplicationContext(), 0, GalleryView.animalList);
        }
        // 左ボタン
        if(view.getId() == R.id.gallery_details_left){
            // The left arrow is hidden at index 0, so a tap here starts from 1 or more and lands
            // on 0 or more.
            animalId = animalId - 1;
            // The flag is read from the adapter rather than the Intent, so each page shows its own
            // animal's acquired state.
            AnimalListItems animal = adapter.getItem(animalId);
            setScreen(animalId, animal.getAnimalFlag());

            // Re-applies the left arrow's state after setScreen has run. For example, moving from
            // 1 to 0 hides it.
            if(animalId <= 0){
                leftButton.setVisibility(View.INVISIBLE);
            }else{
                leftButton.setVisibility(View.VISIBLE);
            }
        }

        // 右ボタン
        if(view.getId() == R.id.gallery_details_right){
            // The right arrow is hidden at 39, so the new index is at most 39. When setScreen
            // handles a middle index, it also shows the left arrow again.
            animalId = animalId + 1;
            AnimalListItems animal = adapter.getItem(animalId);
            setScreen(animalId, animal.getAnimalFlag());

            // Hides the right arrow again on reaching the last page, for example when moving from
            // 38 to 39.
            if(animalId >= 39){
                rightButton.setVisibility(View.INVISIBLE);
            }
        }

        // 戻るボタン
        if(view.getId() == R.id.gallery_details_back){
            // Closing the Activity returns to the previous screen, and onPause and onDestroy then
            // release the music and detach the drawables.
            finish();
        }
    }

    // 左右ボタンの表示
    private void setButtonStatus(){
        // Used by every middle page and by the unacquired branch, so any end arrow that must be
        // hidden has to be hidden after this call.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    // ページ数の表示
    private void setPages(int id){
        // Converts the zero-based index to a one-based page label: id 0 shows 1 and id 39 shows
        // 40.
        pageNum.setText(String.valueOf(id + 1));
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning false reports the gesture as not consumed. The two callbacks below do the
        // same.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    protected void onResume() {
    	// Plays the music each time the screen comes back to the front, pairing with the release
    	// in onPause. On first launch this follows the playBGM call in onCreate.
    	bgmPlayer.playBGM();
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	// Releases the player rather than pausing it whenever the screen leaves the front.
    	bgmPlayer.releaseBgmPlayer();
    	super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onPause runs before onDestroy and has already released the player once. After this
        // second release, the drawables are detached.
        bgmPlayer.releaseBgmPlayer();
        recycleImg();
        super.onDestroy();
    }

    /**
     * 各種Viewに関連付けられたDrawableをコールバック処理から切り離す
     */
    private void recycleImg() {

        /** 各種画像ボタン(ViewのDrawable)をコールバック処理から切り離す */
        // 左ボタン
        Drawable leftBtnImg = leftButton.getDrawable();
        // Clearing a drawable's callback stops it from holding a reference back to its View, and
        // through that View to this Activity, after the screen is destroyed.
        leftBtnImg.setCallback(null);

        // 右ボタン
        Drawable rightBtnImg = rightButton.getDrawable();
        rightBtnImg.setCallback(null);

        // 戻るボタン
        Drawable backBtnImg = backButton.getDrawable();
        backBtnImg.setCallback(null);

        // 動物画像
        Drawable mainImg = animalImage.getDrawable();
        // This is the image last set by setScreen, or the layout's own image if setScreen set
        // none.
        mainImg.setCallback(null);
    }
}
