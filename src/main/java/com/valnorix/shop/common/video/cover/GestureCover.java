/*
 * Turns touch drags into volume, brightness or seek changes in a fixed call order. onDown
 * snapshots the starting volume, brightness and play position. Each onScroll picks the gesture
 * once, then applies the total drag offset to those snapshots. onEndGesture commits a pending seek
 * and hides every box. Because values are computed from the snapshots rather than accumulated,
 * repeated onScroll calls within one drag never compound. Volume and brightness take effect at
 * once, while seeking is only previewed until the drag ends.
 */
package com.valnorix.shop.common.video.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.valnorix.shop.R;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Gesture layer over the video: a vertical drag on the right half sets the volume, on the left
 * half the screen brightness, and a horizontal drag seeks. Each shows its box while dragging.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    /** A drag across the whole width seeks this far (ms). */
    private static final int SEEK_RANGE_MS = 120 * 1000;

    View mVolumeBox;
    View mBrightnessBox;
    ImageView mVolumeIcon;
    TextView mVolumeText;
    TextView mBrightnessText;
    View mFastForwardBox;
    TextView mFastForwardStepTime;
    TextView mFastForwardProgressTime;

    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_VOLUME = 1;
    private static final int GESTURE_BRIGHTNESS = 2;
    private static final int GESTURE_SEEK = 3;

    private final AudioManager audioManager;
    /**
     * Stays GESTURE_NONE until the first onScroll of a drag; both onDown and onEndGesture reset
     * it.
     */
    private int gesture = GESTURE_NONE;
    private int startVolume;
    private float startBrightness;
    private int startPosition;
    private int seekTarget;

    public GestureCover(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_gesture_cover, null);
        ButterKnife.bind(this, view);
        hideBoxes();
        return view;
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
    public void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
        // Every start value is snapshotted here because onScroll measures offsets from the drag's
        // first event and adds them to these values.
        gesture = GESTURE_NONE;
        startVolume = audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = currentBrightness();
        startPosition = getCurrentPosition();
        // seekTarget equals startPosition until a seek drag moves it, so a tap or a vertical drag
        // never leads to a seek.
        seekTarget = startPosition;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) return;
        View view = getView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) return;
        // Offsets are the total distance from the drag start, not the per-event
        // distanceX/distanceY arguments.
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (gesture == GESTURE_NONE) {
            // The first clear movement decides the gesture for the rest of the drag.
            if (Math.abs(dx) > Math.abs(dy)) {
                gesture = GESTURE_SEEK;
            } else {
                // The side comes from where the finger went down, so crossing the middle later in
                // the drag does not switch controls.
                gesture = e1.getX() > width / 2f ? GESTURE_VOLUME : GESTURE_BRIGHTNESS;
            }
        }
        switch (gesture) {
            case GESTURE_VOLUME:
                // Screen y grows downward, so negating dy makes an upward drag positive; a drag
                // over the full height spans the whole range.
                changeVolume(-dy / height);
                break;
            case GESTURE_BRIGHTNESS:
                changeBrightness(-dy / height);
                break;
            case GESTURE_SEEK:
                changeSeek(dx / width);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEndGesture() {
        // The seek is sent only here; for example, dragging a quarter of a 1080-px width from 60 s
        // previews +30 s during the drag, and the 90 s target is passed to requestSeek on release.
        if (gesture == GESTURE_SEEK && seekTarget != startPosition) {
            requestSeek(seekTarget);
        }
        gesture = GESTURE_NONE;
        hideBoxes();
    }

    private void changeVolume(float percent) {
        if (audioManager == null) return;
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with max 15 and startVolume 5, an upward drag of a quarter height gives percent
        // 0.25 and round(3.75) = 4, so volume is 9 and the display shows 9*100/15 = 60%.
        int volume = Math.max(0, Math.min(max, startVolume + Math.round(percent * max)));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Guards against division by zero when the stream reports a maximum of 0.
        int shown = max == 0 ? 0 : volume * 100 / max;
        mVolumeIcon.setImageResource(volume == 0 ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
        mVolumeText.setText(String.format(Locale.CHINA, "%d%%", shown));
        mVolumeBox.setVisibility(View.VISIBLE);
    }

    private void changeBrightness(float percent) {
        if (!(getContext() instanceof Activity)) return;
        // Clamped to 0.01..1; for example, a start of 0.5 plus a 0.3 upward drag gives 0.8, shown
        // as 80%.
        float brightness = Math.max(0.01f, Math.min(1f, startBrightness + percent));
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
        mBrightnessText.setText(String.format(Locale.CHINA, "%d%%", Math.round(brightness * 100)));
        mBrightnessBox.setVisibility(View.VISIBLE);
    }

    private void changeSeek(float percent) {
        int step = Math.round(percent * SEEK_RANGE_MS);
        int target = Math.max(0, startPosition + step);
        int duration = getDuration();
        // An unknown duration (0 or less) leaves only the lower bound; for example, 60 s + 30 s
        // with an 80 s duration clamps to 80 s, shown as +20s and 01:20/01:20.
        if (duration > 0) target = Math.min(duration, target);
        seekTarget = target;
        // Integer division truncates toward zero, so a 1.5 s backward step shows as -1s, and the
        // minus sign comes from %d itself.
        int stepSeconds = (target - startPosition) / 1000;
        mFastForwardStepTime.setText(String.format(Locale.CHINA, "%s%ds", stepSeconds >= 0 ? "+" : "", stepSeconds));
        mFastForwardProgressTime.setText(duration > 0 ? formatTime(target) + "/" + formatTime(duration) : formatTime(target));
        mFastForwardBox.setVisibility(View.VISIBLE);
    }

    /** Window brightness in 0..1; the system default (negative) counts as half. */
    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            if (brightness >= 0) return brightness;
        }
        return 0.5f;
    }

    private void hideBoxes() {
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
        mFastForwardBox.setVisibility(View.GONE);
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 3725 s and prints 62:05.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
