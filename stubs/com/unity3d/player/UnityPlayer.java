// Stand-in for the Unity engine's player (the game itself is not here): a plain view as the
// game's screen, and UnitySendMessage logs what the game hears under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class UnityPlayer {

	private final View view;

	public UnityPlayer(Context context) {
		view = new View(context);
		view.setFocusable(true);
	}

	// No settings are shipped, so the caller's defaults apply.
	public Bundle getSettings() {
		return new Bundle();
	}

	public void init(int glesMode, boolean trueColor8888) {
	}

	public View getView() {
		return view;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void quit() {
	}

	public void configurationChanged(Configuration newConfig) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Unlike Unity, which calls the named method on the named GameObject, this stub only logs the
	 * call.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.d("Unity", object + "." + method + "(" + message + ")");
	}
}
