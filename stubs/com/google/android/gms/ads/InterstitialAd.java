// Stand-in for AdMob's interstitial (the ad service can't be had here): a load makes one ad
// ready, and show() uses it up, logged under the tag "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * The ad is ready at once and the request is ignored, unlike AdMob, which loads over the
	 * network and reports through its AdListener.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded)
			Log.d("AdMob", "interstitial " + adUnitId);
		loaded = false;
	}
}
