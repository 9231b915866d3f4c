package com.valnorix.shop.http.utils;

import android.util.Log;

/**
 * Log output of the http package. It is silent until EasyHttp.debug turns it on; the lines go to
 * customLogger when one is set, otherwise to android.util.Log.
 */
public final class HttpLog {

    /**
     * Receives every log line when set (MallApplication sets MyCustomLogger).
     */
    public static CustomLogger customLogger;

    private static String tag = "HttpLog";
    /**
     * Off by default: d and e do nothing until enable() runs.
     */
    private static boolean enabled = false;
    private static boolean printException = false;

    private HttpLog() {
    }

    /**
     * Turns logging on under the given tag; printException decides whether stack traces are passed
     * on with error lines.
     */
    public static void enable(String logTag, boolean withException) {
        // enable() may be called again to change the tag or the exception flag.
        tag = logTag;
        enabled = true;
        printException = withException;
    }

    public static void d(String msg) {
        if (!enabled) {
            return;
        }
        // customLogger is read on every call, so setting or clearing it takes effect on the next
        // line.
        if (customLogger != null) {
            customLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (!enabled) {
            return;
        }
        if (customLogger != null) {
            // Without printException, or when tr is null, only msg is logged and the throwable is
            // dropped.
            if (printException && tr != null) {
                customLogger.e(tag, msg, tr);
            } else {
                customLogger.e(tag, msg);
            }
        } else {
            if (printException && tr != null) {
                Log.e(tag, msg, tr);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Same levels as android.util.Log.
     */
    public interface CustomLogger {
        void d(String tag, String msg);

        void d(String tag, String msg, Throwable tr);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);

        void i(String tag, String msg);

        void i(String tag, String msg, Throwable tr);

        void v(String tag, String msg);

        void v(String tag, String msg, Throwable tr);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable tr);

        void w(String tag, Throwable tr);

        void wtf(String tag, String msg);

        void wtf(String tag, String msg, Throwable tr);

        void wtf(String tag, Throwable tr);
    }
}
