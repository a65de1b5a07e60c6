/*
 * Adds DirectTap ads on top of the Exchanger layer. It starts the library in onCreate after the
 * parent has started Exchanger, shows a top icon overlay on request, shows it again on resume, and
 * turns the back key into a finish-screen ad. Its listener methods have the same signatures as
 * ExchangerActivity's, so they also receive Exchanger callbacks, and both libraries drive one
 * loading spinner.
 */
package velnerel.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.directtap.DirectTap;
import com.directtap.DirectTapListener;
import com.velnerel.HeroTacTics3.def;
import com.velnerel.HeroTacTics3.var_;

public class DirectTapActivity extends ExchangerActivity implements
		DirectTapListener {

	private static final int ICON_SIZE = 30; // アイコンのサイズ(DP)
	private static final String APPLICATION_CODE = "YOUR_DIRECTTAP_APPLICATION_CODE"; // アプリケーションコード
	private static final boolean TEST_MODE = false; // テスト用

	// Dialog
	private ProgressDialog progressDialog = null;

	/**
	 * Records that the icon was requested, so onResume shows it again. It is set even when ads are
	 * off.
	 */
	boolean bShow = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 【広告のロード処理】
		Log.d("kikoTest", "onCreate DirectTap.Starter call!!");
		new DirectTap.Starter(this, APPLICATION_CODE).setIconSize(ICON_SIZE)
				.setTestMode(TEST_MODE).start();

	}

	// 【スタートアイコンを表示】
	protected void startDirectTap() {
		Log.d("kikoTest", "startDirectTap() call!!");
		if (var_.IsAdShow()) {
			new DirectTap.Icon(this).setIconNumber(8)
					.setIconPosition(Gravity.TOP).showOverlay();
		}

		bShow = true;
	}

	protected void ExitBanner() {
		def.bExitBannerShow = false;
	}

	// 【スタートアイコンを非表示】
	protected void hideDirectTap() {
		bShow = false;

		// The overlay is dismissed only when ads are on, which is the same condition under which
		// startDirectTap showed it.
		if (var_.IsAdShow()) {
			DirectTap.Icon.dismissOverlay();
		}
	}

	protected void onResume() {
		super.onResume();

		if (bShow) {
			if (var_.IsAdShow()) {
				new DirectTap.Icon(this)
						.setIconNumber(8)
						.setIconPosition(Gravity.TOP)
						.showOverlay();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Returning true consumes the back press, so the activity does not close here. With ads
		// off, the key falls through to ExchangerActivity.
		if (var_.IsAdShow() && keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("kikoTest", "Finish setDirectTapListener() call!!");
			new DirectTap.FinishScreen(this).setDirectTapListener(this).show();
			return true;
		} else {
			// onBackを残す
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	// 【アプリ終了時の押し出し広告を表示】
	public void showFinishScreen() {
		Log.d("kikoTest", "showFinishScreen() call!!");
		new DirectTap.FinishScreen(this).setDirectTapListener(DirectTapActivity.this).show();
	}

	// 【全面広告を表示するリスナーなし】
	public void showFullScreenWithout() {
		new DirectTap.FullScreen(this).show();
	}

	// 【全面広告を表示するリスナーあり】
	public void showFullScreenWith(View v) {
		// Overrides ExchangerActivity.showFullScreenWith, so a view bound to it in this class
		// shows the DirectTap screen instead of the Exchanger one.
		new DirectTap.FullScreen(this).setDirectTapListener(DirectTapActivity.this).show();
	}

	// 【DirectTapがウォール展開されるときにコールされます】
	@Override
	public void onStartWaiting(final Activity activity) {
		// The guard stops a second waiting callback from stacking another spinner while one is
		// showing. The spinner cannot be cancelled, so only onShow or onShowNotPossible removes
		// it.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	// 【DirectTapウォールが閉じられた時にコールされます】
	@Override
	public void onDismiss(final Activity activity, final int cause) {
	}

	// 【start()メソッドの発行後、利用可能になった時にコールされます】
	@Override
	public void onShow(final Activity activity) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 【広告が表示できなかった時にコールされます】
	@Override
	public boolean onShowNotPossible(final Activity activity, final int cause) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		String causeStr;
		// Unknown cause codes still produce a toast, with the raw number in the text.
		switch (cause) {
		case 1:
			causeStr = "UI changed";
			break;
		case 0:
			causeStr = "No application to display";
			break;
		case 2:
			causeStr = "All applications to display are installed on this device";
			break;
		case 3:
			causeStr = "Not yet fully loaded";
			break;
		default:
			causeStr = "Cause unknown (" + cause + ")";
		}
		Toast.makeText(activity, "Overlay can't be shown : " + causeStr, Toast.LENGTH_SHORT).show();

		return false;
	}

}
