/*
 * Shows a horizontal countdown row in three phases: before the start time it counts down to the
 * start, between start and end it counts down to the end, and after the end it shows a single
 * ended label. setStartEndTime rebuilds the row, cancels any running animator and starts a
 * ValueAnimator whose duration equals the time left. Its update listeners use each frame only as a
 * tick and recompute the remaining time from the wall clock. When the pre-start animator finishes
 * without being cancelled, it calls setStartEndTime again to switch to the end countdown.
 * Detaching stops the animator and remembers whether it was running, so that attaching can restart
 * it from the stored times.
 */
package com.valnorix.shop.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CountDownTimerView extends LinearLayout {

    /**
     * Child views are created once in init and re-added or removed as the phase changes.
     * notStartView replaces the whole row for the ended state and for setText.
     */
    private TextView day,hour,minute,second,colon1,colon2,notStartView;
    /**
     * The "bg" color is used as the text color of the colons and of notStartView, not as any
     * background.
     */
    private  int tv_bg_color =0xFF000000;
    private  int tv_txt_color = 0xFFFFFFFF;
    private  int tv_txt_size = 14;
    private  String colon=":";
    /**
     * One LayoutParams instance with 10 px side margins is shared by the day, hour, minute and
     * second views.
     */
    private LayoutParams lp;

    public CountDownTimerView(Context context) {
        super(context);
        init(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setText(String text) {
        // Cancelling first stops a running listener from overwriting the digits after the row has
        // been swapped for the plain label.
        cancelAnimator();
        // Stops a later attach from restarting a countdown that this plain text replaced.
        mRestartOnAttach = false;
        removeAllViews();
        addView(notStartView );
        notStartView.setText(text);
    }

    private void init(Context context) {
        //初始化view
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 0, 10, 0);

        tv_bg_color = Color.BLACK;
        tv_txt_color = Color.WHITE;

        day = new TextView(context);
        hour = new TextView(context);
        minute = new TextView(context);
        second = new TextView(context);
        colon1 = new TextView(context);
        colon2 = new TextView(context);
        notStartView = new TextView(context);
        day.setSingleLine();
        hour.setSingleLine();
        minute.setSingleLine();
        second.setSingleLine();
        colon1.setSingleLine();
        colon2.setSingleLine();
        notStartView.setSingleLine();

        // Limits the widths of minute and second to two ems to fit the two-digit values formatted
        // by the listeners.
        minute.setMaxEms(2);
        second.setMaxEms(2);

        colon1.setMaxEms(1);
        colon2.setMaxEms(1);


        colon1.setText(colon);
        colon2.setText(colon);
        day.setLayoutParams(lp);
        hour.setLayoutParams(lp);
        minute.setLayoutParams(lp);
        second.setLayoutParams(lp);

        day.setPadding(10,0,10,0);
        hour.setPadding(10,0,10,0);
        minute.setPadding(10,0,10,0);
        second.setPadding(10,0,10,0);

        // Only the three digit boxes get the rounded background; the day label stays plain text.
        hour.setBackgroundResource(R.drawable.bg_round_corner_black);
        minute.setBackgroundResource(R.drawable.bg_round_corner_black);
        second.setBackgroundResource(R.drawable.bg_round_corner_black);

        hour.setTextColor(tv_txt_color);
        minute.setTextColor(tv_txt_color);
        second.setTextColor(tv_txt_color);

        colon1.setTextColor(tv_bg_color);
        colon2.setTextColor(tv_bg_color);
        notStartView.setTextColor(tv_bg_color);

        // The day label's size is fixed at 14 sp and does not follow tv_txt_size.
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        hour.setTextSize(TypedValue.COMPLEX_UNIT_SP,tv_txt_size);
        minute.setTextSize(TypedValue.COMPLEX_UNIT_SP,tv_txt_size);
        second.setTextSize(TypedValue.COMPLEX_UNIT_SP,tv_txt_size);
        colon1.setTextSize(TypedValue.COMPLEX_UNIT_SP,tv_txt_size);
        colon2.setTextSize(TypedValue.COMPLEX_UNIT_SP,tv_txt_size);
        notStartView.setTextSize(TypedValue.COMPLEX_UNIT_SP,tv_txt_size);
        // The order here (day, hour, colon, minute, colon, second) is the same order
        // setStartEndTime uses when it rebuilds the row.
        removeAllViews();
        addView(day);
        addView(hour);
        addView(colon1);
        addView(minute);
        addView(colon2);
        addView(second);
    }
    /**
     * Start and end times are kept so that onAttachedToWindow and the pre-start end handler can
     * call setStartEndTime again.
     */
    private  long mStartTime = 0;
    private  long mEntTime = 0;
    private ValueAnimator mAnimator;
    /**
     * Set on detach only if an animator was running, and cleared once consumed on attach or by
     * setText.
     */
    private boolean mRestartOnAttach;

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRestartOnAttach) {
            mRestartOnAttach = false;
            // Restarting recomputes the phase from the current clock, so time spent detached is
            // not lost.
            setStartEndTime(mStartTime, mEntTime, System.currentTimeMillis());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This must be read before cancelAnimator, because cancelAnimator sets mAnimator to null.
        mRestartOnAttach = mAnimator != null && mAnimator.isStarted();
        cancelAnimator();
        super.onDetachedFromWindow();
    }
    public void setStartEndTime(long startTime, long endTime, long nowTime) {
        cancelAnimator();
        // The row is re-added because an earlier ended state or setText may have left only
        // notStartView attached.
        removeAllViews();
        addView(day);
        addView(hour);
        addView(colon1);
        addView(minute);
        addView(colon2);
        addView(second);
        mStartTime = startTime;
        mEntTime = endTime;
        long curTime = System.currentTimeMillis();
        // Running phase: counts down to the end. Each call cancels the previous animator and
        // starts a fresh one.
        if(curTime > startTime && curTime < endTime){
            long interval = endTime-System.currentTimeMillis();
            // The animated int is never read. The listeners derive the display from mEntTime or
            // mStartTime, so only the duration matters here.
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) interval/1000,0);
            valueAnimator.setDuration(interval);
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.addUpdateListener(animatorUpdateListenerEnd);
            mAnimator = valueAnimator;
            valueAnimator.start();
        }else {
            // Not yet started: counts down to the start time. When that animator finishes, the row
            // switches to the end countdown.
            if(curTime < startTime){
                long interval = startTime-System.currentTimeMillis();
                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) interval/1000,0);
                valueAnimator.setDuration(interval);
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.addUpdateListener(animatorUpdateListenerS);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    // ValueAnimator.cancel also triggers onAnimationEnd, so this flag keeps a
                    // cancelled countdown from moving on to the next phase.
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // mAnimator is cleared only if it still refers to this animator, so a
                        // newer animator that replaced it stays tracked.
                        if (mAnimator == animation) {
                            mAnimator = null;
                        }
                        if (!cancelled) {
                            // The current time is now at or past the start, so this call takes the
                            // running branch, or the ended branch if the end has also passed.
                            setStartEndTime(mStartTime, mEntTime, System.currentTimeMillis());
                        }
                    }
                });
                mAnimator = valueAnimator;
                valueAnimator.start();
            }
            // Past the end no animator is started; the row is replaced by the ended label.
            if(curTime > endTime){
                removeAllViews();
                addView(notStartView);
                notStartView.setText("已经结束");
            }
        }
    }

    /**
     * Treats the remaining milliseconds as a GMT epoch instant, so that calendar fields act as a
     * duration. For example, 90,061,000 ms is Jan 2 01:01:01, which gives day 1 and 01:01:01.
     */
    ValueAnimator.AnimatorUpdateListener animatorUpdateListenerEnd = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            long curTime = System.currentTimeMillis();
            long leftTime = mEntTime - curTime;
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            calendar.setTime(new Date(leftTime));
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // DAY_OF_YEAR starts at 1, so subtracting 1 gives the number of whole days. Zero days
            // leaves only the prefix label.
            if(dayOfYear-1 > 0){
                day.setText("距离结束:"+(dayOfYear-1)+"天");
                day.setVisibility(VISIBLE);
            }else{
                day.setText("距离结束:");
            }
            hour.setText(String.format("%02d",calendar.get(Calendar.HOUR_OF_DAY)));
            minute.setText(String.format("%02d",calendar.get(Calendar.MINUTE)));
            second.setText(String.format("%02d",calendar.get(Calendar.SECOND)));
        }
    };
    /**
     * Uses the same calendar arithmetic as animatorUpdateListenerEnd, but measures the time left
     * until mStartTime and uses the pre-start label text.
     */
    ValueAnimator.AnimatorUpdateListener animatorUpdateListenerS = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            long curTime = System.currentTimeMillis();
            long leftTime = mStartTime - curTime;
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            calendar.setTime(new Date(leftTime));
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            if(dayOfYear-1 > 0){
                day.setText("距离开始"+(dayOfYear-1)+"天:");
                day.setVisibility(VISIBLE);
            }else{
                day.setText("距离开始:");
            }
            hour.setText(String.format("%02d",calendar.get(Calendar.HOUR_OF_DAY)));
            minute.setText(String.format("%02d",calendar.get(Calendar.MINUTE)));
            second.setText(String.format("%02d",calendar.get(Calendar.SECOND)));
        }
    };

}
