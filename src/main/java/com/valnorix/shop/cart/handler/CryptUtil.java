/*
 * Produces MD5 digests, either as raw bytes or as a 32-character uppercase hex string, built two
 * characters per byte.
 */
package com.valnorix.shop.cart.handler;

import java.security.MessageDigest;

public class CryptUtil {
    private final static String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        // Java bytes are signed, so -1 becomes 255 here. 255 then splits into d1 = 15 and d2 = 15,
        // giving "FF".
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static byte[] md5Digest(byte[] origin) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        return md.digest(origin);
    }

    public static String md5Digest(String origin) throws Exception {
        // The string's bytes come from the platform default charset, so the same text can hash
        // differently under a different encoding.
        return byteArrayToHexString(md5Digest(origin.getBytes()));
    }
}
