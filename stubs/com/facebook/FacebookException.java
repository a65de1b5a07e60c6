// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException() {
	}

	public FacebookException(String message) {
		super(message);
	}
}
