// Stand-in for the ad SDK's banner view: an empty View that loads and serves no ad and calls nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	/** Destroys the view; the stand-in holds nothing to free. */
	public void destroy() {
	}
}
