/*
 * Stand-in for Umeng share's Config (not served here): keeps the mini-program preview switch.
 */
package com.umeng.socialize;

public class Config {

    private static boolean miniPreView;

    public static void setMiniPreView() {
        miniPreView = true;
    }
}
