// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
// Keeps the session's token and user in the app's preferences.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is concrete in this stub, unlike SDK 3, where TokenCachingStrategy is abstract, with
 * load, save(Bundle) and clear.
 */
public class TokenCachingStrategy {
	private final SharedPreferences prefs;

	public TokenCachingStrategy(Context context) {
		prefs = context.getSharedPreferences("com.facebook.TokenCachingStrategy", Context.MODE_PRIVATE);
	}

	String get(String key) {
		return prefs.getString(key, null);
	}

	void save(String token, String userId, String userName) {
		prefs.edit().putString("token", token).putString("userId", userId).putString("userName", userName).commit();
	}

	void clear() {
		prefs.edit().clear().commit();
	}
}
