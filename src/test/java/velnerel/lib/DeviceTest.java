/*
 * Tests device and platform features: store links per target market, URL and phone intents,
 * vibration, version and package queries, audio recording, gallery and camera pictures, the
 * install referrer and room invites. started drains the looper and takes the next activity Intent
 * the shadow recorded, so each call is checked right after it is made.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.velnerel.HeroTacTics3.AppTest;
import com.velnerel.HeroTacTics3.MainActivityGoogle;
import com.velnerel.HeroTacTics3.ReferrerReceiver;
import com.velnerel.HeroTacTics3.def;

public class DeviceTest extends AppTest {

	/**
	 * Returns null when nothing was started, so the caller's next assertion fails with
	 * NullPointerException.
	 */
	private Intent started() {
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void storeLinksOpenGooglePlay() {
		start();
		assertEquals(def.BT_GooglePlay, activity.getMarket());
		ArmActivity.goDownload("com.example.game");
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("market://details?id=com.example.game", download.getDataString());
		ArmActivity.goSearch();
		assertEquals("market://search?q=pub:VELNEREL", started().getDataString());
		activity.OpenReview();
		assertEquals("market://details?id=com.velnerel.HeroTacTics3", started().getDataString());
	}

	@Test
	public void storeLinksFollowTheTargetMarket() {
		start();
		// def.TargetMarket is read at each call, so changing it after start switches the link.
		// Samsung gets a samsungapps URI; TStore gets the product path as a byte-array extra.
		def.TargetMarket = def.BT_SamSungApps;
		ArmActivity.goDownload("com.example.game");
		assertEquals("samsungapps://ProductDetail/com.example.game", started().getDataString());
		def.TargetMarket = def.BT_TStore;
		ArmActivity.goDownload("P100");
		assertEquals("PRODUCT_VIEW/P100/0", new String(started().getByteArrayExtra("com.skt.skaf.COL.URI")));
	}

	@Test
	public void storeLinkWithNoStoreToasts() {
		start();
		// checkActivities makes startActivity fail when no activity resolves the Intent, and the
		// code answers with a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		ArmActivity.goDownload("com.example.game");
		idle();

		assertEquals("Reinstall Google market,please.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void urlIsViewedAndPhoneIsDialled() {
		start();
		ArmActivity.goURL("https://example.org/news");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/news", view.getDataString());
		// Dials directly with ACTION_CALL and a tel: URI.
		ArmActivity.callPhone("0101234");
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0101234", call.getDataString());
	}

	@Test
	public void vibrationAndDeviceFacts() {
		start();
		ArmActivity.doVibration(200);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(200, shadowOf(vibrator).getMilliseconds());

		assertEquals("1.0", activity.getVersionName());
		assertEquals("1", activity.getVersionCode());
		assertTrue(ArmActivity.isInstalledPackage("com.velnerel.HeroTacTics3"));
		assertFalse(ArmActivity.isInstalledPackage("com.example.absent"));
		// The app's own process matches the name herotactics3; an unknown name and null both give
		// false.
		assertTrue(ArmActivity.isNamedProcessRunning("herotactics3"));
		assertFalse(ArmActivity.isNamedProcessRunning("com.example.absent"));
		assertFalse(ArmActivity.isNamedProcessRunning(null));
	}

	@Test
	public void recordingSendsTheWholeSoundThenTheEnd() throws Exception {
		start();
		// The end message arrives later in real time, so the test polls heard every 20 ms for up
		// to 10 s instead of relying on idle.
		activity.RecordAudio(1, 8000);
		long until = System.currentTimeMillis() + 10000;
		while (!heard().contains("VoiceChat.OnAndroidRecordEnd()") && System.currentTimeMillis() < until)
			Thread.sleep(20);

		// Adds up the decoded Base64 payloads; 29 is the length of the
		// "VoiceChat.OnAndroidRecording(" prefix that substring skips.
		int bytes = 0;
		for (String message : heard()) {
			if (message.startsWith("VoiceChat.OnAndroidRecording("))
				bytes += Base64.decode(message.substring(29, message.length() - 1), Base64.DEFAULT).length;
		}
		// RecordAudio(1, 8000) must deliver 8000 * 2 * 1 = 16000 bytes in all, with the end
		// message last.
		assertEquals(8000 * 2 * 1, bytes);
		assertEquals("VoiceChat.OnAndroidRecordEnd()", heard().get(heard().size() - 1));
	}

	/** The phone's media scanner, which Android asks for a content Uri of the camera's file. */
	public static class MediaScanner extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Answers every call, whatever the method, with a fixed content Uri under EXTRA_STREAM;
		 * the other provider methods return nothing.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedAndTakenPicturesReachTheReceiver() {
		// Registered under MediaStore's authority before start, so calls to that authority reach
		// MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		start();
		final Uri[] received = new Uri[1];
		MSUriReciever receiver = new MSUriReciever() {
			public void onReceiveUri(Uri uri) {
				received[0] = uri;
			}
		};
		ArmActivity.openGallery(receiver);
		Intent pick = started();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick leaves the receiver uncalled, so received[0] stays null.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(received[0]);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, received[0]);

		ArmActivity.takePicture(receiver);
		Intent camera = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera result with no data still gives the receiver a file: Uri whose path contains
		// /DCIM/.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("file", received[0].getScheme());
		assertTrue(received[0].getPath(), received[0].getPath().contains("/DCIM/"));
	}

	@Test
	public void referrerIsKeptAndReadBackAtStart() {
		start();
		// Plays the store's install-referrer broadcast: strRefer is set at once and also kept, so
		// the next start reads it back after the static is cleared.
		new ReferrerReceiver().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
		assertEquals("utm_source=friend", MainActivityGoogle.strRefer);
		controller.pause().stop().destroy();

		MainActivityGoogle.strRefer = null;
		start();
		assertEquals("utm_source=friend", MainActivityGoogle.strRefer);
	}

	@Test
	public void invitationReachesTheActivity() {
		start();
		ArmActivity.goAcceptInviteToRoom("room7");
		idle();

		// The stored id is the one MainActivityGoogle.acceptInviteToRoom assigns.
		assertEquals("room7", ArmActivity.strInvitedId);
	}
}
