// Stand-in for the Metaps offer wall SDK's listener (the ad service can't be had here).
package com.metaps;

import android.app.Activity;

public interface ExchangerListener {
	void onStartWaiting(Activity activity);

	void onDismiss(Activity activity, int cause);

	void onShow(Activity activity);

	boolean onShowNotPossible(Activity activity, int cause);
}
