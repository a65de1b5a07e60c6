/*
 * Runs the app for a manual look, with no assertions. It builds the activity through create, start
 * and resume, drains the main looper, and prints each Unity-tagged message and the first content
 * child. Then it runs pause, stop and destroy. It resets no static flags, so the output follows
 * their current values.
 */
package com.velnerel.HeroTacTics3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, prints what the game heard and the content view, and stops:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ActivityController<MainActivityGoogle> controller = Robolectric.buildActivity(MainActivityGoogle.class).create().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("Unity heard: " + item.msg);
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		System.out.println("Content view: " + content.getChildAt(0));
		controller.pause().stop().destroy();
	}
}
