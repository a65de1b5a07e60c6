// Stand-in for the Play Games sign-in helper (the sign-in service can't be had here): each start
// signs a local player in, unless a test's own call to setSignInFails asked for a failure.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private static boolean signInFails = false;
	private GameHelperListener mListener;

	public GameHelper(Activity activity) {
	}

	public static void setSignInFails(boolean fails) {
		signInFails = fails;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	/**
	 * The listener is called at once on this thread, unlike the real helper, which connects
	 * asynchronously and reports later.
	 */
	public void onStart(Activity activity) {
		if (signInFails)
			mListener.onSignInFailed();
		else
			mListener.onSignInSucceeded();
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public String getInvitationId() {
		return null;
	}
}
