/*
 * Tests the quit flow. With ads off, the exit question is an AlertDialog whose texts follow
 * Locale.getDefault. The locale is set before start and restored after each test. With ads on, the
 * back key shows the DirectTap finish screen and finishes the activity at once.
 */
package com.velnerel.HeroTacTics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import velnerel.lib.ArmActivity;

public class QuitTest extends AppTest {

	/**
	 * Captured when the instance is built, before any test changes it; JUnit makes a new instance
	 * per test, so restoreLocale undoes only that test's change.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void showExitAsksInEnglishAndNoCancels() {
		Locale.setDefault(Locale.US);
		start();
		ArmActivity.showExit();
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		assertEquals("Would you end this game?", shadowOf(dialog).getMessage().toString());
		// Pressing No dismisses the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backWithAdsOffAsksInKorean() {
		Locale.setDefault(Locale.KOREA);
		start();
		// Clearing ads after start makes back ask instead of showing the finish screen; both
		// onKeyDown and onBackPressed are sent, and the dialog must still be open after both.
		var_.m_bADShow = false;
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onBackPressed();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("게임종료", shadowOf(dialog).getTitle().toString());
		assertEquals("아니오", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backWithAdsOnShowsTheExitScreen() {
		start();
		// onKeyDown returns true, so the activity consumes the back key itself.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertTrue(logged("DirectTap").contains("FinishScreen shown"));
		assertTrue(activity.isFinishing());
	}
}
