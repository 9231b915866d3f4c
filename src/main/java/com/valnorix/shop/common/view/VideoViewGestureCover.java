/*
 * A transparent, full-size cover for a playerbase BaseVideoView that turns single taps into an
 * OnVideoViewClickListener callback; every other player, error, receiver and gesture event is
 * ignored. The static helper wraps a new cover in a new ReceiverGroup and sets that group on the
 * video view, so the view ends up with this cover as its only receiver.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class VideoViewGestureCover extends BaseCover implements OnTouchGestureListener {

    public static void setBaseVideoViewOnClickListener(Context context, BaseVideoView baseVideoView, OnVideoViewClickListener onVideoViewClickListener){
        ReceiverGroup receiverGroup = new ReceiverGroup();
        // The cover is registered in the group under the fixed key "KEY_GESTURE_COVER".
        receiverGroup.addReceiver("KEY_GESTURE_COVER", new VideoViewGestureCover(context, onVideoViewClickListener));
        baseVideoView.setReceiverGroup(receiverGroup);
    }
    private OnVideoViewClickListener onVideoViewClickListener;
    public VideoViewGestureCover(Context context, OnVideoViewClickListener onVideoViewClickListener) {
        super(context);
        this.onVideoViewClickListener = onVideoViewClickListener;
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View gestureView = new View(context);
        // A transparent background keeps the video visible while this full-size view still takes
        // the touches.
        gestureView.setBackgroundColor(Color.TRANSPARENT);
        gestureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return gestureView;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onDown(MotionEvent event) {

    }

    /**
     * Only single taps reach the listener, and a null listener is ignored.
     */
    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (onVideoViewClickListener != null){
            onVideoViewClickListener.onClick();
        }
    }

    @Override
    public void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float deltaX, float deltaY) {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onEndGesture() {

    }

    public interface OnVideoViewClickListener{
        void onClick();
    }
}
