package com.valnorix.shop.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时执行：start() begins a countdown of the given delay, resetTime() restarts it from the full
 * delay, and when it runs out doOnUiThread() runs once on the main thread. Repeated taps that
 * call resetTime() within the delay therefore lead to one run after the last tap.
 */
public abstract class DelayedThreadTool {

    private final long delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean countingDown = false;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            countingDown = false;
            doOnUiThread();
        }
    };

    public DelayedThreadTool(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public abstract void doOnUiThread();

    public void start() {
        handler.removeCallbacks(task);
        countingDown = true;
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Restarts the countdown from the full delay.
     */
    public void resetTime() {
        start();
    }

    public boolean isCountingDown() {
        return countingDown;
    }
}
