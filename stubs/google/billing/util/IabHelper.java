// Stand-in for Google Play in-app billing's helper (the store can't be had here). Setup
// succeeds; a purchase answers unpaid (the user backing out) unless a test's own call to
// setPurchaseResponse says otherwise. What is bought stays owned until consumed. Listeners hear
// back on the main thread.
package google.billing.util;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	private static int purchaseResponse = IABHELPER_USER_CANCELLED;
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	public boolean mDebugLog = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The key is ignored here, whereas the real helper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public static void setPurchaseResponse(int response) {
		purchaseResponse = response;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void flagEndAsync() {
	}

	/**
	 * Nothing is unbound here; the real helper disconnects from the billing service.
	 */
	public void dispose() {
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory(owned);
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	/**
	 * Unlike the real helper, no purchase screen starts and the result does not wait for
	 * handleActivityResult; the sku is owned before the listener hears.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		final IabResult result = new IabResult(purchaseResponse, purchaseResponse == BILLING_RESPONSE_RESULT_OK ? "Success" : "Purchase failed");
		final Purchase purchase = result.isSuccess() ? new Purchase(sku, extraData) : null;
		if (purchase != null)
			owned.put(sku, purchase);
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final boolean bOwned = owned.remove(purchase.getSku()) != null;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, bOwned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
						: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
