/*
 * Connects the Unity game to a Facebook session and reports progress through polled fields instead
 * of return values. onCreate reuses, restores or builds the active session, and
 * SessionStatusCallback sends every session state change to _newMeRequest, which asks for publish
 * permission and loads the user. nFacebookState is 1 while a login is pending and 100 once it
 * settles; nScoreListState and jsonData carry the score list result. The public FB_ calls that
 * send requests queue a message on fbHandler, which runs the matching underscored method on the
 * thread that created the activity. Login and permission results come back through
 * onActivityResult and are handed to the active session.
 */
package velnerel.lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.android.FacebookError;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.velnerel.HeroTacTics3.R;
import com.velnerel.HeroTacTics3.def;
import com.velnerel.HeroTacTics3.var_;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookActivity extends UnityAdActivity {

	/**
	 * The only permission requested: performPublish asks for it, and hasPublishPermission checks
	 * for this same string.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	public String FACEBOOK_APP_ID;
	public String TAG = "facebook";
	/**
	 * Set by FB_Login and FB_Logout so onActivityResult hands the next login result to the session
	 * even while FB_IsLogin is false; cleared once handed on.
	 */
	public boolean bCheck = false;

	
	/**
	 * Stays 0 when onCreate opens a cached-token session, until the callback settles it.
	 */
	int nFacebookState = 0;
	
	private Session.StatusCallback loginCallback = new SessionStatusCallback();
	/**
	 * Loaded by the me request and cleared by FB_Logout; FB_IsLogin, the ID and name getters and
	 * _FB_SendHighScore all need it non-null.
	 */
	public GraphUser	user = null;

	/**
	 * 0 after FB_ReqScoreList queues a request, 1 once jsonData holds the IDs, -1 on any error or
	 * when no session is open.
	 */
	public int			nScoreListState = 0;
	public String		jsonData = "";
	int	nScore = 0;
	
	/**
	 * Codes that handleMessage switches on, so they must stay distinct.
	 */
	final int FB_REQ_SCORELIST	= 1;
	final int FB_SEND_HIGHSCORE = 2;
	final int FB_SEND_PUBLISHSTORY = 3;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FACEBOOK_APP_ID = getString(R.string.app_id);
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		Session session = Session.getActiveSession();
		
		// Every branch leaves an active session set, which onStart and onStop rely on without a
		// null check.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, loginCallback,	savedInstanceState);
			}
			if (session == null) {
				
				session = new Session.Builder(this).setApplicationId(FACEBOOK_APP_ID).build();
			}
			Session.setActiveSession(session);

			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				// The open result reaches loginCallback, then _newMeRequest.
				session.openForRead(new Session.OpenRequest(this).setCallback(loginCallback));
				// 세션이 있으면 해당 ID 로 로그인 한다..
			} else {
				nFacebookState = 100;
			}

			Log.d(TAG, "nFacebookState:" + nFacebookState);
			
		}else{
			nFacebookState = 100;
		}

	}

	protected void onStart() {
		super.onStart();
		
		Session.getActiveSession().addCallback(loginCallback);
	}

	protected void onStop() {
		super.onStop();
		
		Session.getActiveSession().removeCallback(loginCallback);
	}

	/**
	 * Request codes 10001, 199990 and 199991 go only to the superclass; all others are also given
	 * to the Facebook session. An exception while handing on is logged and dropped.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.d(TAG, "Face book onActivityResult requestCode =" + requestCode +  "resultCode =" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 10001 && requestCode!=199990 && requestCode != 199991) {
			Log.d(TAG, "session call!!");
			// A login result is passed on once after FB_Login or FB_Logout set bCheck. While the
			// session is open, the result answers the publish permission request and always goes on.
			try{if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
				if (FB_IsLogin() == true) {
					Log.d(TAG,"YES FB Login!");
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				}
				else {
					Log.d(TAG, "NO FB Login!");
					if (bCheck || getActiveSession().isOpened()) {
						Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
						bCheck = false;
					}
					Log.d(TAG, "NO FB Login call later!");
				}
			} else {
				Log.d(TAG, "Facebook request Code = " + requestCode);
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			}

		}
		catch(Exception e)
		{
			Log.d(TAG, "devException e = "+e.toString());
		}
		}
	}

	/**
	 * Lets onCreate rebuild the same session through Session.restoreSession after the activity is
	 * recreated.
	 */
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	
	public int FB_GetState()
	{
		return nFacebookState;
	}
	
	public void FB_SetState(int a_nState)
	{
		nFacebookState = a_nState;
	}
	
	void _newMeRequest(Session session) {
		Log.d(TAG, "_newMeRequest in" + nFacebookState);
		// Reached on every session state change, including closed ones, so only an opened session
		// goes on. A closed one, a cancelled or failed login, settles the state.
		if(!session.isOpened())
		{
			Log.d(TAG, "session NOT Open!!");
			if (session.isClosed())
				nFacebookState = 100;
		}else{
			
			// Run for its side effect: without publish_actions it starts a permission request
			// whose answer comes back through onActivityResult.
			performPublish();
			
			nFacebookState = 1;
			Log.d( TAG, "_newMeRequest in performPublish() latar "+ nFacebookState);
			
			// With the user already loaded, the state settles at 100 at once and no second me
			// request is sent.
			if ( user != null ) {
				nFacebookState = 100;
				Log.d( TAG, "return  nFacebookState = "+ nFacebookState);
			}
			else {
				Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
					@Override
					// 콜백 함수
					public void onCompleted(final GraphUser me, Response response) {
						// user takes whatever arrives, and the state goes to 100 even on error, so
						// a poll of FB_GetState never stays at 1 for a finished request.
						user = me;
						Log.d(TAG, "onCompleted call response = "+response+"me = "+me+"FB_IsLogin() = "+FB_IsLogin());
						
						if (response.getError() != null) {
							Log.d( TAG, "_newMeRequest in onCompleted "+ nFacebookState);
							
							BillingActivity.resMsg = "Facebook login failed.";
							showDialog(ArmActivity.MSDLG_onQUIT);
							
						}
						nFacebookState = 100;
					}
				});
				
				Log.d(TAG, "executeBatchAsync call request = "+request);
				// 페이스북 서버에 정보 요청하는 부분
				Request.executeBatchAsync(request);
			}
		}
		
	}
	
	String FB_GetFacebookMyName()
	{
		// Returns "" rather than null while no user is loaded.
		if(user != null)
		{
			return user.getName();
		}else
		{
			return "";
		}
	}
	
	public String FB_GetFacebookMyID()
	{
		if(user != null)
		{
			return user.getId();
		}
		else
		{
			return "";
		}
	}
	
	// Facebook 에 login 을 시도
	public void FB_Login()
	{
		// Marked pending first; only the session callback moves it to 100.
		nFacebookState = 1;
		Session session = getActiveSession();
		Log.d(TAG, "1FACEBOOK_APP_ID = "+FACEBOOK_APP_ID);
		// With no active session nothing is opened and the state stays 1.
		if ( session != null ) 
		{
			bCheck = true;
			// A session neither opened nor closed is opened as it is; an opened or closed one is
			// replaced by a fresh session for the app ID, made active, then opened.
			if ( !session.isOpened() && !session.isClosed() ) 
			{
				Log.d(TAG, "openForRead call");
				session.openForRead(new Session.OpenRequest(this).setCallback(loginCallback));
			}
			else {
				Log.d(TAG, "2FACEBOOK_APP_ID = "+FACEBOOK_APP_ID);
				session = new Session.Builder(this).setApplicationId(FACEBOOK_APP_ID).build();
				Session.setActiveSession(session);
				session.openForRead(new Session.OpenRequest(this). setCallback(loginCallback));
			}
		}
	}
	
	// Facebook 로그아웃을 한다.
	public void FB_Logout()
	{
		Log.d(TAG, "FB_Logout call");
		bCheck = true;
		Session session = getActiveSession();
		// After this, FB_IsLogin is false, and the next login loads its own user.
		if ( !session.isClosed() ) // 로그아웃이 되어 있지 않은 상태라면..
		{
			session.closeAndClearTokenInformation(); // 세션을 닫아주고, 세션에 저장되어 있는 토큰 정보를 삭제한다.
		}
		// The state is settled at 100 right away, without waiting for a callback.
		user = null;
		nFacebookState = 100;
	}
	
	Session getActiveSession()
	{
		return Session.getActiveSession();
	}
	
	public boolean FB_IsLogin()
	{
		Session	session	= getActiveSession();
		
		boolean bLogin = false;
		
		// All four must hold, so a session that is open while its me request is still running
		// still reports false.
		if(session != null && session.isOpened() && session.getAccessToken() != null && user != null)
		{
			bLogin = true;
		}
		Log.d(TAG, "FB_IsLogin() call bLogin = "+bLogin );
		return bLogin;
	}
	
	public int FB_GetScoreListState() 
	{
		return nScoreListState;
	}
	
	public void FB_SetScoreListState(int state) 
	{
		nScoreListState	= state;
	}
	
	/**
	 * Sends an asynchronous GET of the app's scores and returns at once, so the state logged at
	 * the end is normally still 0; the callback later sets 1 or -1. On error jsonData keeps its
	 * earlier value.
	 */
	public void _FB_ReqScoreList()	
	{
		Log.d(TAG, "_FB_ReqScoreList() call");
		
		Session session = Session.getActiveSession();
		if( session.getState().isOpened() )
		{
			Request reqScores =  new Request(session, FACEBOOK_APP_ID + "/scores", null, HttpMethod.GET, new Request.Callback() 
			{

				@Override
				public void onCompleted(Response response) 
				{
				
					if(response.getError() != null)
					{
						BillingActivity.resMsg = "Error :" + response.getError().getException();
						showDialog(ArmActivity.MSDLG_onQUIT);
						
						nScoreListState = -1;
					}
					else
					{
						try
						{
							// A response without a "data" array throws JSONException, caught
							// below.
							JSONArray arrJson	=	response.getGraphObject().getInnerJSONObject().getJSONArray("data");
							int	nLength = arrJson.length ();
							jsonData = "";

							for	( int i	= 0; i < nLength; ++i )
							{

								JSONObject	objUser	= arrJson.getJSONObject(i).getJSONObject("user");
								// Each request lists the IDs anew. For example, users 11, 22 and 33
								// give "11,22,33".
								jsonData +=  objUser.getString("id");
								
								// Commas go only between entries; an empty array leaves "" with
								// state 1.
								if ( i < nLength-1)
								{
									//	콤마 추가..
									jsonData += ",";

								}
							}
							
							nScoreListState = 1;

						}
						catch(JSONException e)
						{
							
							BillingActivity.resMsg = "JSON Error in response :" + e.getMessage();
							showDialog(ArmActivity.MSDLG_onQUIT);
							
							nScoreListState = -1;
						}
						catch(FacebookError e)
						{
							BillingActivity.resMsg = "Facebook Error :" + e.getMessage();
							showDialog(ArmActivity.MSDLG_onQUIT);
							
							nScoreListState = -1;
						}
						
						
					}
				}
			});
			
			RequestAsyncTask task = new RequestAsyncTask(reqScores);
			task.execute();
		}
		else
		{
			// No request is sent when the session isn't open.
			nScoreListState = -1;
		}

		Log.d(TAG, "_FB_ReqScoreList() call nScoreListState = "+nScoreListState);
	}
	
	public String FB_GetJsonData()
	{
		return jsonData;
	}
	

