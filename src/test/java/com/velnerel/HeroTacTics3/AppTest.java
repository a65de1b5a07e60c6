/*
 * Base for the job tests. freshProcess runs before every test and resets the static flags,
 * referrer, Facebook session, billing response and Play Games sign-in to known values, so no test
 * depends on what another left behind. start builds the activity, brings it to resumed and drains
 * the main looper. logged and heard read Robolectric's log by tag, so assertions see messages in
 * the order they were logged.
 */
package com.velnerel.HeroTacTics3;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.facebook.Session;
import com.google.example.games.basegameutils.GameHelper;

import google.billing.util.IabHelper;

/**
 * Shared start for the job tests: the process-wide flags as a fresh process has them, and the
 * activity started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<MainActivityGoogle> controller;
	protected MainActivityGoogle activity;

	@Before
	public void freshProcess() {
		var_.m_bVideoShow = false;
		var_.m_bADShow = true;
		var_.m_bFirstVideoInit = false;
		var_.bShopFullAdShow = false;
		var_.bGoogleShare = false;
		var_.m_nAdFull = 0;
		def.bToggleInsertAdMob = true;
		def.bFirstChartBoost = true;
		def.bFirstVideoShow = false;
		def.bToggleVideoAd = true;
		def.bExitBannerShow = true;
		def.TargetMarket = def.BT_GooglePlay;
		MainActivityGoogle.strRefer = null;
		Session.setActiveSession(null);
		// Purchases default to the user backing out; PurchaseTest switches to OK inside single
		// tests.
		IabHelper.setPurchaseResponse(IabHelper.IABHELPER_USER_CANCELLED);
		// Sign-in succeeds unless a test sets failure before calling start.
		GameHelper.setSignInFails(false);
		// With no user properties, FB_Login fails until a test sets them.
		System.clearProperty("facebook.user.id");
		System.clearProperty("facebook.user.name");
	}

	protected MainActivityGoogle start() {
		// Order matters: GooglePlusActivity builds its GameHelper in create and forwards to it in
		// start.
		controller = Robolectric.buildActivity(MainActivityGoogle.class).create().start().resume();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		// Runs every task now queued on the main looper; posted work shows in the logs only after
		// this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logged(String tag) {
		// A tag never logged gives an empty list, which AdsTest relies on.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** What the game heard, in order. */
	protected static List<String> heard() {
		return logged("Unity");
	}
}
