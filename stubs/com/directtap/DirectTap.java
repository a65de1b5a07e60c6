// Stand-in for the DirectTap ad SDK (the ad service can't be had here): the icon overlay is a
// plain square over the activity, and the screens report to their listener at once.
package com.directtap;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Imitates the DirectTap classes. The icon size set through a Starter is static state shared by
 * every Icon. Only one overlay exists at a time, because showOverlay removes the previous one
 * first. Each screen calls onShow straight away.
 */
public class DirectTap {

	private static int iconSize = 30;

	public static class Starter {
		public Starter(Activity activity, String applicationCode) {
		}

		public Starter setIconSize(int size) {
			iconSize = size;
			return this;
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
			Log.d("DirectTap", "started");
		}
	}

	public static class Icon {
		private static View overlay;
		private final Activity activity;
		private int position;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconNumber(int number) {
			return this;
		}

		public Icon setIconPosition(int gravity) {
			position = gravity;
			return this;
		}

		public void showOverlay() {
			dismissOverlay();
			int size = (int) (iconSize * activity.getResources().getDisplayMetrics().density);
			overlay = new View(activity);
			overlay.setTag("DirectTap.Icon");
			overlay.setBackgroundColor(Color.rgb(255, 140, 0));
			activity.addContentView(overlay, new FrameLayout.LayoutParams(size, size, position));
		}

		public static void dismissOverlay() {
			if (overlay != null && overlay.getParent() != null)
				((ViewGroup) overlay.getParent()).removeView(overlay);
			overlay = null;
		}
	}

	static class Screen {
		final Activity activity;
		DirectTapListener listener;

		Screen(Activity activity) {
			this.activity = activity;
		}

		void report(String name) {
			Log.d("DirectTap", name + " shown");
			if (listener != null)
				listener.onShow(activity);
		}
	}

	// The exit screen: once it is dismissed, the activity finishes.
	public static class FinishScreen extends Screen {
		public FinishScreen(Activity activity) {
			super(activity);
		}

		public FinishScreen setDirectTapListener(DirectTapListener listener) {
			this.listener = listener;
			return this;
		}

		public void show() {
			report("FinishScreen");
			if (listener != null)
				listener.onDismiss(activity, 0);
			activity.finish();
		}
	}

	public static class FullScreen extends Screen {
		public FullScreen(Activity activity) {
			super(activity);
		}

		public FullScreen setDirectTapListener(DirectTapListener listener) {
			this.listener = listener;
			return this;
		}

		public void show() {
			report("FullScreen");
		}
	}
}