// ************************************************************************************	
	
	private boolean hasPublishPermission() 
	{
		// True only after a granted request has reached the session through onActivityResult.
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}

	/**
	 * Returns true only when publish_actions is already granted; otherwise it starts a request and
	 * returns false, so the caller acts only on a later call. An UnsupportedOperationException
	 * from the request is swallowed and also gives false.
	 */
	private boolean performPublish() 
	{
		boolean bType = false;
		Session session = Session.getActiveSession();
		
		if (session != null) {
			if (hasPublishPermission()){
				bType = true;
			}
			else {
			
				try {
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSIONS));
					
				
				}
				catch (UnsupportedOperationException e) {

				}
			}
		}
		return bType;
	}

	public void _FB_SendHighScore(final int nScore)
	{
		Session session = Session.getActiveSession();
		
		// The post needs an open session, the permission already granted, a loaded user and a
		// positive score; the first call without permission only starts the request.
		if (session != null && session.getState().isOpened() && performPublish()) {
			if ( user != null ) {
				if (nScore > 0) 
				{
					this.nScore = nScore;
					
					Bundle postParams = new Bundle();
					// The score goes as text, so 1500 is sent as "1500".
					postParams.putString("score", String.valueOf(nScore));
					Request reqSetScore =  new Request(session, user.getId() + "/scores", postParams, HttpMethod.POST, new Request.Callback() 
					{
	
						@Override
						public void onCompleted(Response response)
						{
							// The error is read but nothing is done with it.
							response.getError();
						}
					});
					
					RequestAsyncTask task = new RequestAsyncTask(reqSetScore);
					task.execute();
					
				}
			}
		}
	}

	
	/**
	 * Text for one feed story; FB_PostWall reuses a single instance.
	 */
	class	fbPost
	{
		String	appname;
		String	caption;
		String	description;
	}
	
	/**
	 * Fills the feed dialog from post plus a fixed link and picture. Unity is rewarded only when
	 * the dialog returns a post_id, a cancel is silent, and other errors show a toast.
	 */
	void	_FB_PublishStory(fbPost post)
	{
		Bundle params = new Bundle();

	    params.putString("name", post.appname);
        params.putString("caption", post.caption);
        params.putString("description", post.description);

	    params.putString("link", "https://play.google.com/store/apps/details?id=com.velnerel.HeroTacTics3");
	    params.putString("picture", "http://studio.example/game/fb.png");
		
	    WebDialog feedDialog = (
	      new WebDialog.FeedDialogBuilder(this,
	      Session.getActiveSession(),
	      params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

	      @Override
	      public void onComplete(Bundle values,
	      FacebookException error) {
	        if (error == null) {
	          // When the story is posted, grant the reward.
	          final String postId = values.getString("post_id");
	          if (postId != null) {
	        	  UnityPlayer.UnitySendMessage("AndroidManager", "FB_reward", "");
	          }
	        } else if (!(error instanceof FacebookOperationCanceledException)) {
	          // Generic, ex: network error
	          Toast.makeText(getApplicationContext(), 
	            "Error posting story", 
	            Toast.LENGTH_SHORT).show();
	        }
	      }

	        })
	        .build();
	    feedDialog.show();
	
	}
	
	
	public void FB_ReqScoreList()
	{
		// Reset before queueing, so a poll can't mistake the previous 1 or -1 for this request's
		// answer.
		nScoreListState = 0;
		fbHandler.sendMessage( Message.obtain( fbHandler, FB_REQ_SCORELIST, null ));
	}
	
	public void FB_SendHighScore(final int nScore)
	{
		
		// The int is boxed to Integer, which handleMessage casts back.
		fbHandler.sendMessage( Message.obtain( fbHandler, FB_SEND_HIGHSCORE, nScore ));
	}
	
	 fbPost _content = null;
	public void FB_PostWall(String appname, String caption, String description)
	{
		// One object is reused, so a second call before the handler runs overwrites the text the
		// first queued message points to.
		if ( _content == null)
			_content = new fbPost();

		_content.appname = appname;
		_content.caption = caption;
		_content.description = description;
		
		
		fbHandler.sendMessage( Message.obtain( fbHandler, FB_SEND_PUBLISHSTORY, _content ));
	}
	
	/**
	 * A Handler built with no looper uses the thread that creates the activity; message codes
	 * other than the three are ignored.
	 */
	public Handler fbHandler = new Handler()
	{
		public void handleMessage( Message msg)
		{
			switch( msg.what )
			{
			case FB_REQ_SCORELIST:
			{
				_FB_ReqScoreList();
				break;
			}
			case FB_SEND_HIGHSCORE:
			{
				_FB_SendHighScore((Integer)msg.obj);
				break;
			}
			case FB_SEND_PUBLISHSTORY:
			{
				_FB_PublishStory((fbPost)msg.obj);
				break;
			}
			}
		}
	};

	/**
	 * Forwards every state change, opened or not, to _newMeRequest.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {

			Log.d(TAG, "SessionStatusCallback call _newMeRequest()"+nFacebookState);
			if (state.isOpened())
				Log.d(TAG, "SessionStatusCallback call Opened()");
			else
				Log.d(TAG, "SessionStatusCallback call NOT `Opened()");

			if (session != null) {
				_newMeRequest(session);
			}else{
				Log.d(TAG, "session is null!");
			}

		}

	}
	
	
	@Override
	public void onSignInFailed()
	{
		Log.d(TAG, "onSignInFailed()!!");

		UnityPlayer.UnitySendMessage("AndroidManager", "GooglePlusLoginFail", "");
	
	}

	@Override
	public void onSignInSucceeded()
	{
		// Sets the same flag as UnityAdActivity, then also saves the login check before telling
		// Unity.
		Log.d(TAG, "onSignInSucceeded()!! ID = "+getInvitationId());
		
		def.bGoogleStart = true;
		var_.bGoogleLoginCheck = true;
		var_.saveGoogleLoginCheck();

		
		UnityPlayer.UnitySendMessage("AndroidManager", "GooglePlusLoginSucess", "");
	
	}

	
}
