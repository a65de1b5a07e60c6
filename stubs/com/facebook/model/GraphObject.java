// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	/**
	 * This stub has only getInnerJSONObject, unlike SDK 3's GraphObject, which also has
	 * getProperty, cast and asMap.
	 */
	JSONObject getInnerJSONObject();
}
