// Stand-in for the Metaps offer wall SDK (the ad service can't be had here): the wall shows once
// started, logged under the tag "Metaps"; before that it is "not yet fully loaded" (3).
package com.metaps;

import android.app.Activity;
import android.util.Log;

public class Exchanger {

	private static boolean started = false;

	public static void start(Activity activity, String applicationCode, int orientation, boolean testMode) {
		started = true;
		Log.d("Metaps", "started " + applicationCode);
	}

	public static void showFullScreen(Activity activity, ExchangerListener listener, boolean fromWall) {
		if (!started) {
			if (listener != null)
				listener.onShowNotPossible(activity, 3);
			return;
		}
		Log.d("Metaps", "offer wall shown");
		if (listener != null)
			listener.onShow(activity);
	}
}
