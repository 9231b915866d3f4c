package com.valnorix.shop.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：while counting the TextView is disabled and shows "<n>s后重新获取"; at the end it
 * is enabled again and shows "重新获取".
 */
public class CountDownTimeUtils {

    private final TextView textView;
    /**
     * One timer per instance. Calling start again restarts the same countdown.
     */
    private final CountDownTimer timer;

    public CountDownTimeUtils(TextView textView, long millisInFuture, long countDownInterval) {
        this.textView = textView;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimeUtils.this.textView.setEnabled(false);
                // Rounded up, so a 60 s countdown starts at "60s" and ends at "1s".
                CountDownTimeUtils.this.textView.setText(((millisUntilFinished + 999) / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                CountDownTimeUtils.this.textView.setEnabled(true);
                CountDownTimeUtils.this.textView.setText("重新获取");
            }
        };
    }

    public void start() {
        // Disabled at once, before the first onTick arrives.
        textView.setEnabled(false);
        timer.start();
    }

    /**
     * Stops the countdown without touching the TextView (called from onDestroy).
     */
    public void cancelTimer() {
        // onFinish does not run after cancel, so the TextView keeps its disabled state and last
        // text.
        timer.cancel();
    }
}
