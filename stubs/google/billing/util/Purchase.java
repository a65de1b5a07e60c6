// Stand-in for Google Play in-app billing's purchase (the store can't be had here): its JSON
// holds the sku and payload, and the signature is a digest of that JSON, not the store's key.
package google.billing.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Base64;

public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;
	private final String mOriginalJson;
	private final String mSignature;

	/**
	 * The real class parses the JSON and signature that the store hands back; this one builds its
	 * own from the sku and payload.
	 */
	Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
		try {
			mOriginalJson = new JSONObject().put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0)
					.put("developerPayload", developerPayload)
					.put("purchaseToken", UUID.randomUUID().toString()).toString();
			mSignature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
					.digest(mOriginalJson.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (JSONException | NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
