/*
 * Stand-in for playerbase's BaseVideoView (com.kk.taurus.playerbase; a JCenter release no
 * registry here serves). There is no decoder on this host, so no picture is drawn (the view is
 * black). The view keeps the player's state (data source; initialized, started, paused,
 * stopped, idle), sends the state events to the OnPlayerEventListener and to the covers of its
 * ReceiverGroup, lays the covers' views over itself, hands touch gestures to the covers that
 * listen for them, and passes the covers' events to the OnVideoViewEventHandler.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private final FrameLayout coverContainer;
    private final GestureDetector gestureDetector;
    private ReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int position;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onSingleTapUp(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener l : gestureListeners()) l.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                cover.bindVideoView(null);
            }
        }
        coverContainer.removeAllViews();
        receiverGroup = group;
        if (group != null) {
            for (BaseCover cover : group.getReceivers()) {
                View coverView = cover.getView();
                if (coverView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) coverView.getParent()).removeView(coverView);
                }
                coverContainer.addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cover.bindVideoView(this);
            }
        }
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    /**
     * Unlike a real player, which opens and prepares the media asynchronously before it can play,
     * this stub opens nothing. It only records the source, resets the position to 0 and moves
     * straight to initialized.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        position = 0;
        state = STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putString("data", dataSource == null ? null : dataSource.getData());
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
    }

    public void start() {
        if (dataSource == null || state == STATE_STARTED) return;
        // Playback counts as started at once, without a prepared step. A real decoder would have
        // to prepare the media first.
        state = STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    public void pause() {
        if (state != STATE_STARTED) return;
        state = STATE_PAUSED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
    }

    public void resume() {
        if (state != STATE_PAUSED) return;
        state = STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
    }

    public void stop() {
        if (state == STATE_IDLE || state == STATE_STOPPED) return;
        state = STATE_STOPPED;
        position = 0;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    /** Stops and lets go of the data source; the view goes back to idle. */
    public void stopPlayback() {
        stop();
        dataSource = null;
        state = STATE_IDLE;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    /** Plays the current data source again from msec. */
    public void rePlay(int msec) {
        if (dataSource == null) return;
        position = Math.max(0, msec);
        state = STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    public void seekTo(int msec) {
        if (!isInPlaybackState()) return;
        position = Math.max(0, msec);
        // The seek-complete event goes out synchronously inside this call, and only the stored
        // position changes. A real player reports it after the decoder has finished seeking.
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
    }

    public int getState() {
        return state;
    }

    public boolean isInPlaybackState() {
        return state != STATE_ERROR && state != STATE_IDLE && state != STATE_INITIALIZED && state != STATE_STOPPED;
    }

    /** Position in milliseconds: where the last seek or replay put it (no decoder advances it). */
    public int getCurrentPosition() {
        return position;
    }

    /** Duration in milliseconds; no decoder reads the media here, so it is unknown (0). */
    public int getDuration() {
        return 0;
    }

    /** Called by a cover: its event goes to the other covers, then to the event handler. */
    public void dispatchReceiverEvent(BaseCover from, int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                if (cover != from) cover.onReceiverEvent(eventCode, bundle);
            }
        }
        if (eventHandler != null) {
            eventHandler.onAssistHandle(this, eventCode, bundle);
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                cover.onPlayerEvent(eventCode, bundle);
            }
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private List<OnTouchGestureListener> gestureListeners() {
        List<OnTouchGestureListener> list = new ArrayList<>();
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                if (cover instanceof OnTouchGestureListener) list.add((OnTouchGestureListener) cover);
            }
        }
        return list;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener l : gestureListeners()) l.onEndGesture();
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListeners().isEmpty()) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

}
