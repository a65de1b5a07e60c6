/*
 * After start, the content view holds exactly one plain View and the window keeps the screen on in
 * full screen. The game is told video is off with setVideoAdShow(0), and ArmActivity.strInvitedId
 * is the empty string.
 */
package com.velnerel.HeroTacTics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsTheGameAndTellsItTheVideoSetting() {
		start();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(View.class, content.getChildAt(0).getClass());
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(heard().contains("AndroidManager.setVideoAdShow(0)"));
		assertEquals("", velnerel.lib.ArmActivity.strInvitedId);
	}
}
