/*
 * Stand-in for playerbase's OnVideoViewEventHandler (not served here): handles the events the
 * covers send to their video view. The app subclasses it and calls super, which carries out the
 * requests: seek, and retry (play again from a position).
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {

    public static final String KEY_INT_DATA = "int_data";

    public static final int EVENT_CODE_REQUEST_SEEK = -66005;
    public static final int EVENT_CODE_REQUEST_RETRY = -66015;

    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case EVENT_CODE_REQUEST_SEEK:
                if (bundle != null) {
                    assist.seekTo(bundle.getInt(KEY_INT_DATA));
                }
                break;
            case EVENT_CODE_REQUEST_RETRY:
                requestRetry(assist, bundle);
                break;
            default:
                break;
        }
    }

    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(bundle == null ? 0 : bundle.getInt(KEY_INT_DATA));
    }
}
