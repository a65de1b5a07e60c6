/*
 * Tests billing. MakeMoney(n) opens the purchase dialog for slot n, the stubbed IabHelper answers
 * with the response set through setPurchaseResponse, and each test reads the last message the game
 * heard. A cancelled or failed purchase ends in dighehsqjfdjTek(-1). A paid one ends in
 * GoogleInAppResult and turns ads off.
 */
package com.velnerel.HeroTacTics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.AlertDialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import google.billing.util.IabHelper;

public class PurchaseTest extends AppTest {

	/**
	 * Returns the text between the outer parentheses; if the last message is not a
	 * GoogleInAppResult, the test fails and the message itself is reported.
	 */
	private static String purchaseResult() {
		List<String> messages = heard();
		String last = messages.get(messages.size() - 1);
		assertTrue(last, last.startsWith("AndroidManager.GoogleInAppResult("));
		return last.substring("AndroidManager.GoogleInAppResult(".length(), last.length() - 1);
	}

	@Test
	public void unpaidPurchaseTellsTheGameItFailed() {
		start().MakeMoney(1);
		idle();

		assertEquals("AndroidManager.dighehsqjfdjTek(-1)", heard().get(heard().size() - 1));
		assertTrue(var_.IsAdShow());
	}

	@Test
	public void paidPurchaseIsConsumedSwitchesAdsOffAndTellsTheGame() throws Exception {
		start();
		IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_OK);
		activity.MakeMoney(2);
		idle();

		// The fields are split on "\b", the backspace character: purchase JSON, slot index and a
		// third field that must not be empty.
		String[] parts = purchaseResult().split("\b");
		assertEquals(3, parts.length);
		assertEquals("ht3_2014_003", new JSONObject(parts[0]).getString("productId"));
		assertEquals("2", parts[1]);
		assertFalse(parts[2].isEmpty());
		assertFalse(var_.IsAdShow());
		// Turning ads back on and reloading shows that the off state was saved, not only held in
		// memory.
		var_.m_bADShow = true;
		var_.loadVideoAd();
		assertFalse(var_.IsAdShow());

		// consumed: the next purchase of the item starts anew and the user backs out
		IabHelper.setPurchaseResponse(IabHelper.IABHELPER_USER_CANCELLED);
		activity.MakeMoney(2);
		idle();
		assertEquals("AndroidManager.dighehsqjfdjTek(-1)", heard().get(heard().size() - 1));
	}

	@Test
	public void purchaseLeftOwnedIsConsumedBeforeANewOne() throws Exception {
		start();
		IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_OK);
		activity.MakeMoney(0);
		// the purchase goes through, but the activity is gone before it is consumed
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		controller.pause().stop().destroy();
		idle();
		IabHelper.setPurchaseResponse(IabHelper.IABHELPER_USER_CANCELLED);

		// Although this new purchase is cancelled, the result carries ht3_2014_001 from the
		// earlier purchase, so it was consumed on this start.
		start().MakeMoney(0);
		idle();

		assertEquals("ht3_2014_001", new JSONObject(purchaseResult().split("\b")[0]).getString("productId"));
	}

	@Test
	public void failedPurchaseShowsTheAlert() {
		start();
		// Response 6 is neither OK nor user-cancelled; the test expects the failure alert and the
		// -1 message.
		IabHelper.setPurchaseResponse(6);
		activity.MakeMoney(3);
		idle();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("In-Apps billing failed.\r\nTry again later,please.", shadowOf(alert).getMessage().toString());
		assertEquals("AndroidManager.dighehsqjfdjTek(-1)", heard().get(heard().size() - 1));
	}
}
