// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
// A session keeps its token in the app's preferences, so a later start finds it loaded. Opening
// signs in the local user named by the system properties facebook.user.id and
// facebook.user.name, and fails when none is set. Asking for publish permission starts the
// permission screen, and its OK result, handed to onActivityResult, grants it. Callbacks run on
// the main thread.
package com.facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Session {

	private static final String SAVED_APPLICATION_ID = "com.facebook.Session.applicationId";
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;
	private static Session activeSession;

	private final Context context;
	private final String applicationId;
	private final TokenCachingStrategy tokenCache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state;
	private String accessToken;
	private String userId;
	private String userName;
	private NewPermissionsRequest pendingPermissions;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class Builder {
		private final Context context;
		private String applicationId;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(context, applicationId);
		}
	}

	public static class OpenRequest {
		private StatusCallback callback;

		/**
		 * The activity is ignored in this stub; SDK 3 uses it to show its login screen.
		 */
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		private final Activity activity;
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.activity = activity;
			this.permissions = permissions;
		}
	}

	private Session(Context context, String applicationId) {
		this.context = context.getApplicationContext();
		this.applicationId = applicationId;
		tokenCache = new TokenCachingStrategy(this.context);
		accessToken = tokenCache.get("token");
		state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		// Only the application id is saved in this stub, while SDK 3 puts the whole serialized
		// session in the bundle.
		if (session != null)
			bundle.putString(SAVED_APPLICATION_ID, session.applicationId);
	}

	// The saved session comes back from the token cache.
	public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
			StatusCallback callback, Bundle bundle) {
		// cachingStrategy is never read; the new session loads from its own preferences cache, so
		// a saved token brings it back as CREATED_TOKEN_LOADED, while SDK 3 uses the strategy it
		// is passed.
		String savedApplicationId = bundle.getString(SAVED_APPLICATION_ID);
		if (savedApplicationId == null)
			return null;
		Session session = new Session(context, savedApplicationId);
		session.addCallback(callback);
		return session;
	}

	public void openForRead(OpenRequest openRequest) {
		addCallback(openRequest.callback);
		// The state is set without telling the callbacks, so they hear only the final state; SDK 3
		// also reports OPENING to them.
		state = SessionState.OPENING;
		handler.post(new Runnable() {
			public void run() {
				if (accessToken == null) {
					String id = System.getProperty("facebook.user.id");
					if (id == null) {
						setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt failed."));
						return;
					}
					tokenCache.save(UUID.randomUUID().toString(), id, System.getProperty("facebook.user.name", id));
					accessToken = tokenCache.get("token");
				}
				userId = tokenCache.get("userId");
				userName = tokenCache.get("userName");
				permissions.add("public_profile");
				setState(SessionState.OPENED, null);
			}
		});
	}

	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		if (!isOpened())
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
		pendingPermissions = newPermissionsRequest;
		newPermissionsRequest.activity.startActivityForResult(new Intent().setClassName(newPermissionsRequest.activity, "com.facebook.LoginActivity"), DEFAULT_AUTHORIZE_ACTIVITY_CODE);
	}

	public void closeAndClearTokenInformation() {
		tokenCache.clear();
		accessToken = null;
		setState(SessionState.CLOSED, null);
	}

	private void setState(final SessionState newState, final Exception exception) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			handler.post(new Runnable() {
				public void run() {
					callback.call(Session.this, newState, exception);
				}
			});
		}
	}

	// The permission screen's answer: OK grants what was asked.
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || pendingPermissions == null)
			return false;
		if (resultCode == Activity.RESULT_OK) {
			permissions.addAll(pendingPermissions.permissions);
			setState(SessionState.OPENED_TOKEN_UPDATED, null);
		}
		pendingPermissions = null;
		return true;
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public String getApplicationId() {
		return applicationId;
	}

	String getUserId() {
		return userId;
	}

	String getUserName() {
		return userName;
	}
}
