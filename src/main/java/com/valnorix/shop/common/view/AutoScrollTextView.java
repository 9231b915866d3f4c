/*
 * Draws the view's text itself on the canvas and slides it from right to left across the view.
 * onDraw does not call super, so the normal TextView text is not drawn. init must run after the
 * text and size are set, because it captures the text, paint, width and the offsets that onDraw
 * reads. startScroll and stopScroll flip a flag that tells onDraw whether to advance and request
 * another frame. The current offset and that flag go through SavedState, so a restored view
 * resumes from the same place.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressWarnings("unused")
public class AutoScrollTextView extends TextView {

    public static final String TAG = AutoScrollTextView.class.getSimpleName();

    /**
     * Pixels the text moves per frame; onDraw adds this to step each time it runs while scrolling.
     */
    private float scrollSpeed = 0.5f;
    private float textLength = 0f;
    private float viewWidth = 0f;
    /**
     * Offset subtracted from viewWidth + textLength to get the text's x. Starting at textLength
     * puts the text's left edge at viewWidth, just past the right side.
     */
    private float step = 0f;
    private float y = 0f;
    /**
     * Cached viewWidth + textLength; minus step this gives the x position of the text.
     */
    private float temp_view_plus_text_length = 0.0f;
    /**
     * Upper bound for step. With width 300 and text 100, x runs from 300 down to 300+100-500 =
     * -100, where the text has fully left the view.
     */
    private float temp_view_plus_two_text_length = 0.0f;
    public boolean isStarting = false;
    private Paint paint = null;
    private String text = "";

    public AutoScrollTextView(Context context) {
        super(context);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void init(WindowManager windowManager) {
        paint = this.getPaint();
        paint.setColor(getCurrentTextColor());
        text = this.getText().toString();
        textLength = paint.measureText(text);
        viewWidth = this.getWidth();
        // A width of zero means init ran before layout, so the display width is used instead; with
        // a null windowManager the width stays 0.
        if (viewWidth == 0) {
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                viewWidth = display.getWidth();
            }
        }
        // Resets the offset, so calling init again restarts the text at the right edge.
        step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        temp_view_plus_two_text_length = viewWidth + textLength * 2f;
        // Puts the baseline one text size below the top padding.
        y = getTextSize() + getPaddingTop();

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.step = step;
        ss.isStarting = isStarting;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state saved by another class is passed straight through.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        step = ss.step;
        isStarting = ss.isStarting;
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before the flag check, so a stopped view still shows the text at its last offset.
        canvas.drawText(text, temp_view_plus_text_length - step, y, paint);
        if (!isStarting) {
            return;
        }
        step += scrollSpeed;
        // Wraps once the text is fully off the left side. With width 300 and text 100 that happens
        // when step passes 500; step goes back to 100, which puts the text back at x = 300.
        if (step > temp_view_plus_two_text_length) {
            step = textLength;
        }
        // Requesting another draw from inside onDraw keeps the animation running frame after frame
        // until stopScroll clears the flag.
        invalidate();
    }

    private void initView() {
    }

    public static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public float step = 0f;
        public boolean isStarting = false;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Must read in the same order writeToParcel writes: first the one-element boolean array,
         * then the float.
         */
        private SavedState(Parcel in) {
            super(in);
            boolean[] values = new boolean[1];
            in.readBooleanArray(values);
            isStarting = values[0];
            step = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[]{isStarting});
            out.writeFloat(step);
        }
    }

}
