/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served by any registry here;
 * its push servers cannot be reached). It keeps what the app sets: initialised, the debug
 * switch, whether push is stopped or resumed, and the alias given to this device. No push
 * message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean pushStopped;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** Binds this device to an alias (the app uses the user's id); sequence tags the request. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        // Only stores the alias; real JPush also reports the result to a receiver.
        alias = newAlias;
    }
}
