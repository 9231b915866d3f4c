/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served by any registry here).
 * No share platform client (WeChat, QQ, Weibo) exists on this host, so no share is ever pending
 * and activity results have nothing to finish.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Empty; the SDK completes pending shares.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
