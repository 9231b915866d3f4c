/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's Log (not served here): writes to Android's
 * log.
 */
package com.hyphenate.helpdesk.util;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg == null ? "null" : msg);
    }
}
