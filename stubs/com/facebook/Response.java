// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
// A graph answer: its JSON, or an error.
package com.facebook;

import org.json.JSONObject;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

public class Response {
	private final GraphUser graphObject;
	private final FacebookRequestError error;

	Response(final JSONObject json, FacebookRequestError error) {
		this.error = error;
		graphObject = json == null ? null : new GraphUser() {
			public JSONObject getInnerJSONObject() {
				return json;
			}

			public String getId() {
				return json.optString("id");
			}

			public String getName() {
				return json.optString("name");
			}
		};
	}

	public FacebookRequestError getError() {
		return error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public String toString() {
		return "{Response: " + (error != null ? error : graphObject.getInnerJSONObject()) + "}";
	}
}
