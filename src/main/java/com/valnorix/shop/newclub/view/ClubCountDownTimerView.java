/*
 * A horizontal row of four rounded labels that counts down days, hours, minutes and seconds to an
 * end time. init builds and styles the labels, plus a separate text view that starts detached.
 * startCount runs an Android CountDownTimer that rewrites the labels every second and calls the
 * registered OnFinishListener when time runs out. setText swaps the whole row for a single line of
 * text, and cancel stops the timer.
 */
package com.valnorix.shop.newclub.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ClubCountDownTimerView extends LinearLayout {

    private TextView day;
    private TextView hour;
    private TextView minute;
    private TextView second;
    private TextView notStartView;
    /**
     * Null until startCount runs, and null again after cancel.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout.LayoutParams lp;
    private int tv_bg_color;
    private int tv_txt_color;
    /**
     * Text size in sp, shared by all five text views.
     */
    private int tv_txt_size = 14;
    private OnFinishListener onFinishListener;
    /**
     * Milliseconds left when startCount was called, computed as end minus start.
     */
    private long timeRemains=0;

    public ClubCountDownTimerView(Context context) {
        super(context);
        init(context);
    }

    public ClubCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClubCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Removes the four countdown labels and shows only the text line; startCount does not attach
     * the labels again.
     */
    public void setText(String text){
        this.removeAllViews();
        this.addView(notStartView);
        notStartView.setText(text);
    }

    private void init(Context context) {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and the paddings below are raw pixels, while text sizes are set in sp.
        lp.setMargins(10, 0, 10, 0);
        tv_bg_color = context.getResources().getColor(R.color.default_yellow);
        tv_txt_color = context.getResources().getColor(R.color.share_text_item);
        day = new TextView(context);
        hour = new TextView(context);
        minute = new TextView(context);
        second = new TextView(context);
        notStartView = new TextView(context);

        day.setSingleLine();
        hour.setSingleLine();
        minute.setSingleLine();
        second.setSingleLine();
        notStartView.setSingleLine();

        day.setLayoutParams(lp);
        hour.setLayoutParams(lp);
        minute.setLayoutParams(lp);
        second.setLayoutParams(lp);

        day.setPadding(10, 0, 10, 0);
        hour.setPadding(10, 0, 10, 0);
        minute.setPadding(10, 0, 10, 0);
        second.setPadding(10, 0, 10, 0);

        day.setBackgroundResource(R.drawable.bg_round_corner_yellow);
        hour.setBackgroundResource(R.drawable.bg_round_corner_yellow);
        minute.setBackgroundResource(R.drawable.bg_round_corner_yellow);
        second.setBackgroundResource(R.drawable.bg_round_corner_yellow);

        day.setTextColor(tv_txt_color);
        hour.setTextColor(tv_txt_color);
        minute.setTextColor(tv_txt_color);
        second.setTextColor(tv_txt_color);
        // The text line uses the colour held in tv_bg_color as its text colour, while the four
        // labels use tv_txt_color.
        notStartView.setTextColor(tv_bg_color);

        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_txt_size);
        hour.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_txt_size);
        minute.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_txt_size);
        second.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_txt_size);
        notStartView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_txt_size);


        // Only the four labels are attached at first; notStartView is added only by setText.
        this.removeAllViews();
        this.addView(day);
        this.addView(hour);
        this.addView(minute);
        this.addView(second);
    }

    /**
     * Both arguments are milliseconds on the same clock. If endTime is not after time, no time is
     * left and onFinish comes straight away.
     */
    public void startCount(long time, long endTime) {
        timeRemains = endTime - time;
        // The timer ticks every 1000 ms, and the value handed to onTick is the time still left.
        countDownTimer = new CountDownTimer(timeRemains, 1000) {
            @Override
            public void onTick(long mills) {
                // remaining millis read as a GMT date: day-of-year minus one gives whole days left
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
                c.setTime(new Date(mills));

                // For less than a year left, this gives whole days. For example, 90061000 ms is
                // read as 1 day, 1 hour, 1 minute and 1 second past the start of the year in GMT.
                // So ds is 1, and the labels read 01天, 01时, 01分, 01秒.
                int ds = c.get(Calendar.DAY_OF_YEAR)-1;
                // Days are padded to two digits by hand; a value of 10 or more is shown as is.
                if (ds >= 10) {
                    day.setText(ds + "天");
                } else {
                    day.setText("0" + ds + "天");
                }

                String hs = String.format("%02d", c.get(Calendar.HOUR_OF_DAY));
                hour.setText(hs + "时");
                String ms = String.format("%02d", c.get(Calendar.MINUTE));
                minute.setText(ms + "分");
                String ss = String.format("%02d", c.get(Calendar.SECOND));
                second.setText(ss + "秒");
            }

            @Override
            public void onFinish() {
                // The listener is optional; with none set, the countdown simply stops.
                if (null != onFinishListener) {
                    onFinishListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the reference makes a second call to cancel do nothing.
            countDownTimer = null;
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnFinishListener(boolean isSecond, OnFinishListener onFinishListener) {
        // Passing false hides the seconds label, leaving days, hours and minutes.
        second.setVisibility(isSecond ? VISIBLE : GONE);
        this.onFinishListener = onFinishListener;
    }


    public interface OnFinishListener {
        void onFinish();
    }
}
