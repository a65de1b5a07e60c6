package velnerel.lib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a link message through the KakaoTalk messenger app, which is the host of the link.
 */
public class KakaoLink {

	private static final String LINK_URI = "kakaolink://sendurl";

	private final Context context;

	/**
	 * Private, so instances come only from getLink, which makes a new one on every call.
	 */
	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	private static Intent linkIntent(Uri uri) {
		return new Intent(Intent.ACTION_SEND, uri);
	}

	// 메신저 앱이 링크 인텐트를 받을 수 있는지 확인한다.
	public boolean isAvailableIntent() {
		// Resolves the bare scheme URI with no query; an empty result means no installed app
		// handles it.
		return !context.getPackageManager().queryIntentActivities(linkIntent(Uri.parse(LINK_URI)), 0).isEmpty();
	}

	public void openKakaoAppLink(Activity activity, String url, String message, String appId,
			String appVer, String appName, String encoding,
			ArrayList<Map<String, String>> metaInfoArray) {
		JSONArray metaInfo = new JSONArray();
		// Each map becomes one JSON object, in list order; an empty list gives "[]".
		for (Map<String, String> info : metaInfoArray)
			metaInfo.put(new JSONObject(info));
		try {
			// An unknown charset name throws UnsupportedEncodingException, which is rethrown below
			// as IllegalArgumentException; a null part makes URLEncoder throw
			// NullPointerException.
			String strUri = LINK_URI + "?msg=" + URLEncoder.encode(message, encoding)
					+ "&url=" + URLEncoder.encode(url, encoding)
					+ "&appid=" + URLEncoder.encode(appId, encoding)
					+ "&appver=" + URLEncoder.encode(appVer, encoding)
					+ "&appname=" + URLEncoder.encode(appName, encoding)
					+ "&metainfo=" + URLEncoder.encode(metaInfo.toString(), encoding);
			activity.startActivity(linkIntent(Uri.parse(strUri)));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
