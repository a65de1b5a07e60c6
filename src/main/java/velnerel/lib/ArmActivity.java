/*
 * Hosts a Unity player inside an Android activity and gives the game static entry points that may
 * be called from any thread. Each entry point posts a message code to the main-thread handler,
 * which runs the work there: interstitial and video ads, store pages, dialogs, gallery and camera,
 * web popups and phone calls. onCreate sets the static mContext and mHandler, so every static
 * helper depends on onCreate having run first. Dialogs go through showDialog, onCreateDialog and
 * onPrepareDialog, with the text placed in resMsg before each call. The file also covers
 * text-to-speech, microphone capture streamed to Unity as Base64 chunks, and a root check.
 */
package velnerel.lib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velnerel.HeroTacTics3.R;
import com.velnerel.HeroTacTics3.def;
import com.velnerel.HeroTacTics3.var_;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/**
 * Subclasses supply the market id, the update and money hooks and invite handling; this class owns
 * the Unity player and the message dispatch.
 */
public abstract class ArmActivity extends BillingActivity {
	/**
	 * 다이얼로그 용 메시지 메커니즘 때문에 사용한다.
	 */
	public static Context mContext=null;
	/**
	 * Assigned from handler in onCreate; every static show, hide and go method posts here, so
	 * calling one before onCreate dereferences null.
	 */
	public static Handler mHandler=null;

	static EditText _edit;

	public boolean m_bAdViewCheck = false;
	
	/**
	 * Cleared by CompleteFullAdBanner whenever var_.getAdFull() is anything other than 1.
	 */
	public static boolean bCompleteAdTest = false;
	
	public abstract int getMarket();

	public abstract void UpdateGame();

	public abstract void MakeMoney(int p0);
	
	/**
	 * onCreate sets this true when the expiry date has passed, and otherwise copies
	 * bDoArmAuthentication into it.
	 */
	public static boolean bRunLock = false;

	public abstract void acceptInviteToRoom(String invId);
	
	private static final String AD_INSERT_UNIT_ID   = "ca-app-pub-0000000000000000/0000000000"; // ADMOB 삽입광고용 유닛아이디
	
	public static final String ROOT_PATH = "";

	/**
	 * Carried as msg.obj through UPDATE_GAMECENTER into UpdateGameCenter.
	 */
	public static class GameCenterData {
		public int nLose,nRank,nScore,nWin;
		public String strParam;
	}
	
	/**
	 * Does nothing here; subclasses override it to consume the GameCenterData that the handler
	 * passes in.
	 */
	public void UpdateGameCenter(Object m) {
	}

	// 베이스 액티비티 용 다이얼로그 메시지 정의
	public static final int MSDLG_onERROR=0;
	/**
	 * These ids are used as dialog ids for showDialog and also as handler message codes, so a
	 * message value of 0, 2 or 3 reaches the matching handler case.
	 */
	public static final int MSDLG_onQUIT=1;
	public static final int MSDLG_onWAIT=2;
	public static final int MSDLG_onEvent=3;
	/**
	 * Used only when a wait message carries null text; a message with text uses the MSDLG_onWAIT
	 * ProgressDialog instead.
	 */
	TransparentProgressDialog dlgProgress;
	
	// 서브 클래스 용 다이얼로그 메시지 정의
	public static final int SHOW_SIMPLEDIALOG=0;
	/**
	 * These values overlap the base codes. SHOW_SIMPLEDIALOG (0) lands on the MSDLG_onERROR case
	 * and appears as a toast, and SHOW_WAITDIALOG (2) lands on the MSDLG_onWAIT case. Value 1 is
	 * dispatched as a purchase request.
	 */
	public static final int SHOW_PURCHASEDIALOG=1;
	public static final int SHOW_WAITDIALOG=2;
	
	public static final int CALL=100;		// 전화거는 기능
	public static final int ADD_WIDGET=101; // 위젯추가
	public static final int REMOVE_WIDGET=102; // 위젯삭제
	public static final int SHOW_KEYBOARD=103; // 키패드 켜주기
	public static final int OPEN_GALLERY=104; // 사진갤러리 열기
	public static final int TAKE_PICTURE=105; // 카메라 열기
	/**
	 * msg.obj must be a URL string, which the handler opens with ACTION_VIEW.
	 */
	public static final int GO_URL=106; 
	/**
	 * The handler shows the MSDLG_onEvent alert for SHOW_DIALOG.
	 */
	public static final int SHOW_DIALOG=107;
	public static final int KAKAO_LINK=108;

	public static final int SHOW_TICKET_BANNER=203;
	public static final int HIDE_TICKET_BANNER=204;

	public static final int SHOW_ADMOB_INSERT_BANNER=207;
	public static final int HIDE_ADMOB_INSERT_BANNER=208;

	public static final int INSERT_ADMOB_LOAD_BANNER=209;
	
	public static final int SHOW_SHOP_ADFULL_BANNER=210;
	public static final int HIDE_SHOP_ADFULL_BANNER=211;
	
