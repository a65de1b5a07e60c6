/*
 * Checks both Play Games sign-in outcomes at start. Success sends GooglePlusLoginSucess and saves
 * the login flag, which loadGoogleLoginCheck reads back after the test clears it in memory. A
 * forced failure sends only GooglePlusLoginFail.
 */
package com.velnerel.HeroTacTics3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.google.example.games.basegameutils.GameHelper;

public class GoogleSignInTest extends AppTest {

	@Test
	public void signInSavesTheLoginFlagAndTellsTheGame() {
		start();

		assertTrue(heard().contains("AndroidManager.GooglePlusLoginSucess()"));
		var_.bGoogleLoginCheck = false;
		assertTrue(var_.loadGoogleLoginCheck());
		assertTrue(var_.bGoogleLoginCheck);
	}

	@Test
	public void failedSignInTellsTheGame() {
		GameHelper.setSignInFails(true);
		start();

		assertTrue(heard().contains("AndroidManager.GooglePlusLoginFail()"));
		assertFalse(heard().contains("AndroidManager.GooglePlusLoginSucess()"));
	}
}
