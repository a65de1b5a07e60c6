/*
 * Single-method callback; DeviceTest shows a cancelled gallery pick never calls it.
 */
package velnerel.lib;

import android.net.Uri;

/**
 * Receives the Uri of the picture picked by openGallery or taken by takePicture.
 */
public interface MSUriReciever {
	public void onReceiveUri(Uri uri);
}
