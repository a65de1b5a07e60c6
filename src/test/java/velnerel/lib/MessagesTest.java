/*
 * Robolectric tests of how ArmActivity shows messages to the player: message boxes, toasts, wait
 * dialogs and the spinner, the sized web popup, the messenger share link, and speech with its
 * queue of help texts. Each test calls start(), calls a static or instance method of ArmActivity,
 * usually calls idle(), and then checks the result through Robolectric shadows: the latest dialog
 * or toast, the last started intent, or the texts the speech engine was given. SpeakingEngine
 * replaces the speech shadow for one test, so that isSpeaking stays true from a speak until a
 * stop. That test uses this to check that a text asked for while speaking is not spoken again.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Locale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import com.velnerel.HeroTacTics3.AppTest;

public class MessagesTest extends AppTest {

	/** An engine that is speaking from the moment it is asked to until it is stopped. */
	@Implements(TextToSpeech.class)
	public static class SpeakingEngine extends ShadowTextToSpeech {
		/**
		 * Starts false, so isSpeaking reports false until the first speak, and it stays true until
		 * stop clears it.
		 */
		private boolean speaking;

		@Implementation
		protected int speak(CharSequence text, int queueMode, android.os.Bundle params, String utteranceId) {
			speaking = true;
			// Still delegates, so the base shadow records the text and queue mode that the test
			// reads back through getSpokenTextList and getQueueMode.
			return super.speak(text, queueMode, params, utteranceId);
		}

		@Implementation
		protected int stop() {
			speaking = false;
			return super.stop();
		}

		@Implementation
		protected boolean isSpeaking() {
			return speaking;
		}
	}

	@Test
	public void messageBoxShowsEachNewText() {
		start();
		ArmActivity.showMessageBox("first");
		idle();
		// The shadow keeps the message the dialog was built with, which is why only the first text
		// is read through it.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("first", shadowOf(alert).getMessage().toString());

		alert.dismiss();
		ArmActivity.showMessageBox("second");
		idle();
		// The dismissed AlertDialog object is showing again, so the second text reuses that dialog
		// instead of building a new one.
		assertTrue(alert.isShowing());
		// Android prepares a dialog on every show; Robolectric only on its first
		activity.onPrepareDialog(ArmActivity.MSDLG_onEvent, alert);
		TextView message = alert.findViewById(android.R.id.message);
		assertEquals("second", message.getText().toString());
	}

	@Test
	public void simpleDialogToastsLongerForSeveralLines() {
		start();
		activity.showSimpleDialog("saved");
		idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		// The newline makes the text two lines, and the toast becomes LENGTH_LONG; the single line
		// above stayed LENGTH_SHORT.
		activity.showSimpleDialog("saved\nagain");
		idle();
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void waitDialogShowsTextOrSpinnerAndGoes() {
		start();
		ArmActivity.showWaitDialog(true, "Please wait");
		idle();
		// A non-null text gives a ProgressDialog that carries the text; a null text, below, gives
		// the TransparentProgressDialog spinner instead.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Please wait", shadowOf(progress).getMessage().toString());
		ArmActivity.showWaitDialog(false, "Please wait");
		idle();
		// removed, so the next show builds it anew (Robolectric's removeDialog does not dismiss)
		assertNull(shadowOf(activity).getDialogById(ArmActivity.MSDLG_onWAIT));

		ArmActivity.showWaitDialog(true, null);
		idle();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ArmActivity.TransparentProgressDialog);
		assertTrue(spinner.isShowing());
		ArmActivity.showWaitDialog(false, null);
		idle();
		// Hiding the spinner dismisses that same object, unlike the text dialog above, which is
		// only checked as removed.
		assertFalse(spinner.isShowing());
	}

	@Test
	public void webWindowOpensSizedOnTheUrlAndCloses() {
		start();
		// Of the four numbers, 300 and 400 come back as the popup window's width and height.
		activity.OpenWebWindow("https://example.org/event", 10, 20, 300, 400);
		idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		WindowManager.LayoutParams size = popup.getWindow().getAttributes();
		assertEquals(300, size.width);
		assertEquals(400, size.height);
		// The content view's first child is a RelativeLayout, and that layout's first child is the
		// WebView.
		RelativeLayout layout = (RelativeLayout) ((android.view.ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) layout.getChildAt(0);
		assertEquals("https://example.org/event", shadowOf(web).getLastLoadedUrl());
		ArmActivity.strEndUserID = "u7";
		// The client handles the link itself (true) and loads the new address with "?&rid=" and
		// strEndUserID, set to u7 just above, appended.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/next"));
		assertEquals("https://example.org/next?&rid=u7", shadowOf(web).getLastLoadedUrl());
		// The child with view id 1 is the close control, and clicking it dismisses the popup.
		popup.findViewById(1).performClick();
		assertFalse(popup.isShowing());

		activity.OpenWebWindow("https://example.org/event", 10, 20, 300, 400);
		idle();
		popup = ShadowDialog.getLatestDialog();
		// An empty address with zero size closes the popup that is open instead of opening
		// another.
		activity.OpenWebWindow("", 0, 0, 0, 0);
		assertFalse(popup.isShowing());
	}

	@Test
	public void messengerLinkWithoutTheMessengerShowsTheAlert() {
		start();
		// No activity resolves the messenger's SEND intent, so kakaoLink shows an alert saying the
		// messenger is not installed and starts nothing.
		activity.kakaoLink("Join me", "u-1");

		assertEquals("카카오톡이 설치되지 않았습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void messengerLinkCarriesTheMessageAndTheApp() {
		ResolveInfo messenger = new ResolveInfo();
		messenger.activityInfo = new android.content.pm.ActivityInfo();
		messenger.activityInfo.packageName = "com.kakao.talk";
		messenger.activityInfo.name = "com.kakao.talk.Link";
		start();
		// A resolver for the SEND intent with this link data makes the messenger look installed,
		// so kakaoLink goes on to start an activity.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), messenger);
		activity.kakaoLink("Join me", "u-1");

		Uri link = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("kakaolink", link.getScheme());
		assertEquals("Join me", link.getQueryParameter("msg"));
		// The second argument of kakaoLink, u-1, comes back as the uuid inside the url parameter.
		assertEquals("VELNEREL://com.velnerel.HeroTacTics3?uuid=u-1", link.getQueryParameter("url"));
		assertEquals("com.velnerel.HeroTacTics3", link.getQueryParameter("appid"));
		assertEquals("1.0", link.getQueryParameter("appver"));
		assertEquals("HeroTacTics3", link.getQueryParameter("appname"));
		assertTrue(link.getQueryParameter("metainfo").contains("\"os\":\"android\""));
	}

	@Test
	@Config(shadows = SpeakingEngine.class)
	public void speechIsSpokenOnceWhileSpeakingAndHelpComesOldestFirst() {
		// Marking the default locale as available is what lets canSpeakLocale return true below.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		start();
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertTrue(activity.canSpeakLocale());

		ArmActivity.doSpeech("hello", true);
		// This repeat comes while SpeakingEngine still reports speaking, so it is not spoken.
		ArmActivity.doSpeech("hello", true);
		assertTrue(ArmActivity.isSpeaking());
		ArmActivity.stopSpeech();
		assertFalse(ArmActivity.isSpeaking());
		ArmActivity.doSpeech("hello", false);
		// Two entries: the first call and the call after stopSpeech; the middle call was dropped.
		assertEquals(Arrays.asList("hello", "hello"), engine.getSpokenTextList());
		// The last speak, the call made with false, queued its text with QUEUE_ADD.
		assertEquals(TextToSpeech.QUEUE_ADD, engine.getQueueMode());

		ArmActivity.stopSpeech();
		ArmActivity.AddHelpMessage("one");
		ArmActivity.AddHelpMessage("two");
		ArmActivity.ShowHelpMessage();
		// The second show comes while "one" is still being spoken, so only the oldest text, "one",
		// is spoken and toasted, and "two" waits.
		ArmActivity.ShowHelpMessage();
		idle();
		assertEquals("one", engine.getLastSpokenText());
		assertEquals("one", ShadowToast.getTextOfLatestToast());
		ArmActivity.stopSpeech();
		// After stopSpeech the next show takes the waiting "two".
		ArmActivity.ShowHelpMessage();
		idle();
		assertEquals("two", engine.getLastSpokenText());
	}
}
