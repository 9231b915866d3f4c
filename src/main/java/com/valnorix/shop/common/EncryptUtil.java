package com.valnorix.shop.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the verify-code request (the VerifyCode parameter of the new get-verify-code call).
 * <p>
 * Key rule: key = lowercase hex of MD5(UTF-8 bytes of phone + branchID + businessType + yyyyMMdd),
 * the four strings joined with nothing between them, e.g. genKey("13800000000", "1",
 * "MallResetPwd", "20240105") hashes "138000000001MallResetPwd20240105". The 32 hex characters
 * stand for 16 bytes, which are the AES-128 key.
 * <p>
 * Cipher: AES/ECB/PKCS5Padding over the UTF-8 bytes of the plain text ("phone,branchID,yyyy-MM-dd
 * HH:mm:ss"), result as standard Base64 without line breaks. The server decrypts by building the
 * same key from the phone, branch, business type and the current day.
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    public static String genKey(String phone, String branchId, String businessType, String date) throws Exception {
        // This is plain concatenation. A null part becomes the text "null", and "1" + "23" hashes
        // the same as "12" + "3".
        String source = phone + branchId + businessType + date;
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // b & 0xff turns negative bytes into 0 to 255, so each byte gives exactly two
            // lowercase digits; for example, -1 gives "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String aesEncrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexToBytes(key), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex characters make one byte, so the 32-character key from genKey gives 16 bytes. An
        // odd last character is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
