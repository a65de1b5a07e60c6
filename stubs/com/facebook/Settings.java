// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook;

public final class Settings {
	// The stand-in logs nothing, so no logging behaviour is kept.
	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
