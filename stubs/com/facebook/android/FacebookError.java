// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
