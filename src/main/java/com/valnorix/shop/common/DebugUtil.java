package com.valnorix.shop.common;

import android.util.Log;

/**
 * 调试日志。A message is written to logcat (debug level) only when the caller passes show=true.
 */
public class DebugUtil {

    private DebugUtil() {
    }

    public static void LogLog(boolean show, String tag, String msg) {
        if (show) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
