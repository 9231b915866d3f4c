/*
 * Runs a task on a new background thread and hands its result back through a Handler. The Handler
 * holds the Activity only weakly, so a long task does not keep a closed screen in memory.
 * runOnNewThread creates the Handler and the thread together; the thread calls runWithData and
 * posts the result as message 1, which the Handler passes to the callback together with the
 * Activity, if it still exists.
 */
package com.valnorix.shop.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakTaskUtil {

    /**
     * The Handler is built with the no-argument constructor, which binds it to the calling
     * thread's Looper. Call this method from a thread that has a Looper, such as the main thread,
     * and the callback will run on that thread.
     */
    public void runOnNewThread(Activity activity, NoLeakRunnable noLeakRunnable, HandlerCallback handlerCallback) {
        NoLeakHandler handler = new NoLeakHandler(activity,handlerCallback);
        NoLeakThread noLeakThread = new NoLeakThread(noLeakRunnable,handler);
        noLeakThread.start();
    }

    public static class NoLeakHandler extends Handler {
        private WeakReference<Activity> mActivity;
        private HandlerCallback handlerCallback;


        private NoLeakHandler(Activity mActivity,HandlerCallback handlerCallback) {
            this.mActivity = new WeakReference<Activity>(mActivity);
            this.handlerCallback = handlerCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(handlerCallback != null){
                // Only what == 1, the value NoLeakThread sends, reaches the callback.
                switch (msg.what) {
                    case 1:
                        // mActivity.get() returns null once the Activity has been collected, so
                        // callbacks must check for null before using it.
                        handlerCallback.handleMessage(mActivity.get(), msg.obj);
                        break;
                }
            }
        }

    }

    public interface HandlerCallback {
        void handleMessage(Activity mActivity,Object data);
    }

    public static class NoLeakThread extends Thread {

        private NoLeakHandler handler;
        private NoLeakRunnable runnable;

        private NoLeakThread(NoLeakRunnable runnable,NoLeakHandler handler) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // runWithData runs here, on the background thread. Its return value, which may be
            // null, goes to the Handler in msg.obj.
            Message msg = handler.obtainMessage();
            msg.obj =runnable.runWithData();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }


    public abstract static class NoLeakRunnable implements Runnable {


        /**
         * run is final and empty, so all work belongs in runWithData. Starting a NoLeakRunnable as
         * a plain Runnable does nothing.
         */
        @Override
        public final void run() {


        }

        public abstract Object runWithData();
    }
}
