/*
 * Stand-in for playerbase's PlayerLibrary (com.kk.taurus.playerbase; it was a JCenter release,
 * which no registry here serves). There is no decoder to load, so init only records the app
 * context.
 */
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
