package com.valnorix.shop.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 模拟器检测。Each check compares one telephony value with what the stock Android emulator reports.
 * Values the app may not read (no READ_PHONE_STATE grant, or restricted on newer Android) count as
 * "not an emulator".
 */
public class EmulatorCheck {

    private static final String EMULATOR_DEVICE_ID = "000000000000000";
    private static final String EMULATOR_IMSI = "310260000000000";
    private static final String EMULATOR_OPERATOR = "android";
    /**
     * Line numbers of emulator instances on ports 5554 to 5584.
     */
    private static final String[] EMULATOR_PHONE_NUMBERS = {
            "15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564",
            "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576",
            "15555215578", "15555215580", "15555215582", "15555215584"};

    /**
     * Holds no state, and every check reads the system values again.
     */
    private static final EmulatorCheck INSTANCE = new EmulatorCheck();

    private EmulatorCheck() {
    }

    public static EmulatorCheck getInstance() {
        return INSTANCE;
    }

    private TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 设备号 (IMEI) is all zeros.
     */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public boolean checkDeviceIDS(Context context) {
        // As in the other checks, a SecurityException from a missing phone-state grant lands in
        // the catch and counts as not an emulator.
        try {
            TelephonyManager tm = telephony(context);
            return tm != null && EMULATOR_DEVICE_ID.equals(tm.getDeviceId());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * IMSI is the emulator's 310260000000000.
     */
    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public boolean checkImsiIDS(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm != null && EMULATOR_IMSI.equals(tm.getSubscriberId());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 运营商名称 is "Android".
     */
    public boolean checkOperatorNameAndroid(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            // equalsIgnoreCase accepts "Android" in any letter case, and a null name gives false.
            return tm != null && EMULATOR_OPERATOR.equalsIgnoreCase(tm.getNetworkOperatorName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 本机号码 is one of the emulator line numbers.
     */
    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public boolean checkPhoneNumber(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String number = tm == null ? null : tm.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return false;
            }
            // This is an exact string match, so a number reported with "+", spaces or another
            // prefix does not match.
            for (String fake : EMULATOR_PHONE_NUMBERS) {
                if (fake.equals(number)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * No baseband (radio) firmware version is reported, as on emulators.
     */
    public boolean notHasRadioHardware() {
        // isEmpty covers both a null and an empty radio version.
        return TextUtils.isEmpty(Build.getRadioVersion());
    }
}
