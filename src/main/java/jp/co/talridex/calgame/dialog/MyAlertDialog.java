/*
 * AlertDialog subclass whose sole constructor requires an explicit theme.
 */
package jp.co.talridex.calgame.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * アプリ共通のテーマで表示するアラートダイアログ
 *
 */
public class MyAlertDialog extends AlertDialog {

	/**
	 * The theme is a style resource ID passed unchanged to AlertDialog.
	 */
	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
	}
}
