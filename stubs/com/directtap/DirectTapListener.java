// Stand-in for the DirectTap ad SDK's listener (the ad service can't be had here).
package com.directtap;

import android.app.Activity;

public interface DirectTapListener {
	void onStartWaiting(Activity activity);

	void onDismiss(Activity activity, int cause);

	void onShow(Activity activity);

	boolean onShowNotPossible(Activity activity, int cause);
}
