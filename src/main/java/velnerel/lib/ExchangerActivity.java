/*
 * Starts the Exchanger ad library in onCreate and shows its full-screen ad, with or without this
 * activity as the listener. As the listener, it shows a spinner that cannot be cancelled while the
 * ad is checked. It removes the spinner when the ad appears or cannot be shown, and in the second
 * case toasts the reason. DirectTapActivity overrides these listener methods and
 * showFullScreenWith, so in that subclass its own versions run.
 */
package velnerel.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.metaps.Exchanger;
import com.metaps.ExchangerListener;

public class ExchangerActivity extends FacebookActivity implements ExchangerListener {

	private static final String APPLICATION_CODE = "YOUR_METAPS_APPLICATION_CODE"; // アプリケーションコード
	private static final int ORIENTATION         = 3; // 画面の向き
	private static final boolean TEST_MODE       = false; // テスト用
	
	// Dialog
    private ProgressDialog progressDialog = null;
    
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // 【広告のロード処理】
        Exchanger.start (this, APPLICATION_CODE, ORIENTATION, TEST_MODE);
    }

    // 【全面広告を表示するリスナーなし】
    public void showFullScreenWithout (View v) {
    	// Passing null as the listener means the spinner and toast methods below are not called
    	// for this ad.
    	Exchanger.showFullScreen(this, null, false);
    }

    // 【全面広告を表示するリスナーあり】
    public void showFullScreenWith (View v) {
    	Exchanger.showFullScreen(this, this, false);
    }
    
    /**
     * Passes the key on unchanged; DirectTapActivity reaches FacebookActivity's key handling
     * through this method.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
    }

    // 【広告が表示可能状態か検査中】
    public void onStartWaiting (Activity activity) {

        // Only one spinner is created while one is showing, and each onShow or onShowNotPossible
        // dismisses it.
        if (progressDialog == null || !progressDialog.isShowing ()) {
            progressDialog = new ProgressDialog (activity);
            progressDialog.setProgressStyle (ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage ("Loading...");
            progressDialog.setCancelable (false);
            progressDialog.show ();
        }
    }


    // 【広告ウォールが閉じられた時にコールされます】
    @Override
    public void onDismiss (Activity activity, int cause) {
    }

    // 【showFullScreen()メソッドの発行後、広告が表示可能になった時にコールされます】
    public void onShow (Activity activity) {
    	
        if (progressDialog != null && progressDialog.isShowing ())
            progressDialog.dismiss ();
    }

    // 【広告が表示できなかった時にコールされます】
    public boolean onShowNotPossible (Activity activity, int cause) {

        if (progressDialog != null && progressDialog.isShowing ())
            progressDialog.dismiss ();

        String causeStr;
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

        Toast.makeText (activity, "Overlay can't be shown : " + causeStr, Toast.LENGTH_SHORT).show ();

        return false;
    }

}
