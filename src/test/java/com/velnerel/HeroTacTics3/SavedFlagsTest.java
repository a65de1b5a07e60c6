/*
 * Checks that flags written by saveVideoAd come back at the next start before Unity Ads is told,
 * so setVideoAdShow(1) is sent. The login flag saved by an earlier sign-in also survives a later
 * failed one. With no saved record, start resets the flags to video off, ads on and login
 * unchecked.
 */
package com.velnerel.HeroTacTics3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.google.example.games.basegameutils.GameHelper;

public class SavedFlagsTest extends AppTest {

	@Test
	public void flagsSurviveARestart() {
		start();
		var_.m_bVideoShow = true;
		var_.m_bADShow = false;
		var_.saveVideoAd();
		controller.pause().stop().destroy();

		var_.m_bVideoShow = false;
		var_.m_bADShow = true;
		var_.bGoogleLoginCheck = false;
		GameHelper.setSignInFails(true);
		start();

		assertTrue(var_.m_bVideoShow);
		assertFalse(var_.IsAdShow());
		// read back before the game is told, so Unity Ads started with video on
		assertTrue(heard().contains("AndroidManager.setVideoAdShow(1)"));
		assertTrue(var_.bGoogleLoginCheck);
		assertTrue(def.bGoogleStart);
	}

	@Test
	public void withNoRecordTheDefaultsHold() {
		// These in-memory values are overwritten at start because no record was saved.
		var_.m_bVideoShow = true;
		var_.m_bADShow = false;
		var_.bGoogleLoginCheck = true;
		GameHelper.setSignInFails(true);
		start();

		assertFalse(var_.m_bVideoShow);
		assertTrue(var_.IsAdShow());
		assertFalse(var_.bGoogleLoginCheck);
		assertFalse(var_.loadGoogleLoginCheck());
	}
}
