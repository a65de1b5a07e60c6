// Stand-in for the Unity Ads SDK (the ad service can't be had here): init fetches on the main
// thread, and show() plays a video to the end at once.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

	private static IUnityAdsListener listener;
	private static boolean fetched = false;

	/**
	 * Unlike the real SDK, no ads are downloaded here; the fetch always completes on the next
	 * main-loop turn.
	 */
	public static void init(Activity activity, String gameId, final IUnityAdsListener adsListener) {
		listener = adsListener;
		fetched = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				fetched = true;
				adsListener.onFetchCompleted();
			}
		});
	}

	public static void setTestMode(boolean testMode) {
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean canShow() {
		return fetched;
	}

	public static boolean canShowAds() {
		return fetched;
	}

	public static boolean show() {
		if (!fetched)
			return false;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("default", false);
		listener.onHide();
		return true;
	}
}
