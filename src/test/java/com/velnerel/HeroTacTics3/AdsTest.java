/*
 * Tests the ad flows: interstitials, Chartboost, Unity Ads video, DirectTap banners and screens,
 * the exit banner and the Metaps offer wall. Each test starts from AppTest's reset flags and calls
 * static ArmActivity entry points or activity methods. It then drains the main looper with idle.
 * Assertions read what each ad network logged under its own tag and what the game heard on the
 * Unity tag.
 */
package com.velnerel.HeroTacTics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import velnerel.lib.ArmActivity;

public class AdsTest extends AppTest {

	/**
	 * Counts the content-view children tagged "DirectTap.Icon"; the banner test reads this as the
	 * number of banners on screen.
	 */
	private int overlays() {
		int count = 0;
		View content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < ((android.view.ViewGroup) content).getChildCount(); i++) {
			if ("DirectTap.Icon".equals(((android.view.ViewGroup) content).getChildAt(i).getTag()))
				count++;
		}
		return count;
	}

	/**
	 * Switches video ads on as the game would: it sets the flag, asks the activity to apply it,
	 * then drains the queue so Unity Ads start-up has run.
	 */
	private void videoOn() {
		var_.m_bVideoShow = true;
		ArmActivity.SetVideoAdFullShow();
		idle();
	}

	@Test
	public void interstitialsAlternateAdMobAndChartboost() {
		start();
		for (int i = 0; i < 3; i++)
			ArmActivity.showInsertAdMobBanner();
		idle();
		// the one ad loaded at start is used up by the first show
		assertEquals(1, logged("AdMob").size());
		assertEquals(Arrays.asList("interstitial Leaderboard"), logged("Chartboost"));

		// with ads off, Chartboost's turn shows nothing; AdMob's shows the newly loaded ad
		ArmActivity.InsertAdLoadBanner();
		ArmActivity.showInsertAdMobBanner();
		var_.m_bADShow = false;
		ArmActivity.showInsertAdMobBanner();
		idle();
		assertEquals(2, logged("AdMob").size());
		assertEquals(1, logged("Chartboost").size());
	}

	@Test
	public void chartboostShowsOnItsFirstCallOnly() {
		start();
		activity.ShowChartboost();
		activity.ShowChartboost();

		assertEquals(1, logged("Chartboost").size());
	}

	@Test
	public void videoOffTellsTheGame54() {
		start();
		ArmActivity.showShopAdFullMobBanner();
		ArmActivity.showShopAdFullMobBanner();
		ArmActivity.showTicketBanner();
		idle();

		assertEquals(3, heard().stream().filter("AndroidManager.SimplePopup(54)"::equals).count());
		assertTrue(logged("Chartboost").isEmpty());
	}

	@Test
	public void shopVideosAlternateAndACompletedUnityAdTellsTheGame() {
		start();
		videoOn();
		ArmActivity.showShopAdFullMobBanner();
		idle();
		assertEquals(Arrays.asList("rewarded video Achievements"), logged("Chartboost"));
		assertFalse(heard().contains("AndroidManager.CompleteFullAd()"));

		ArmActivity.showShopAdFullMobBanner();
		idle();
		assertTrue(heard().contains("AndroidManager.CompleteFullAd()"));
		assertFalse(var_.bShopFullAdShow);
	}

	@Test
	public void ticketVideoShowsWithoutCompleteFullAd() {
		start();
		videoOn();
		ArmActivity.showTicketBanner();
		idle();

		assertTrue(logged("devTest").contains("UnityAds onVideoCompleted! rewardItemKey = defaultskipped = false"));
		assertFalse(heard().contains("AndroidManager.CompleteFullAd()"));
	}

	@Test
	public void unityAdsNotFetchedTellsTheGame53() {
		start();
		var_.m_bVideoShow = true;
		ArmActivity.SetVideoAdFullShow();
		ArmActivity.showTicketBanner();
		idle();

		assertTrue(heard().contains("AndroidManager.SimplePopup(53)"));
	}

	@Test
	public void unityAdsStartsOnceAndTheCheckTellsTheGame() {
		start();
		videoOn();
		ArmActivity.SetVideoAdFullShow();
		idle();
		activity.AdVideoShowCheck();

		assertEquals(1, logged("devTest").stream().filter("UnityAds onFetchCompleted()"::equals).count());
		assertEquals("AndroidManager.setVideoAdShow(1)", heard().get(heard().size() - 1));
	}

	@Test
	public void firstFetchEndsTheWaitAndShowsAShopAd() {
		def.bFirstVideoShow = true;
		start();
		videoOn();
		assertTrue(heard().contains("AndroidManager.ShowWaitFalse()"));
		assertEquals(Arrays.asList("rewarded video Achievements"), logged("Chartboost"));

		videoOn();
		assertEquals(1, logged("Chartboost").size());
	}

	@Test
	public void directTapBannerShowsHidesAndComesBackOnResume() {
		start();
		ArmActivity.showBanner();
		idle();
		assertEquals(1, overlays());
		controller.pause().resume();
		assertEquals(1, overlays());

		activity.HideDirectBanner();
		idle();
		assertEquals(0, overlays());
		controller.pause().resume();
		assertEquals(0, overlays());

		var_.m_bADShow = false;
		activity.ShowDirectBanner();
		idle();
		assertEquals(0, overlays());
	}

	@Test
	public void directTapScreens() {
		start();
		activity.showFullScreenWithout();
		activity.showFullScreenWith(null);
		assertEquals(Arrays.asList("started", "FullScreen shown", "FullScreen shown"), logged("DirectTap"));
		assertFalse(activity.isFinishing());

		activity.showFinishScreen();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitBannerHideAndDeleteClearTheFlag() {
		start();
		ArmActivity.ExitBannerHide();
		idle();
		assertFalse(def.bExitBannerShow);

		def.bExitBannerShow = true;
		activity.ExitBannerDelete();
		assertFalse(def.bExitBannerShow);
	}

	@Test
	public void metapsOfferWallStartsAtCreateAndShows() {
		start();
		assertTrue(logged("Metaps").get(0).startsWith("started"));
		activity.showFullScreenWithout((View) null);
		assertEquals("offer wall shown", logged("Metaps").get(1));
		assertNull(ShadowToast.getLatestToast());

		activity.onShowNotPossible(activity, 2);
		assertEquals("Overlay can't be shown : All applications to display are installed on this device", ShadowToast.getTextOfLatestToast());
	}
}
