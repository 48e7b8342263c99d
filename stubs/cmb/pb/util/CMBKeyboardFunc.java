/*
 * Stand-in for CMB's secure keyboard (a payment service that can't be had here): no keyboard, so
 * no address of the pay page is taken over.
 */
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
