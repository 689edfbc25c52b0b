/*
 * Stand-in for the mediba ad SDK's banner view. The ad service is not part of
 * this project: this view takes the calls the main menu makes and shows no ads.
 */
package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MasAdView extends View {

	public MasAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSid(String sid) {
	}

	public void start() {
	}

	public void stop() {
	}
}
