// Stand-in for the Chartboost ad SDK (the ad service can't be had here): nothing is cached, and
// each show logs its location under the tag "Chartboost".
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {

	public static boolean hasRewardedVideo(String location) {
		return false;
	}

	public static void showRewardedVideo(String location) {
		Log.d("Chartboost", "rewarded video " + location);
	}

	public static boolean hasInterstitial(String location) {
		return false;
	}

	public static void showInterstitial(String location) {
		Log.d("Chartboost", "interstitial " + location);
	}
}
