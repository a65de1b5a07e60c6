// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
// The feed dialog shows the story and posts it to the user's feed, answering its post_id; with
// no open session it answers a cancel.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

/**
 * Imitates the feed dialog, but show posts the parameters straight to me/feed through a graph
 * request instead of loading a web page. It then passes post_id, or the request's exception, to
 * the listener, which must be set before show.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Context context, Session session, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
		TextView story = new TextView(context);
		story.setText(parameters.getString("name") + "\n" + parameters.getString("caption") + "\n" + parameters.getString("description"));
		setContentView(story);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.session = session;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, session, parameters, listener);
		}
	}

	@Override
	public void show() {
		super.show();
		if (session == null || !session.isOpened()) {
			dismiss();
			listener.onComplete(new Bundle(), new FacebookOperationCanceledException());
			return;
		}
		Request.executeBatchAsync(new Request(session, "me/feed", parameters, HttpMethod.POST, new Request.Callback() {
			public void onCompleted(Response response) {
				dismiss();
				Bundle values = new Bundle();
				if (response.getError() != null) {
					listener.onComplete(values, response.getError().getException());
					return;
				}
				values.putString("post_id", response.getGraphObject().getInnerJSONObject().optString("id"));
				listener.onComplete(values, null);
			}
		}));
	}
}
