/*
 * Runs one consumable in-app purchase through IabHelper and reports back to the MSStoreProxy
 * passed to runBillService. The flow is an inventory query, then either consuming a leftover
 * purchase or launching a new one, then consuming the bought item. Every path ends in
 * releaseBillconn, which closes the proxy once. Because tmpProxy and resMsg are static, only one
 * purchase may be in progress at a time.
 */
package velnerel.lib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import google.billing.util.IabHelper;
import google.billing.util.IabResult;
import google.billing.util.Inventory;
import google.billing.util.Purchase;

import java.util.UUID;

public class BillingActivity extends DirectTapActivity {

	public static String AID = "";
	public static String CID = "";
	public static String PID = "";
	public static MSStoreProxy tmpProxy = null;
	public static boolean bInitChecked = false;

	static String resMsg;

	public IabHelper mHelper;

	/**
	 * A success only counts when both the SKU and the developer payload match the request. The
	 * payload is the random UUID set in runBillService, so a mismatched purchase closes the proxy
	 * as unsuccessful.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				// A user cancel closes the proxy quietly, without the error dialog.
				if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED) // 사용자가 구매창에서 결제를 취소했을 경우
			{
					releaseBillconn();
				} else {
					if (mHelper.mDebugLog)
						resMsg = "Error purchasing: " + result;

					showDialog(ArmActivity.MSDLG_onEvent);

					releaseBillconn();
				}
				return;
			} else {
				if (tmpProxy != null) {
					if (purchase.getSku().equals(tmpProxy.strPID)
							&& purchase.getDeveloperPayload().equals(
									tmpProxy.strItemName)) {
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					} else
						releaseBillconn();
				}
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;

			// Only a successful consume marks the proxy successful and hands it the purchase JSON
			// and signature. A leftover purchase consumed during the inventory step is delivered
			// the same way as a new one.
			if (result.isSuccess()) {
				if (tmpProxy != null) {
					tmpProxy.bSuccess = true;
					tmpProxy.onItemPurchaseComplete(
							purchase.getOriginalJson(),
							purchase.getSignature());

					releaseBillconn();
				}
			} else {
				if (mHelper.mDebugLog)
					resMsg = "Error purchasing: " + result;

				showDialog(ArmActivity.MSDLG_onEvent);

				releaseBillconn();
			}
		}
	};

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (mHelper == null)
				return;

			// Clears the helper's busy flag left by the query, so the consumeAsync or
			// launchPurchaseFlow call below can start.
			mHelper.flagEndAsync();
			if (result.isFailure()) {
				if (mHelper.mDebugLog)
					resMsg = "Error purchasing: " + result;

				showDialog(ArmActivity.MSDLG_onEvent);

				releaseBillconn();
				return;
			} else {
				// consume a leftover purchase first, otherwise start a new purchase
				if (inventory.hasPurchase(tmpProxy.strPID)) {
					mHelper.consumeAsync(
							inventory.getPurchase(tmpProxy.strPID),
							mConsumeFinishedListener);
					Log.d("Test", "mConsumeFinishedListener CallBack Call()");
				} else {
					// The purchase result comes back through onActivityResult, which passes it to
					// the helper; the helper then calls mPurchaseFinishedListener.
					mHelper.launchPurchaseFlow(BillingActivity.this,
							tmpProxy.strPID, 10001,
							mPurchaseFinishedListener, tmpProxy.strItemName);

					Log.d("Test",
							"mPurchaseFinishedListener CallBack Call() NO!!");
				}
			}
		}
	};

	protected boolean runArmService() {
		return true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHelper = new IabHelper(this, CID);
		// With debug logging off, the mDebugLog checks skip the detailed error text. The dialog
		// then keeps the generic message set in runBillService.
		mHelper.enableDebugLogging(false);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					resMsg = "Problem setting up in-app billing: " + result;
					showDialog(ArmActivity.MSDLG_onEvent);

					Log.d("kiko99", "Billing EROOR!!");
					return;
				}
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();

		// flagEndAsync runs before dispose. Setting mHelper to null makes any late listener
		// callback return at once.
		if (mHelper != null) {
			mHelper.flagEndAsync();
			mHelper.dispose();
		}
		mHelper = null;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	protected boolean runBillService(Object proxy) {
		try {
			tmpProxy = (MSStoreProxy) proxy;
			tmpProxy.bSuccess = false;
			tmpProxy.strItemName = UUID.randomUUID().toString();
			resMsg = "In-Apps billing failed.\r\nTry again later,please.";

			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IllegalStateException e) {
			resMsg = "In-Apps billing failed.\r\nTry again later,please.";
		}

		return true;
	}

	private void releaseBillconn() {
		if (tmpProxy != null) {
			// Clearing tmpProxy after onClose stops a later callback from closing the same proxy
			// twice.
			tmpProxy.onClose(tmpProxy.bSuccess);
			tmpProxy = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Test", "BillingActivity In requestCode =" + requestCode
				+ "resultCode =" + resultCode);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
