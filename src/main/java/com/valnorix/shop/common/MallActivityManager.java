/*
 * Keeps a single shared record of the app's current Activity. MallApplication stores each Activity
 * here as it resumes, and other code reads it back. The Activity is held only weakly, so this
 * record never keeps a finished Activity alive.
 */
package com.valnorix.shop.common;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * @description 获取当前Activity
 */
public class MallActivityManager  {

    private static MallActivityManager sInstance = new MallActivityManager();

    private MallActivityManager() {

    }

    /**
     * Replaced on every setCurrentActivity call, so it always refers to the most recent Activity
     * stored.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    public static MallActivityManager getInstance() {

        return sInstance;
    }

    /**
     * Returns null if nothing has been stored yet, or if the stored Activity has since been
     * garbage collected. Callers must check for null.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {

        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }


}
