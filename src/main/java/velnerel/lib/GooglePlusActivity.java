/*
 * Runs a GameHelper through the activity lifecycle. onCreate first loads the saved video-ad and
 * login flags, then builds and sets up the helper. onStart, onStop and onActivityResult each
 * forward to it, so sign-in can start and finish.
 */
package velnerel.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;
import com.velnerel.HeroTacTics3.var_;

/**
 * Bottom of the activity chain: loads the saved flags and signs in to Play Games at every start.
 * Subclasses hear the result through onSignInSucceeded and onSignInFailed.
 */
public abstract class GooglePlusActivity extends Activity implements GameHelper.GameHelperListener {

	private GameHelper mGameHelper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UnityAdActivity reads var_.m_bVideoShow right after this.
		var_.loadVideoAd();
		var_.loadGoogleLoginCheck();

		// mGameHelper is assigned only here, so onStart, onStop, onActivityResult and
		// getInvitationId all need onCreate to have run first.
		mGameHelper = new GameHelper(this);
		mGameHelper.setup(this);
	}

	protected void onStart() {
		super.onStart();
		mGameHelper.onStart(this);
	}

	protected void onStop() {
		super.onStop();
		mGameHelper.onStop();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so that the result of a screen the helper started for sign-in reaches it.
		mGameHelper.onActivityResult(requestCode, resultCode, data);
	}

	public String getInvitationId() {
		return mGameHelper.getInvitationId();
	}
}
