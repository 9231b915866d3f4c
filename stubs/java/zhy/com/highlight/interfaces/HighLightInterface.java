// Stand-in for zhy highlight (zhy.com.highlight.interfaces.HighLightInterface): not served by any
// registry here.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    /** Called once the anchor has been laid out, so target views have their positions. */
    interface OnLayoutCallback {
        void onLayouted();
    }
}
