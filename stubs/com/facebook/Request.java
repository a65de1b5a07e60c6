// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
// A small in-memory graph answers the requests on the main thread: "me", the users' scores and
// their feed posts. A closed session or an unknown path gets an error.
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * These maps are static, so scores posted in one test are still listed in later ones until the
	 * process ends.
	 */
	private static final Map<String, Integer> scores = new HashMap<String, Integer>();
	private static final Map<String, String> names = new HashMap<String, String>();
	private static int postCount = 0;

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	/**
	 * Returns nothing in this stub, unlike SDK 3, which returns the RequestAsyncTask it starts;
	 * each request is posted on its own, with no callback for the batch as a whole.
	 */
	public static void executeBatchAsync(final Request... requests) {
		Handler handler = new Handler(Looper.getMainLooper());
		for (final Request request : requests) {
			handler.post(new Runnable() {
				public void run() {
					Response response = request.answer();
					if (request.callback != null)
						request.callback.onCompleted(response);
				}
			});
		}
	}

	private Response answer() {
		if (session == null || !session.isOpened())
			return new Response(null, new FacebookRequestError("An open session is required"));
		String me = session.getUserId();
		String[] path = graphPath.split("/");
		if (path[0].equals("me"))
			path[0] = me;
		try {
			if (path.length == 1 && path[0].equals(me) && httpMethod == HttpMethod.GET)
				return new Response(user(me, session.getUserName()), null);
			if (path.length == 2 && path[1].equals("scores")) {
				if (httpMethod == HttpMethod.POST && path[0].equals(me)) {
					scores.put(me, Integer.parseInt(parameters.getString("score")));
					names.put(me, session.getUserName());
					return new Response(new JSONObject().put("success", true), null);
				}
				if (httpMethod == HttpMethod.GET && path[0].equals(session.getApplicationId()))
					return new Response(new JSONObject().put("data", scoreList()), null);
			}
			if (path.length == 2 && path[1].equals("feed") && httpMethod == HttpMethod.POST && path[0].equals(me))
				return new Response(new JSONObject().put("id", me + "_" + (++postCount)), null);
		} catch (JSONException | NumberFormatException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
		return new Response(null, new FacebookRequestError("Unknown path components: /" + graphPath));
	}

	private static JSONObject user(String id, String name) throws JSONException {
		return new JSONObject().put("id", id).put("name", name);
	}

	// Highest score first.
	private static JSONArray scoreList() throws JSONException {
		List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(scores.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				return b.getValue().compareTo(a.getValue());
			}
		});
		JSONArray data = new JSONArray();
		for (Map.Entry<String, Integer> entry : entries)
			data.put(new JSONObject().put("user", user(entry.getKey(), names.get(entry.getKey()))).put("score", entry.getValue()));
		return data;
	}
}
