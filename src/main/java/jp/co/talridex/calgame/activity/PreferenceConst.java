/*
 * Holds the string keys shared between activities; DIF_LEVEL carries the chosen level from
 * GameMenu to GameStart1.
 */
package jp.co.talridex.calgame.activity;

public class PreferenceConst {

	public static final String SELECTED_NAME = "name";
	
	/**Pass状態の有無*/
	public static final String IS_PASS = "isPass";
	
	/**選択したレベル*/
	public static final String DIF_LEVEL = "dif_level";

}
