/*
 * Adds Unity Ads to the Google sign-in activity chain. When var_.m_bVideoShow is set, onCreate
 * starts the ads SDK with this activity as listener, and onResume hands the SDK this activity
 * again. Listener callbacks log and set flags: a video start sets ArmActivity.bCompleteAdTest, an
 * unskipped video hides the ticket banner, and the first fetch tells Unity to stop waiting.
 * Sign-in results set def.bGoogleStart.
 */
package velnerel.lib;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.velnerel.HeroTacTics3.def;
import com.velnerel.HeroTacTics3.var_;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

public class UnityAdActivity extends GooglePlusActivity implements IUnityAdsListener{

	boolean bShow = false;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if ( var_.m_bVideoShow){
			UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", this);
			UnityAds.setTestMode(false);
			UnityAds.changeActivity(this);
		}
		
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// Same flag as onCreate, so the SDK is only touched when it was started.
		if (var_.m_bVideoShow)
			UnityAds.changeActivity(this);
		
	}

	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		return super.onKeyDown(keyCode,event);
	}

	@Override
	public void onSignInFailed() {
		def.bGoogleStart = false;
	}

	@Override
	public void onSignInSucceeded()
	{
		def.bGoogleStart = true;
	}

	@Override
	public void onHide() {
		
		Log.d("devTest", "UnityAds onHide()");
	
	}

	@Override
	public void onShow() {

		Log.d("devTest", "UnityAds onShow()");

	
	}

	@Override
	public void onVideoStarted() {
	
		Log.d("devTest", "UnityAds onVideoStarted()");
		
		ArmActivity.bCompleteAdTest = true;
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		Log.d("devTest", "UnityAds onVideoCompleted! rewardItemKey = "+rewardItemKey+ "skipped = "+ skipped);

		// A skipped video leaves the ticket banner shown.
		if(skipped == false)
		{
			ArmActivity.hideTicketBanner();
		}
	}

	@Override
	public void onFetchCompleted() {
		Log.d("devTest", "UnityAds onFetchCompleted()");
		
		// Runs once: the flag is cleared before Unity is told, so later fetches skip this.
		if ( def.bFirstVideoShow )
    	{
    		def.bFirstVideoShow		=	false;
    		UnityPlayer.UnitySendMessage( "AndroidManager", "ShowWaitFalse", "" );
    		
    		ArmActivity.showShopAdFullMobBanner();
    	}
	}

	@Override
	public void onFetchFailed() {
		Log.d("devTest", "UnityAds onFetchFailed()");

	}
	
}