	/**
	 * The handler runs setVideoShow for this code.
	 */
	public static final int SET_VIDEO_SHOW=212;

	
	/**
	 * The var_.m_bFirstVideoInit flag makes this run once per process, and later calls do nothing.
	 * Passing this as the listener means the class chain must implement the Unity Ads listener
	 * type, and changeActivity binds the SDK to this activity.
	 */
	public void setVideoShow() {
		
		// Unity Ads 는 한 번만 초기화한다.
		if(var_.m_bFirstVideoInit == false){
			Log.d("devTest" ,"setVidewShow()" );
			var_.m_bFirstVideoInit = true;
			
			UnityAds.init(this,"UNITY_ADS_GAME_ID",this);
														  
			Log.d("devTest" ,"setVidewShow()0_1" );
			
			UnityAds.setTestMode(false);
			Log.d("devTest" ,"setVidewShow()0_2" );
			
			UnityAds.changeActivity(this);
		}		
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main looper and every case
	 * runs on the UI thread. Ad-related cases swallow exceptions so that a failing ad SDK call
	 * does not end the dispatch.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Alternates on each call. If def.bToggleInsertAdMob starts true, the first call shows
			// the AdMob interstitial and flips the flag, the second shows Chartboost, the third
			// AdMob again, and so on.
			case SHOW_ADMOB_INSERT_BANNER:
				// 호출할 때마다 애드몹 삽입광고와 차트부스트 광고를 번갈아 보여준다.
				try{ 
					if(def.bToggleInsertAdMob == true){
						def.bToggleInsertAdMob=false;
						ShowInsertAd();
					}else{
						def.bToggleInsertAdMob=true;
						ShowChartboost2();
					}

				 }catch(Exception e){}
				break;
			case HIDE_ADMOB_INSERT_BANNER:
				try{ 
			    	HideInsertAd();
				}catch(Exception e){}
				break;
			case INSERT_ADMOB_LOAD_BANNER:
				try{ 
			    	loadInsertAd();
				}catch(Exception e){}
				break;
			// Alternates the same way between the Chartboost rewarded video and the Unity Ads path
			// in setShowShopFullAdBanner, driven by def.bToggleVideoAd.
			case SHOW_SHOP_ADFULL_BANNER:
				// 차트부스트 동영상과 Unity Ads 를 번갈아 보여준다.
				try{ 
					if(def.bToggleVideoAd == true){
						def.bToggleVideoAd=false;
						ShowChartboostVideo();
					}else{
						def.bToggleVideoAd=true;
						setShowShopFullAdBanner();
					}

				}catch(Exception e){}
				break;
			case SHOW_TICKET_BANNER:
				try{ 
		           setShowFullAdBanner();
				}catch(Exception e){}
				break;
			case HIDE_TICKET_BANNER:
				try{ 
				    CompleteFullAdBanner();
				}catch(Exception e){}
				break;
			case SET_VIDEO_SHOW:
				try{ 
				    setVideoShow();
				}catch(Exception e){}
				break;
				
			case GO_URL:
					Uri uri = Uri.parse((String) msg.obj);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				 
				break;

			// ACTION_CALL dials at once, and the app needs call permission for it; any failure
			// falls through to a long toast.
			case CALL:
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ ((String) msg.obj)));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"\ufffd\ufffd\ufffd\u745c\ufffd\u5ac4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.",Toast.LENGTH_LONG).show();
				}
				break;
			case EXIT_BANNER:
				try{ 
							ExitBanner();
				}catch(Exception e){}
			break;		
			case HIDE_BANNER:
				try{ 
				     hideDirectTap();
				}catch(Exception e){}
				break;
			case SHOW_BANNER:
				try{ 
				     startDirectTap();
				}catch(Exception e){}
				break;
				
			// acceptInviteToRoom is abstract, so the subclass decides how the invitation id in
			// msg.obj is used.
			case GOOGLE_INVITED_JOIN:
				acceptInviteToRoom((String) msg.obj);
				break;

			case SHOW_DIALOG:
				// resMsg has to be set before showDialog, because onPrepareDialog copies it into
				// the cached alert each time the dialog is shown.
				resMsg =  (String) msg.obj;
				showDialog(MSDLG_onEvent);
				break;
			case OPEN_GALLERY:
				imgReceiver = (MSUriReciever) msg.obj;
				// The request code 199990 is the one onActivityResult matches to hand the picked
				// image Uri to imgReceiver.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 199990);
				break;
			case TAKE_PICTURE:
				imgReceiver = (MSUriReciever) msg.obj;
				// The Uri is stored before the camera starts because a capture with EXTRA_OUTPUT
				// writes to that file, and onActivityResult for code 199991 passes imgUri rather
				// than the result intent. A name such as 1700000000000.jpg goes under the public
				// DCIM folder.
				imgUri = Uri.fromFile(getPublicDCIMFile(System.currentTimeMillis() + ".jpg"));
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imgUri), 199991);
				break;
			case OPEN_WEBWINDOW:
				// msg.getData() holds the x, y, width and height bundle that OpenWebWindow built.
				ShowPopupWebBrowser((String) msg.obj, msg.getData());
				break;
			case MSDLG_onERROR:
				String strMsg = (String) msg.obj;
				// A message with no newline gets a short toast; one such as "a\nb" gets a long
				// toast.
				Toast toast = Toast.makeText(getApplicationContext(), strMsg,
						((strMsg.indexOf('\n')==-1)?Toast.LENGTH_SHORT :Toast.LENGTH_LONG));
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
				break;

			// GO_SEARCH also has the value 3, so goSearch ends up here and opens the store search.
			case MSDLG_onEvent:
				searchMarket();
				break;
			// The string in msg.obj is the product or package id that linkApps turns into a store
			// link.
			case GO_DOWNLOAD:
				linkApps((String) msg.obj);
				break;
			case UPDATE_GAMECENTER:
				UpdateGameCenter((GameCenterData) msg.obj);
				break;
				
			case MSDLG_onWAIT:
				resMsg = (String) msg.obj;
				// Null text selects the transparent spinner and any text selects the
				// ProgressDialog. In both modes arg1 == 1 shows and any other value hides; for
				// example, showWaitDialog(false, null) cancels dlgProgress if one exists.
				if (resMsg == null) {
					if (msg.arg1 == 1) {
						// Each show creates a new spinner and overwrites dlgProgress, so a later
						// hide cancels only the most recent one.
						dlgProgress = TransparentProgressDialog.show(mContext);
					} else if (dlgProgress != null) {
						dlgProgress.cancel();
					}
				} else {
					if (msg.arg1 == 1) {
						showDialog(MSDLG_onWAIT);
					} else {
						removeDialog(MSDLG_onWAIT);
					}
				}
				break;

			case SHOW_PURCHASEDIALOG:
				Log.d("devTest", "runBillService call!!");
				// runBillService receives the object given to showPurchaseDialog unchanged.
				runBillService(msg.obj);
				break;
			case EXIT:
				Log.d("devTEST", "case EXIT IN MSDLG_onQUIT call() ");
				// EXIT (200) from showExit opens the same quit confirmation as the back key.
				showDialog(MSDLG_onQUIT);
				break;

			}
		}
	};
	
	
	// ARM 인증 하기
	public boolean bDoArmAuthentication = false;
	/**
	 * Neither field is read in this class; bDoArmAuthentication decides in onCreate whether
	 * runArmService runs.
	 */
	public boolean bDoExpireCheck = false;
	/**
	 * A time in the format parsed by Time.parse3339; null skips the expiry check. A subclass has
	 * to assign it in its constructor or field initializer, because onCreate reads it before
	 * anything else can.
	 */
	protected String strExpiredAt = null;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 m_bAdViewCheck = false;
		mContext = this;
		super.onCreate(savedInstanceState);
		mHandler = handler;
		// The engine is static and shared. Its init callback only logs, so speech requested before
		// initialization may simply fail inside doSpeech's catch.
		mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				Log.d("velnerel.lib", "TTS init " + status);
			}
		});
		strInvitedId= "";
		
		// Keeps the display on for the whole lifetime of the game window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (strExpiredAt != null) {
			Time tExpire = new Time();
			Time tNow = new Time();
			tNow.setToNow();
			tExpire.parse3339(strExpiredAt);
			// Once the current time passes the expiry, onCreate shows only the error dialog and
			// returns early; its Quit button finishes the activity.
			if (tNow.after(tExpire)) {
				bRunLock=true;
				// 사용기간이 지났으면 안내 후 종료시킨다.
				resMsg = "사용기간이 만료되었습니다. 본버전은 테스트용 버전으로 더 이상 이용이 불가능합니다.\n정식판을 이용해주시기 바랍니다.";
				showDialog(MSDLG_onERROR);
				return;
			}
		}

		// resMsg is filled in before the check so that the error dialog has its text if
		// runArmService returns false.
		bRunLock = this.bDoArmAuthentication;
		resMsg = "ARM authentication fail.";
		if (this.bDoArmAuthentication && runArmService() == false ) { 
				showDialog(MSDLG_onERROR);
		}
		
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);		
		
		mUnityPlayer = new UnityPlayer(this);
		
		// The Unity player settings decide whether the status bar is hidden (default true) and
		// which GLES mode to use (default 1).
		if(mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		
		mUnityPlayer.init(glesMode, false);

		View playerView = mUnityPlayer.getView();
		// The player's view becomes the whole content and takes focus so that it receives key and
		// touch input.
		setContentView(playerView);
		playerView.requestFocus();
		
		setupAdsInsert();
		
		// Tells the Unity object AndroidManager whether video ads are enabled, as "1" or "0";
		// AdVideoShowCheck sends the same message again later.
		if(var_.m_bVideoShow == true){
			Log.d("devTest" ,"setVideoAdShow 1 call!" );
			UnityPlayer.UnitySendMessage("AndroidManager", "setVideoAdShow", "1");
		}else{
			Log.d("devTest" ,"setVideoAdShow 0 call!" );
			UnityPlayer.UnitySendMessage("AndroidManager", "setVideoAdShow", "0");
		}
	}
	
	AdRequest adRequest;
	public InterstitialAd adMobInsertView;
	/**
	 * Creates the AdMob interstitial and starts the first load. loadInsertAd and ShowInsertAd rely
	 * on adMobInsertView and adRequest being set here.
	 */
	public void setupAdsInsert()
	{	 
		 adMobInsertView = new InterstitialAd(this);
		 adMobInsertView.setAdUnitId(AD_INSERT_UNIT_ID);
		 adRequest = new AdRequest.Builder().build();
		 adMobInsertView.loadAd(adRequest);
		 Log.d("devTest", "setupAdsInsert call!");
	}
	
	
 
	/**
	 * When video ads are disabled it sends SimplePopup with code "54" to Unity instead.
	 * hasRewardedVideo changes only the log text, and the show call is made either way.
	 */
	public void ShowChartboostVideo()
	{
		if(var_.m_bVideoShow == true)
		{
		String loadingLevelToast = "Loading Rewarded Interstitial";
		if (Chartboost.hasRewardedVideo("Achievements")) {
			loadingLevelToast = "Loading Rewarded Interstitial From Cache";
		}
		
		Log.d("devTest", loadingLevelToast);
		Chartboost.showRewardedVideo("Achievements");
		}
		else
		{
			UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup", Integer.toString(54) );
		}
	}
	
	
	/**
	 * Runs only when var_.IsAdShow() allows it. The cache check has an empty body, so
	 * showInterstitial is called whether or not an ad is cached.
	 */
	public void ShowChartboost2()
	{ 		
		Log.d("dev99", "ShowChartboost call()");
		if (var_.IsAdShow()) {
			if (Chartboost.hasInterstitial("Leaderboard")) {
			}
			Chartboost.showInterstitial("Leaderboard");
		}
	}

	/**
	 * Guarded by def.bFirstChartBoost, so only the first call while that flag is true shows an
	 * interstitial.
	 */
	public void ShowChartboost() {
		if (def.bFirstChartBoost) {
			def.bFirstChartBoost = false;
			ShowChartboost2(); 
		}
	}
	 
	
	/**
	 * Requires setupAdsInsert to have created adMobInsertView and adRequest. It reuses the same
	 * request and reloads only when no ad is ready.
	 */
	public void loadInsertAd(){
		Log.d("devTest", "loadInsertAd call!");
		
		if(adMobInsertView.isLoaded()){
			Log.d("devTest", "Insert Ad isLoaded complete!");
		}else{
			Log.d("devTest", "Insert Ad now isLoaded !");
		adMobInsertView.loadAd(adRequest);
		}
	}
	
	
	/**
	 * When nothing has loaded it only logs; a later INSERT_ADMOB_LOAD_BANNER message can start a
	 * new load.
	 */
	public void ShowInsertAd(){
        Log.d("devTest", "ShowInsertAd call!");
		if (adMobInsertView != null && adMobInsertView.isLoaded() == true)
		{
			Log.d("devTest", "ShowInsertAd show call!");
			adMobInsertView.show(); 
		}
		else{
			Log.d("devTest", "ShowInsertAd Not show" );
		}
       
	}
	
	public void HideInsertAd(){
	}
	
	/**
	 * On success it sets var_.bShopFullAdShow so that CompleteFullAdBanner later reports
	 * CompleteFullAd to Unity. Unity receives SimplePopup "53" when no ad can be shown and "54"
	 * when video is disabled.
	 */
	public void setShowShopFullAdBanner(){
		
		if(var_.m_bVideoShow == true){
		if(UnityAds.canShow() && UnityAds.canShowAds()){
			UnityAds.show(); 
		 	var_.bShopFullAdShow = true;
		} else {
			UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup", Integer.toString(53) ); 
		}}
		else
		{
			UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup", Integer.toString(54) );
		}
	}
	
	/**
	 * Same Unity Ads path as the shop version but without setting bShopFullAdShow, so no
	 * CompleteFullAd report follows.
	 */
	public void setShowFullAdBanner(){
		if(var_.m_bVideoShow == true){
			if(UnityAds.canShow() && UnityAds.canShowAds()){
				UnityAds.show(); 
			 	 
			} else {
				UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup", Integer.toString(53) ); 
			}}
			else
			{
				UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup", Integer.toString(54) );
			}
	}
	
	/**
	 * var_.getAdFull() == 1 leaves bCompleteAdTest as it is, and every other value clears it. The
	 * ad state is then reset, and CompleteFullAd is sent to Unity at most once for each shop ad
	 * shown.
	 */
	public void CompleteFullAdBanner(){
		if(var_.getAdFull() == 1) {
		} else if(var_.getAdFull() == 2) {
				bCompleteAdTest = false;
		}
		else{
			bCompleteAdTest = false;
		}
		
		var_.InitAdFull();
		
		if(var_.bShopFullAdShow == true){
			var_.bShopFullAdShow = false;
			UnityPlayer.UnitySendMessage("AndroidManager", "CompleteFullAd", "");
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the Unity player together with the activity; onPause may already have called quit
		// when finishing.
		mUnityPlayer.quit();
	}

	@Override
	protected void onPause() {
		Log.d("devTest", "ArmActivity onPause()");
		 
		// Unity is told about the pause before the player is paused, so its script can still
		// react.
		UnityPlayer.UnitySendMessage("AndroidManager", "pauseCall", "");
		
		super.onPause();
		// While var_.bGoogleShare is set, the player keeps running through this pause; onResume
		// clears the flag, so the skip covers only one pause/resume pair.
		if(var_.bGoogleShare == false)
		{
			mUnityPlayer.pause();
			Log.d("devTest", "mUnityPlayer.pause()");
		}
		if (isFinishing()) {
			Log.d("devTest", "ArmActivity isFinishing()");
			mUnityPlayer.quit();

		}
	}

	@Override
	protected void onResume() {
		Log.d("devTest", "ArmActivity onResume()");
		 

		super.onResume();
		
		Log.d("devTest", "A");
		
		if(var_.bGoogleShare == false)
		{
			mUnityPlayer.resume();
			Log.d("devTest", "mUnityPlayer.resume()");
		}
		
		Log.d("devTest", "B");
		// Cleared after the resume check so that the next pause behaves normally again.
		var_.bGoogleShare =false;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Configuration and focus changes are forwarded so the Unity player can update its surface
		// and input state.
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		Log.d("devTest", "ArmActivity onBackPressed()");
		// Removing the cached dialog first makes onCreateDialog build it again, so the quit text
		// follows the current device language.
		removeDialog(MSDLG_onQUIT);
		showDialog(MSDLG_onQUIT);
	}
	
	private UnityPlayer mUnityPlayer;

	/**
	 * Runs on every showDialog, even for cached dialogs, and refreshes the text from resMsg. For
	 * the wait dialog an empty resMsg becomes the loading string resource.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case MSDLG_onWAIT:
			((ProgressDialog) dialog).setMessage("".equals(resMsg)? getString(R.string.ms_msg_Loading) : resMsg);
			break;

		case MSDLG_onEvent:
			((AlertDialog) dialog).setMessage(resMsg);
			break;
		default:
			break;
		}
	}

	
	@SuppressWarnings("deprecation")
	@Override
	protected  Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;
		switch (id) {
		case MSDLG_onERROR:
			dialog =  new AlertDialog.Builder(ArmActivity.this).setTitle("System Alert")
					.setMessage(resMsg)
					.setPositiveButton("Quit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).create();
			break;
			
		case MSDLG_onEvent:
			builder = new AlertDialog.Builder(ArmActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(getString(android.R.string.dialog_alert_title));
			builder.setMessage(resMsg);
			builder.setPositiveButton(getString(android.R.string.ok), null);
			dialog =  builder.create();
			break;
						
		case MSDLG_onQUIT:
			Log.d("devTEST", "onCreateDialog IN MSDLG_onQUIT call() ");
			String language = Locale.getDefault().getLanguage();
			// Korean text is used only when the default locale language is "ko"; every other
			// language gets English.
			if(language.equals("ko")){
				dialog = new AlertDialog.Builder(ArmActivity.this).setTitle("게임종료")
					.setMessage("종료하시겠습니까?")
					.setCancelable(false)
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// System.exit ends the whole process at once, without the normal
							// finish and destroy callbacks.
							System.exit(1);
						}})
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}}).create();
			}else{
				dialog = new AlertDialog.Builder(ArmActivity.this).setTitle("Quit")
						.setMessage("Would you end this game?") 
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								System.exit(1);
							}})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}}).create();
			}
			break;
			
		case MSDLG_onWAIT: // 프로그래스 다이얼로그 생성
			// Indeterminate and not cancellable, so it closes only through a hide message that
			// calls removeDialog.
			dialog = new ProgressDialog(ArmActivity.this);
			((ProgressDialog)dialog).setIndeterminate(true);
			((ProgressDialog)dialog).setCancelable(false);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Chooses the store by def.TargetMarket; a value outside 1 to 7 does nothing. Each branch
	 * catches a failed launch and shows a toast.
	 */
	private void linkApps(String strParam) {
		Intent intent = new Intent();
		switch (def.TargetMarket) {
		case 1: // T스토어
			String PRODUCT_AUTO_DOWN = "/0";
			// With parameter "ABC" the store receives the bytes of "PRODUCT_VIEW/ABC/0".
			strParam = strParam + PRODUCT_AUTO_DOWN;
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
				intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + strParam).getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "TStore\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;
		case 2: // OZ 스토어
		case 5:
		case 6:
			 
			try {
				 
				// Uses whichever of the two store packages is installed, preferring the first
				// name; values 2, 5 and 6 share this branch.
				if (isInstalledPackage("android.lgt.appstore")) {
					intent.setClassName("android.lgt.appstore","android.lgt.appstore.Store");
				} else {
					intent.setClassName("com.lguplus.appstore","com.lguplus.appstore.Store");
				}				
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("payload", "PID=" + strParam);
				startActivity(intent);
				
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"OZ Store\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;
		case 3: // 올레마켓
			try {
				intent.setAction("android.intent.action.VIEW");
				intent.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
				intent.putExtra("CONTENT_TYPE", "APPLICATION");
				intent.putExtra("P_TYPE", "c");
				intent.putExtra("P_ID", strParam);
				intent.putExtra("N_ID", "A001006");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Olle Store\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;

		case 4: // 구글 플레이
			try {
				intent.setAction("android.intent.action.VIEW");
				// Value 4 opens the market details page for the given package id.
				intent.setData(Uri.parse("market://details?id=" + strParam));
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"Reinstall Google market,please.", Toast.LENGTH_LONG).show();
			}
			break;

		case 7: // 삼성 앱스
			try {
				intent.setData(Uri.parse("samsungapps://ProductDetail/"	+ strParam));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"Reinstall Samsung Apps,please.", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Opens a store search or listing instead of a single product; unlike linkApps, values 5 and 6
	 * go to the market search here.
	 */
	private void searchMarket() {
		
		Intent intent = new Intent();
		switch (def.TargetMarket) {
		case 1: // T스토어
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040",
						"com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
				intent.putExtra("com.skt.skaf.COL.URI",
						"SEARCH_ACTION/0/마나스톤".getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER",
						"A000Z00040");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "TStore용 어플이 아닙니다.",	Toast.LENGTH_LONG).show();
			}
			break;
		case 2: // OZ 스토어
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				if (isInstalledPackage("android.lgt.appstore")) {
					intent.setClassName("android.lgt.appstore",
							"android.lgt.appstore.SearchResultList");
				} else {
					intent.setClassName("com.lguplus.appstore",
							"com.lguplus.appstore.SearchResultList");
				}
				intent.putExtra("Recognition", true);
				intent.putExtra("SearchWord", "마나스톤");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"OZ Store용 어플이 아닙니다.", Toast.LENGTH_LONG).show();
			}
			break;
		case 3: // 올레마켓
			
			try {
				intent.setAction("android.intent.action.VIEW");
				intent.setType("vnd.kt.olleh.storefront/search.kt.olleh.storefront");				
				intent.putExtra("N_ID", "A");
				intent.putExtra("KEYWORD", "마나스톤게임");
				startActivity(intent);		
				
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"Olle Store용 어플이 아닙니다.", Toast.LENGTH_LONG).show();
			}
			
			break;

		case 4: // 구글 플레이
		case 5:
		case 6:
			try {
				intent.setAction("android.intent.action.VIEW");								
				intent.setData(Uri.parse("market://search?q=pub:VELNEREL"));
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"Reinstall Google market,please.", Toast.LENGTH_LONG).show();
			}
			break;

		case 7: // 삼성 앱스
			try {
				intent.setData(Uri.parse("samsungapps://MainPage/"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);		
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"Reinstall Samsung Apps,please.", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only builds the path. mkdirs creates DCIM if it is missing, and its result is ignored, but
	 * the file itself is not created.
	 */
	private File getPublicDCIMFile(String strFileName) {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);  
		path.mkdirs();
		File file = new File(path, strFileName);
		return file;
	}

	public void kakaoLink(String strMessage, String UUID) {
		String strExecute = "VELNEREL://" + getPackageName() + "?uuid=" + UUID;
		ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		metaInfoAndroid.put("os", "android");
		metaInfoAndroid.put("devicetype", "phone");
		metaInfoAndroid.put("installurl", "market://details?id=" + PID);
		metaInfoAndroid.put("executeurl", strExecute);
		metaInfoArray.add(metaInfoAndroid);

		KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
		if (!kakaoLink.isAvailableIntent()) {
			resMsg = "카카오톡이 설치되지 않았습니다.";
			showDialog(MSDLG_onEvent);
		} else {
			try {
				kakaoLink.openKakaoAppLink(this, strExecute, strMessage, getPackageName(),
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
						getString(R.string.app_name), "UTF-8", metaInfoArray);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}
		
	public static final String ROOTING_PATH_1 = "/system/bin/su";
	public static final String ROOTING_PATH_2 = "/system/xbin/su";
	public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
	public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";
	
	public static String strLocaleQuit = "제목\n"+"종료?"+"\n확인\n"+"취소";
	
	// 실행 중인 프로세스 이름에 processName 이 포함되어 있는지 확인한다.
	@SuppressLint("DefaultLocale")
	static public boolean isNamedProcessRunning(String processName)
	{
		if(processName!=null)
			{
				String uPN = processName.toUpperCase();
				ActivityManager manager 
		    	= (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
				List< ActivityManager.RunningAppProcessInfo > processes 
    			= manager.getRunningAppProcesses();
    		
				for(ActivityManager.RunningAppProcessInfo process : processes)
				{   
					String uRPN = process.processName.toUpperCase();
					if(uPN.equals(uRPN))
					{
						return true;
					}
				
					if(uRPN.contains(uPN)) 
					{
						return true;
					}
				}
			}  
			return false;
		}
	
	
	static boolean bRootedCheck = false;
	/**
	 * Static result shared with the background su thread and kept from earlier calls.
	 */
	static boolean bRooted = false;
	// su 실행을 1초간 시도해 보고, 실패하면 루팅 관련 파일 존재 여부로 판단한다.
	static public boolean isRooted() {
		 
		// If su runs and exits with any value other than 255, the device counts as rooted. If su
		// cannot be started, the exception is swallowed and bRooted stays unchanged.
		Thread timerThread = new Thread(){
			public void run(){
				try{
						Process p = Runtime.getRuntime().exec("su");
						DataOutputStream os = new DataOutputStream(p.getOutputStream());  
						os.writeBytes("echo \"Do I have root?\" >/system/sd/temporary.txt\n"); 
						os.writeBytes("exit\n");
						os.flush();   
						os.close();

						try {
							p.waitFor();
							bRooted = p.exitValue() != 255;
							p.destroy();
						} catch (InterruptedException e) { 
							 
						} 
					}catch(Exception e){
						 
					}
                super.run();
			}
		};
	
		timerThread.start();
		 
		try{
			// The caller is blocked for one second; whatever the thread has written by then is
			// used, and a thread still waiting may set bRooted later.
			Thread.sleep(1000);
		}catch(InterruptedException e){
			 e.printStackTrace(); 
		}

		// Only when su gave no positive result does it fall back to checking the known file paths.
		if(bRooted == false)
		{	bRooted = checkRootingFiles(RootFilesPath);
		     
		}
		return bRooted;
	}

	static public String[] RootFilesPath = { ROOTING_PATH_1, ROOTING_PATH_2, ROOTING_PATH_3, ROOTING_PATH_4 };
    /**
     * Returns true at the first path that exists as a regular file; an empty array, or paths that
     * are missing or are directories, give false.
     */
    private static boolean checkRootingFiles(String[] filePaths){
    	
			boolean result = false;
	   	  
			for(String path : filePaths){
				File file = new File(path);
				if(file != null && file.exists() && file.isFile()) {
					result = true;
					break;
				} else {
					result = false;
				}
		}
		return result;
	}

	public String getVersionName() {
		// Returns an empty string before onCreate and "not Found" if the package lookup fails.
		if (mContext == null) return "";
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "not Found";
		}
	}

	public String getVersionCode() {
		if (mContext == null) return "";
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			// The integer version code as a decimal string, e.g. 12 becomes "12".
			return Integer.toString(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "not Found";
		}
	}

	/**
	 * Any package name that the package manager cannot resolve gives false; needs mContext to be
	 * set.
	 */
	public static boolean isInstalledPackage(String strPackageName) {
		try {
			mContext.getPackageManager().getPackageInfo(strPackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public static final int EXIT_BANNER=142;
	/**
	 * 음성 안내용 TTS 엔진
	 */
	public static final int GOOGLE_INVITED_JOIN = 143;
	private static TextToSpeech mTts = null;
	/**
	 * When false, doSpeech and stopSpeech both do nothing.
	 */
	protected static boolean bText2Speech=true;
	public static final int EXIT=200;

	public static final int SHOW_BANNER=140;
	public static final int HIDE_BANNER=141;
	
	/**
	 * The last text passed to speak, used by doSpeech to avoid repeating a sentence that is still
	 * being spoken.
	 */
	static String strSpeaking = null;
	
	/**
	 * GO_SEARCH (3) equals MSDLG_onEvent, which is the handler case that runs searchMarket.
	 */
	public static final int GO_SEARCH=3;
	public static final int GO_DOWNLOAD=4;
	public static final int UPDATE_GAMECENTER=5;

	/**
	 * Used as a FIFO queue: AddHelpMessage appends at the end and ShowHelpMessage removes index 0,
	 * the oldest entry.
	 */
	static Stack<String> stkStrHelp = new Stack<String>();

	/**
	 * Reset to an empty string on each onCreate.
	 */
	public static String strInvitedId;
    
    /**
     * Vibrates for tMili milliseconds through the system vibrator; this needs the vibrate
     * permission.
     */
    public static void doVibration(int tMili){
    	Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(tMili);
        return;
    }
 
    /**
     * These helpers only enqueue a message, so they return at once and the work happens later on
     * the main thread.
     */
    public static void showInsertAdMobBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_ADMOB_INSERT_BANNER,null));
	}
    
    public static void InsertAdLoadBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.INSERT_ADMOB_LOAD_BANNER,null));
	}
    
    public static void hideInsertAdMobBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.HIDE_ADMOB_INSERT_BANNER,null));
	}

    public static void showTicketBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_TICKET_BANNER,null));
	}
    
    public static void hideTicketBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.HIDE_TICKET_BANNER,null));
	}

    public static void hideShopAdFullMobBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.HIDE_SHOP_ADFULL_BANNER,null));
	}
    
    public static void showShopAdFullMobBanner() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_SHOP_ADFULL_BANNER,null));
	}
    
    /**
     * Sends code 2, the MSDLG_onWAIT case, with arg1 1 to show or 0 to hide; null text selects the
     * transparent spinner.
     */
    public static void showWaitDialog(boolean bShow,CharSequence szMsg) {
		mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_WAITDIALOG,bShow?1:0,0, szMsg));
	}

    /**
     * Sends code 0, which the handler shows as a bottom toast.
     */
    public void showSimpleDialog(CharSequence szMsg) {
		mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_SIMPLEDIALOG, szMsg));
    }
    
    public static void SetVideoAdFullShow() {
    	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SET_VIDEO_SHOW,null));
	}

    public static void showBriefMsg(CharSequence szMsg) {
	// Shows the text as a toast and also speaks it with QUEUE_FLUSH; szMsg has to be a String,
	// because it is cast for doSpeech.
	mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_SIMPLEDIALOG, szMsg));
	// 음성으로도 안내한다.
	doSpeech((String)szMsg,true);
    }
    
    public static void showBanner() {
		mHandler.sendMessage(Message.obtain(mHandler,ArmActivity.SHOW_BANNER,null));
	}

    public static void hideBanner() {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.HIDE_BANNER,null));
	}
    public static void ExitBannerHide() {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.EXIT_BANNER,null));
	}
    
    public static void showExit() {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.EXIT,null));
    }
    
	public static void showMessageBox(CharSequence szMsg) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.SHOW_DIALOG, szMsg));
	}
	
	public static void showPurchaseDialog(Object obj) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.SHOW_PURCHASEDIALOG, obj));
	}
	
	/**
	 * Message.obtain without an object sends code 3, which the handler handles as the store
	 * search.
	 */
	public static void goSearch() {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.GO_SEARCH));		
	}

	public static void goAcceptInviteToRoom(String invId) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.GOOGLE_INVITED_JOIN, invId));		
	}

	public static void goDownload(String strPackageName) {        
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.GO_DOWNLOAD,strPackageName));
	}
	
	public static void updateGameCenter(GameCenterData m) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.UPDATE_GAMECENTER,m));
	}

	public static void callPhone(String strPhoneNumber) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.CALL,strPhoneNumber));
	}

	/**
	 * The receiver is held in imgReceiver until the picker returns; a second call before then
	 * replaces it.
	 */
	public static void openGallery(MSUriReciever rcv) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.OPEN_GALLERY,rcv));
	}
	
	public static void takePicture(MSUriReciever rcv) {
		mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.TAKE_PICTURE,rcv));
	}
	
	public static void goURL(String strURL) {
			mHandler.sendMessage(Message.obtain(mHandler, ArmActivity.GO_URL,strURL));
	}
	

    /**
     * Has the side effect of switching the shared engine to the default locale; it returns true
     * unless that language is missing or unsupported.
     */
    public boolean canSpeakLocale(){
        boolean bResult = false;
        if (mTts != null) {
            int nResult = mTts.setLanguage(Locale.getDefault());
            if (nResult != TextToSpeech.LANG_MISSING_DATA && nResult != TextToSpeech.LANG_NOT_SUPPORTED) bResult = true;
        }
        return bResult;
    }
    
    /**
     * Same test for a given locale, and it also leaves the engine set to that locale.
     */
    public boolean canSpeakLocale(Locale lo){
        boolean bResult = false;
        if (mTts != null) {
            int nResult = mTts.setLanguage(lo);
            if (nResult != TextToSpeech.LANG_MISSING_DATA && nResult != TextToSpeech.LANG_NOT_SUPPORTED) bResult = true;
        }
        return bResult;
    }
    
	public static String doSpeech(String szMsg,boolean bFlush) {
		return doSpeech(szMsg, Locale.getDefault(),bFlush);
	}
	

	/**
	 * 일체의 음성발생 기능을 정지시킨다.
	 */
	public static void stopSpeech() {
		// Stops any current or queued speech when the engine exists and speech is enabled.
		if(mTts != null && bText2Speech) mTts.stop();
	}

	public static boolean isSpeaking(){
		return (mTts != null) && mTts.isSpeaking();
	}
	
	public static void AddHelpMessage(String szMsg){
		stkStrHelp.add(szMsg);
	}
	
	static void ShowHelpMessage(){
		if(!stkStrHelp.isEmpty()&&!isSpeaking()){
			// Speaks and toasts one queued message per call, and only while nothing is being
			// spoken, so repeated calls work through the queue in order.
			showBriefMsg(stkStrHelp.remove(0));
		}
	}
	
	/**
	 * Always returns szMsg, so callers can pass the text on. Speech is skipped for null text, a
	 * missing engine or disabled speech, and when the locale cannot be set.
	 */
	public static String doSpeech(String szMsg, Locale loc, boolean bFlush) {
		try {
			if (szMsg != null && mTts != null && bText2Speech){
				// != compares references, so an equal Locale held in a different object still
				// triggers setLanguage.
				if(loc != mTts.getLanguage()){
					int nResult = mTts.setLanguage(loc) ;
		            if (nResult == TextToSpeech.LANG_MISSING_DATA || nResult == TextToSpeech.LANG_NOT_SUPPORTED) return szMsg;
				}
				// 같은 문장을 말하는 중이면 다시 말하지 않는다.
				if(!mTts.isSpeaking() || !szMsg.equals(strSpeaking)) {
					// QUEUE_FLUSH drops pending speech, QUEUE_ADD appends. Saying "hello" twice
					// while the first is still playing is skipped; once playback ends, it is
					// spoken again.
					mTts.speak(szMsg, bFlush ? TextToSpeech.QUEUE_FLUSH: TextToSpeech.QUEUE_ADD, null);
					strSpeaking=szMsg;
				}
			}
		} catch (Exception e) {
			Log.d("velnerel.lib", "TTS failed."+ e.toString());
		}
		return szMsg;
	}

	
	/**
	 * Posts SHOW_BANNER so that the banner starts on the main thread.
	 */
	public void ShowDirectBanner(){
		Log.d("devTest", "ShowDirectBanner call!!");
		showBanner(); 
	}
	
	public void HideDirectBanner(){
		Log.d("devTest", "HideDirectBanner call!!");
		hideBanner();
	}
	
	/**
	 * Only clears def.bExitBannerShow; it posts no message.
	 */
	public void ExitBannerDelete() {
		Log.d("devTest", "1ExitBannerHide call!!");
		def.bExitBannerShow = false;

		Log.d("devTest", "2ExitBannerHide call!!");
	}

	/**
	 * Sends the same setVideoAdShow "1"/"0" message as the end of onCreate, reflecting the current
	 * var_.m_bVideoShow.
	 */
	public void AdVideoShowCheck() {
		if(var_.m_bVideoShow == true){
			Log.d("devTest" ,"AdVideoShowCheck setVideoAdShow 1 call!" );
			UnityPlayer.UnitySendMessage("AndroidManager", "setVideoAdShow", "1");
		}else{
			Log.d("devTest" ,"AdVideoShowCheck setVideoAdShow 0 call!" );
			UnityPlayer.UnitySendMessage("AndroidManager", "setVideoAdShow", "0");
		}
	}
	
	/**
	 * The single open web popup; opening a new one dismisses the old one first.
	 */
	Dialog popupWebView;
	/**
	 * An empty or null URL closes the popup directly on the calling thread. Any other URL is
	 * posted with its size and position bundle so that the dialog is built on the main thread.
	 */
	public void OpenWebWindow(String strURL, int x, int y, int width, int height) {
		
		// 주소가 비어 있으면 열려 있는 웹 창을 닫는다.
		if (strURL == null || strURL.length() == 0) {
			if (popupWebView != null) {
				popupWebView.dismiss();
				popupWebView = null;
			}

		} else {
			Message msg = Message.obtain(mHandler, ArmActivity.OPEN_WEBWINDOW, strURL);
			Bundle data = new Bundle();
			
			data.putInt("x", x);
			data.putInt("y", y);
			data.putInt("width", width);
			data.putInt("height", height);
			msg.setData(data);
			
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Appended as rid to every link followed inside the popup; while null it appears as
	 * "rid=null".
	 */
	public static String strEndUserID=null;
	public static final int OPEN_WEBWINDOW = 109;
	@SuppressLint("RtlHardcoded")
	void ShowPopupWebBrowser(String strURL, Bundle pos) {
		Log.d("devTEST", "ShowPopupWebBrowser call() ");
		int x = pos.getInt("x");
		int y = pos.getInt("y");
		int w = pos.getInt("width");
		int h = pos.getInt("height");
		if (popupWebView != null)
			popupWebView.dismiss();
		popupWebView = new Dialog(ArmActivity.this);
		popupWebView.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout layout = new RelativeLayout(ArmActivity.this);

		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		
		// 웹뷰
		layout.addView(prepareWebView(strURL));

		// 종료 버튼
		Button exitButton = new Button(mContext);
		// A fixed id gives the button an identity inside the RelativeLayout.
		exitButton.setId(1);
		exitButton.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
		exitButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						popupWebView.dismiss();
						
					} 
				});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.alignWithParent = true;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		layout.addView(exitButton,lp);
		 
		popupWebView.setContentView(layout);

		WindowManager.LayoutParams params =popupWebView.getWindow().getAttributes();
		params.width = w;
		params.height = h;
		popupWebView.getWindow().setAttributes(params);
		popupWebView.show();
	}

	

	@SuppressLint("SetJavaScriptEnabled")
	WebView prepareWebView(String URL) {
		WebView webView = new WebView(mContext);
		
		webView.requestFocusFromTouch();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.requestFocus(View.FOCUS_DOWN);
		
		CookieSyncManager.createInstance(webView.getContext()); 
		CookieManager cookieManager = CookieManager.getInstance(); 
		cookieManager.setAcceptCookie(true); 
		
		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				CookieSyncManager.getInstance().sync();
				super.onPageFinished(view, url);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (!url.contains("?")) url += "?";
				url += "&rid=" + strEndUserID;				
				
				view.loadUrl(url);
				return true;
			}
		});

		webView.loadUrl(URL);
		return webView;
	}
	
	// 녹음한 PCM 데이터를 Base64 로 나누어 Unity 쪽으로 전달한다.
	@SuppressLint("NewApi")
	public boolean RecordAudio(int nSecond,int nFreq) {
		Thread RecordJob = new Thread () {
			public void run()
			{
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				int nPosition = 0;
				// 16-bit mono uses two bytes per sample, so 8000 Hz for 3 seconds gives 8000*2*3 =
				// 48000 bytes to capture.
				int nPCMSize=nFreq*2*nSecond;
				int nChunkSize=AudioRecord.getMinBufferSize(nFreq, AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
				byte data[] = new byte[nChunkSize];
				AudioRecord recordInstance = new AudioRecord(
						MediaRecorder.AudioSource.MIC,
						nFreq,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						nChunkSize*10);
				if(recordInstance.getState() == AudioRecord.STATE_INITIALIZED) {
					recordInstance.startRecording();		
					while (nPosition<nPCMSize) 
					{
						// The last read is cut to the remaining byte count so that the total stops
						// at nPCMSize.
						int nRead= recordInstance.read(data, 0, Math.min(nPCMSize-nPosition, nChunkSize));
						nPosition+=nRead;
						// Each chunk goes to the Unity object VoiceChat as a separate Base64
						// string, in order.
						UnityPlayer.UnitySendMessage("VoiceChat","OnAndroidRecording",Base64.encodeToString(data, 0,nRead, Base64.DEFAULT));						
					} 
					recordInstance.stop();
				}
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
				recordInstance.release();
				// The end message is sent even when the recorder failed to initialize, so the
				// Unity side always gets a finish signal.
				UnityPlayer.UnitySendMessage("VoiceChat","OnAndroidRecordEnd","");
			}
		};
		RecordJob.start();
		return true;
	}

	public void OpenReview() {
		Log.d("devTest", "OpenReview call!!");
		// Delegates to the subclass UpdateGame hook.
		UpdateGame();
	}
	 
	/**
	 * A dialog with the TransparentDialog style that holds only a wrap-content ProgressBar; show
	 * builds it, displays it and returns it so that the caller can cancel it later.
	 */
	static class TransparentProgressDialog extends Dialog {
	    
	    public static TransparentProgressDialog show(Context context) {
	    	TransparentProgressDialog dialog 
	    	= new TransparentProgressDialog(context);

	    	dialog.addContentView(new ProgressBar(context), 
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                             ViewGroup.LayoutParams.WRAP_CONTENT));
	    	dialog.show();
	    	return dialog;
	    }

	    public TransparentProgressDialog(Context context) {
	        super(context, R.style.TransparentDialog);
	    }
	}	
	
	/**
	 * Set by the gallery and camera cases and kept after delivery; onActivityResult does not clear
	 * it.
	 */
	MSUriReciever imgReceiver = null;
	Uri imgUri = null;

	// 고른 사진이나 찍은 사진의 Uri 를 받는 쪽에 넘긴다.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Code 199990 passes the picked Uri from the
		// result intent, and 199991 passes the file Uri stored before the camera started.
		if (resultCode == RESULT_OK && imgReceiver != null) {
			if (requestCode == 199990)
				imgReceiver.onReceiveUri(data.getData());
			else if (requestCode == 199991)
				imgReceiver.onReceiveUri(imgUri);
		}
	}
}
