package com.valnorix.shop.common;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Verification {

    public static final String TAG = "Verification";

    /**
     * 验证用户名
     *
     * @param userName 字符
     * @return boolean
     */
    public static boolean isUserName(String userName) {
        // Five to sixteen word characters, commas or at signs; the comma inside the class is a
        // literal character, not a separator.
        String regex = "[\\w,@]{5,16}";
        return verification("isUserName", regex, userName);
    }

    /**
     * 验证手机号码
     *
     * @param mobileNumber 字符
     * @return boolean
     */
    public static boolean isMobilePhoneNumber(String mobileNumber) {
        // Eleven digits starting with 13, 145, 147, 15, 17 or 18; the commas in 14[5,7] also let
        // "14," through as a literal.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
        return verification("isMobileNO", regex, mobileNumber);
    }

    /**
     * 座机
     *
     * @param landlinePhoneNumber 字符
     * @return 是否为座机号
     */
    public static boolean isLandlinePhoneNumber(String landlinePhoneNumber) {
        // Either a bare seven- or eight-digit local number, or an area code of 0 plus two or three
        // digits, optionally joined by a space, comma or hyphen.
        String regex = "([1-9]\\d{6,7})|(0[1-9]\\d{1,2})([ ,-]{0,1}[1-9]\\d{6,7})";
        return verification("isLandlinePhoneNumber", regex, landlinePhoneNumber);
    }

    /**
     * 验证手机号+座机
     *
     * @param phoneNumber 验证电话
     * @return 是否为电话
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return isMobilePhoneNumber(phoneNumber) || isLandlinePhoneNumber(phoneNumber);
    }

    /**
     * 正则验证
     *
     * @param warp  方法
     * @param reg   表达式
     * @param input 输入
     * @return boolean
     */
    private static boolean verification(String warp, String reg, String input) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(input);
        // matches() is called twice; both calls yield the same result on an unchanged matcher. A
        // null input throws.
        Log.i(TAG, String.format("%s(%s) = %b", warp, input, matcher.matches()));
        return matcher.matches();
    }
}
