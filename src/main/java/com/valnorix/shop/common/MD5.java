package com.valnorix.shop.common;

import com.valnorix.shop.cart.handler.CryptUtil;

/**
 * MD5 摘要。Delegates to CryptUtil, so the result is the 32-character uppercase hex digest of the
 * text's platform-default bytes (UTF-8 on Android).
 */
public class MD5 {

    private MD5() {
    }

    public static String hexdigest(String text) {
        try {
            // Checked failures are rethrown unchecked, so callers need no try/catch around
            // hexdigest.
            return CryptUtil.md5Digest(text);
        } catch (Exception e) {
            // MD5 is always available on Android, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
