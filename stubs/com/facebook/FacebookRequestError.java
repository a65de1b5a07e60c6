// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook;

public final class FacebookRequestError {
	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public FacebookException getException() {
		return new FacebookException(errorMessage);
	}

	public String toString() {
		return "{FacebookRequestError: " + errorMessage + "}";
	}
}
