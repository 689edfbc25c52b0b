/*
 * Holds the shared integer and string constants the screens use: acquired flags, IDs for the
 * destination screen and the music to play, Intent extra keys, operator symbols, condition flags,
 * stamp labels and an ad setting.
 */
package jp.co.talridex.calgame.activity;

/**
 * アプリ内で利用する定数
 *
 */
public class ActivityConst {
  // 動物フラグ
  public static final int FLAG_TRUE = 1;
  /**
   * GalleryDetails compares only against FLAG_TRUE, so this value and any other value, such as a
   * missing extra's -1, count as not acquired.
   */
  public static final int FLAG_FALSE = 0;

  /** setResultで渡す遷移先 */
  public static final int ACTIVITY_MAIN = 1;
  /**
   * The screen IDs run from 1 to 6 with no repeats.
   */
  public static final int ACTIVITY_GAME = 2;
  public static final int ACTIVITY_RESULT = 3;
  public static final int ACTIVITY_RESULT_NG = 4;
  public static final int ACTIVITY_GALLERY_LIST = 5;
  public static final int ACTIVITY_GALLERY_DETAIL = 6;


  /** startActivityの呼び出し用 */
  public static final int REQUEST_PAGE_INTENT = 1;

  /** 画面間で連携する内部情報 */
  public static final String GAME_START_LEVEL = "level";
  public static final String GAME_START_TIME = "time";
  public static final String GAME_RESULT_RATE = "rate";

  /** ギャラリー列表示画面用の定数 */
  public static final String ANIMAL_ID = "animalId";
  public static final String ANIMAL_FLAG = "animalFlag";
  public static final String ANIMAL_IMAGE = "imageUri";

  // 演算子の記号
  public static final String MULTIPLY_OPERAND = "\u00d7";
  /**
   * The Unicode escapes are the division sign ÷ here and the multiplication sign × above.
   */
  public static final String DIVISION_OPERAND = "\u00f7";

  public static final int CONDITION_FLAG1 = 1;
  public static final int CONDITION_FLAG2 = 2;
  public static final int CONDITION_FLAG3 = 3;

  public static final String STAMP_GOODLUCK = "good luck";
  public static final String STAMP_DOBEST = "do best";
  public static final String STAMP_OK = "ok";
  public static final String STAMP_ALMOST = "almost";

  // 広告の設定
  public static final String AD_SID = "YOUR_AD_SID";
}
