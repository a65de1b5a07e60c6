/*
 * Tests Facebook against the stubbed SDK. The user to log in comes from the facebook.user.id and
 * facebook.user.name system properties, and logIn approves the permission screen the login opens.
 * scores reads the app's score list through a Graph request to check what FB_SendHighScore stored.
 * FB_ReqScoreList is asynchronous: its state is 0 until the looper is drained. It then becomes 1
 * with comma-separated ids, or -1 with empty data when there is no session.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.velnerel.HeroTacTics3.AppTest;
import com.velnerel.HeroTacTics3.R;

public class FacebookTest extends AppTest {

	/**
	 * Sets the properties first, then logs in, then answers the started permission activity with
	 * RESULT_OK.
	 */
	private void logIn(String id, String name) {
		System.setProperty("facebook.user.id", id);
		System.setProperty("facebook.user.name", name);
		activity.FB_Login();
		idle();
		// the publish permission screen that the login asks for answers OK
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		idle();
	}

	private JSONArray scores() {
		// A one-element array lets the anonymous callback hand out the result; it stays null if
		// the callback has not run by the time idle returns.
		final JSONArray[] data = new JSONArray[1];
		// A GET on app_id/scores with the active session; each entry in the response's data array
		// has user.id and score.
		Request.executeBatchAsync(new Request(Session.getActiveSession(), activity.getString(R.string.app_id) + "/scores", null, HttpMethod.GET, new Request.Callback() {
			public void onCompleted(Response response) {
				data[0] = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
			}
		}));
		idle();
		return data[0];
	}

	/**
	 * Returns -1 when the id has no score entry; a null data array would throw
	 * NullPointerException.
	 */
	private int scoreOf(String id) {
		JSONArray data = scores();
		for (int i = 0; i < data.length(); i++) {
			if (data.optJSONObject(i).optJSONObject("user").optString("id").equals(id))
				return data.optJSONObject(i).optInt("score");
		}
		return -1;
	}

	@Test
	public void loginGivesTheUserAndLogoutClosesTheSession() {
		start();
		// The state is 100 both before and after login; FB_IsLogin is what changes.
		assertEquals(100, activity.FB_GetState());
		assertFalse(activity.FB_IsLogin());

		logIn("1001", "Kim");
		assertEquals(100, activity.FB_GetState());
		assertTrue(activity.FB_IsLogin());
		assertEquals("1001", activity.FB_GetFacebookMyID());
		assertEquals("Kim", ((FacebookActivity) activity).FB_GetFacebookMyName());

		activity.FB_Logout();
		idle();
		assertFalse(activity.FB_IsLogin());
		// Logout closes the active session and does not clear it.
		assertTrue(Session.getActiveSession().isClosed());

		logIn("1003", "Yoon");
		assertEquals("1003", activity.FB_GetFacebookMyID());
	}

	@Test
	public void keptTokenSignsInAgainAtStart() {
		start();
		logIn("1002", "Lee");
		controller.pause().stop().destroy();
		// With the session and the id property cleared, the only way to sign in at the next start
		// is what the first login kept.
		Session.setActiveSession(null);
		System.clearProperty("facebook.user.id");

		start();
		assertTrue(activity.FB_IsLogin());
		assertEquals("1002", activity.FB_GetFacebookMyID());
	}

	@Test
	public void loginFailsWithNoUser() {
		start();
		activity.FB_Login();
		idle();

		assertEquals(100, activity.FB_GetState());
		assertFalse(activity.FB_IsLogin());
		// With no user properties, the login ends with a closed session.
		assertTrue(Session.getActiveSession().isClosed());
	}

	@Test
	public void scoreListGivesTheIdsHighestFirst() {
		start();
		logIn("2001", "Park");
		activity.FB_SendHighScore(1999999999);
		idle();
		activity.FB_Logout();
		logIn("2002", "Choi");
		// The second user's score is one higher, so the list must start with 2002 then 2001.
		activity.FB_SendHighScore(2000000000);
		idle();

		activity.FB_ReqScoreList();
		// Right after the request the state is 0; idle runs the callback, which sets it to 1.
		assertEquals(0, activity.FB_GetScoreListState());
		idle();
		assertEquals(1, activity.FB_GetScoreListState());
		String ids = activity.FB_GetJsonData();
		assertTrue(ids, ids.startsWith("2002,2001"));
		activity.FB_ReqScoreList();
		idle();
		// A repeated request yields the same ids.
		assertEquals(ids, activity.FB_GetJsonData());
	}

	@Test
	public void scoreListFailsWithNoSession() {
		start();
		activity.FB_ReqScoreList();
		idle();

		assertEquals(-1, activity.FB_GetScoreListState());
		assertEquals("", activity.FB_GetJsonData());
	}

	@Test
	public void highScoreIsKeptOnlyWhenAboveZero() {
		start();
		// Sent with no session, 40 stores nothing for this user; after login, 0 stores nothing,
		// while 35 is stored.
		activity.FB_SendHighScore(40);
		idle();
		logIn("3001", "Jung");
		activity.FB_SendHighScore(0);
		idle();
		assertEquals(-1, scoreOf("3001"));

		activity.FB_SendHighScore(35);
		idle();
		assertEquals(35, scoreOf("3001"));
	}

	@Test
	public void wallPostOpensTheFeedDialogAndRewardsThePost() {
		start();
		logIn("4001", "Han");
		// The feed dialog's first content child shows title, caption and description joined by
		// newlines, and the post sends FB_reward to the game.
		activity.FB_PostWall("Hero", "caption", "description");
		idle();

		Dialog feed = ShadowDialog.getLatestDialog();
		String story = ((TextView) ((ViewGroup) feed.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertEquals("Hero\ncaption\ndescription", story);
		assertTrue(heard().contains("AndroidManager.FB_reward()"));
	}

	@Test
	public void cancelledWallPostGivesNothing() {
		start();
		// Without a login, the wall post sends no reward and shows no toast.
		activity.FB_PostWall("Hero", "caption", "description");
		idle();

		assertFalse(heard().contains("AndroidManager.FB_reward()"));
		assertNull(ShadowToast.getLatestToast());
	}
}
