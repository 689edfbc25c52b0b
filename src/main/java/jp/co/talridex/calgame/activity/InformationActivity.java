/*
 * Shows the information screen and makes its three text views (the BGM link, the homepage and the
 * company link) open their links when tapped.
 */
package jp.co.talridex.calgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import jp.co.talridex.calgame.R;

public class InformationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // レイアウトをセット
        setContentView(R.layout.information_activity);
        
        TextView bgm_url = (TextView) findViewById(R.id.bgm_link_text);
        // Without LinkMovementMethod the links would be shown but would not respond to taps.
        bgm_url.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView company_homepage = (TextView) findViewById(R.id.company_homepage_url);
        company_homepage.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView company_url = (TextView) findViewById(R.id.company_link_url);
        company_url.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
