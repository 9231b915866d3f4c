/*
 * Stand-in for China Merchants Bank's secure keyboard helper (cmb.pb.util, a vendor jar no
 * registry serves). The real one takes over the 一网通 page's password-field URLs and shows its
 * own keyboard; that keyboard does not exist here, so no URL is taken over and the web view
 * loads every URL itself (the payment page then cannot be completed: unpaid).
 */
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    private final Activity activity;

    public CMBKeyboardFunc(Activity activity) {
        this.activity = activity;
    }

    /** Returns true only when the URL was handled here; nothing is. */
    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
