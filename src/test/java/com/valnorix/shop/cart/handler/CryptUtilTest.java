package com.valnorix.shop.cart.handler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Bestpay order sign is CryptUtil's uppercase MD5 hex. */
public class CryptUtilTest {

    @Test
    public void md5DigestIsUppercaseHexOfAllBytes() throws Exception {
        // "abc" has digest bytes above 0x7F (signed negative in Java): each must still give two hex digits
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptUtil.md5Digest("abc"));
        // 0 gives "00", -1 gives "FF" and -128 gives "80": leading zero kept, sign ignored.
        assertEquals("00FF80", CryptUtil.byteArrayToHexString(new byte[]{0, -1, -128}));
    }
}
