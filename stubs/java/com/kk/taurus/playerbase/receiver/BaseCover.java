/*
 * Stand-in for playerbase's BaseCover (com.kk.taurus.playerbase; a JCenter release no registry
 * here serves). A cover is a view laid over the video view; it hears the player's events and may
 * send its own events or requests back to the video view.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public abstract class BaseCover {

    private final Context context;
    private View view;
    private String key;
    private GroupValue groupValue;
    private BaseVideoView videoView;

    public BaseCover(Context context) {
        this.context = context;
    }

    protected abstract View onCreateCoverView(Context context);

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    public final View getView() {
        if (view == null) {
            view = onCreateCoverView(context);
        }
        return view;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    final void attach(String key, GroupValue groupValue) {
        this.key = key;
        this.groupValue = groupValue;
    }

    /** Called by the video view this cover is laid over (null when taken off). */
    public final void bindVideoView(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    /** Sends an event to the other covers and to the video view's event handler. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (videoView != null) {
            videoView.dispatchReceiverEvent(this, eventCode, bundle);
        }
    }

    /** Asks the video view to seek to a position in milliseconds. */
    protected final void requestSeek(int msec) {
        Bundle bundle = new Bundle();
        bundle.putInt(OnVideoViewEventHandler.KEY_INT_DATA, msec);
        notifyReceiverEvent(OnVideoViewEventHandler.EVENT_CODE_REQUEST_SEEK, bundle);
    }

    /** Player position in milliseconds, 0 when not over a video view. */
    protected final int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    /** Media duration in milliseconds, 0 when unknown. */
    protected final int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }
}
