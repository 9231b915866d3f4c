/*
 * Stand-in for the Mato network acceleration proxy (com.mato.sdk.proxy, a vendor jar no
 * registry serves). The proxy only speeds up traffic on a device; here the app's requests go
 * straight to their server, so starting it does nothing.
 */
package com.mato.sdk.proxy;

import android.content.Context;

public class Proxy {

    public static void supportWebview(Context context) {
    }

    public static void start(Context context) {
    }
}
