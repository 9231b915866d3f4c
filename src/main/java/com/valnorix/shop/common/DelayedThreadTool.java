package com.valnorix.shop.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时执行：start() begins a countdown of the given delay, resetTime() restarts it from the full
 * delay, and when it runs out doInThread() runs once on a worker thread, then doOnUiThread() once
 * on the main thread. Repeated taps that call resetTime() within the delay therefore lead to one
 * run after the last tap. isCountingDown() stays true until doOnUiThread() has been called.
 */
public abstract class DelayedThreadTool {

    private final long delayMillis;
    /**
     * Bound to the main looper, so the countdown and doOnUiThread run on the main thread whichever
     * thread calls start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean countingDown = false;

    private final Runnable uiTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before doOnUiThread, so that method may call start() again and leave the
            // flag true.
            countingDown = false;
            doOnUiThread();
        }
    };

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        doInThread();
                    } finally {
                        // Posted from finally, so doOnUiThread still runs and the flag is cleared
                        // even when doInThread throws.
                        handler.post(uiTask);
                    }
                }
            }, "DelayedThreadTool").start();
        }
    };

    public DelayedThreadTool(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Background part, run off the main thread before doOnUiThread().
     */
    public abstract void doInThread();

    public abstract void doOnUiThread();

    public void start() {
        // Drops a pending countdown only. A worker thread that has already started keeps running.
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
