/*
 * Holds one in-app purchase's details and reports its outcome to Unity's AndroidManager. A
 * completed purchase turns off the ad flag, saves it, and sends the JSON, nType and signature
 * joined by backspace characters. A close with false sends -1.
 */
package velnerel.lib;

import android.util.Log;

import com.velnerel.HeroTacTics3.var_;
import com.unity3d.player.UnityPlayer;

public class MSStoreProxy {

	public String	strItemName;
	public int		nPrice;
	public int		nType;

	public String	strPID;
	public boolean	bSuccess;
	
	public MSStoreProxy(){
		strItemName = "";
		bSuccess = false;
	}
	public void onItemPurchaseComplete(final String strJSON, final String strSig) {
			strJSON.trim();
			strSig.trim();
			var_.setAdShow(false);
			var_.saveVideoAd();
			Log.d("Test", "onItemPurchaseComplet() strJSON = " + strJSON + "strSig = " + strSig);

			// With nType 2 the message reads JSON, backspace, 2, backspace, signature.
			UnityPlayer.UnitySendMessage("AndroidManager", "GoogleInAppResult", strJSON + "\b" + nType + "\b" + strSig);
	}

	public void onClose(boolean bClose) {
		Log.d("Test", "MSStoreProxy onClose() bSuccess = " + bClose);
		if (!bClose)
			UnityPlayer.UnitySendMessage("AndroidManager", "dighehsqjfdjTek", "-1");
	}

}
