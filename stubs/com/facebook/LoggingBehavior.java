// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook;

public enum LoggingBehavior {
	/**
	 * This stub has only INCLUDE_ACCESS_TOKENS, unlike the SDK 3 enum, which also has REQUESTS,
	 * CACHE and others.
	 */
	INCLUDE_ACCESS_TOKENS
}
