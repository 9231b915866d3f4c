package com.valnorix.shop.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * 设备相关工具：尺寸换算、设备信息
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * dp 转 px, rounded to the nearest pixel, e.g. 20dp at density 3 gives 60.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds halves up for non-negative values. For example, 15dp
        // at density 1.5 is 22.5, which gives 23.
        return (int) (dip2pxf(context, dpValue) + 0.5f);
    }

    /**
     * dp 转 px without rounding.
     */
    public static float dip2pxf(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Device description for error reports and the debug dialog, one "name：value" per line.
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        StringBuilder sb = new StringBuilder();
        // The separator is the full-width "：", not an ASCII colon, so anything that parses this
        // text must split on that character.
        sb.append("BRAND：").append(Build.BRAND).append('\n');
        sb.append("MANUFACTURER：").append(Build.MANUFACTURER).append('\n');
        sb.append("MODEL：").append(Build.MODEL).append('\n');
        sb.append("DEVICE：").append(Build.DEVICE).append('\n');
        sb.append("PRODUCT：").append(Build.PRODUCT).append('\n');
        sb.append("HARDWARE：").append(Build.HARDWARE).append('\n');
        sb.append("FINGERPRINT：").append(Build.FINGERPRINT).append('\n');
        sb.append("SDK：").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("SCREEN：").append(dm.widthPixels).append('x').append(dm.heightPixels)
                .append(" density ").append(dm.density);
        return sb.toString();
    }

    /**
     * The identifying lines of /proc/cpuinfo (vendor, model name, hardware), lowercased, e.g.
     * "vendor_id : genuineintel". Returns "" when the file cannot be read.
     */
    public static String readCpuInfo() {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Locale.ROOT gives the same lowercasing whatever the device locale.
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("vendor_id") || lower.startsWith("model name") || lower.startsWith("hardware")) {
                    sb.append(lower).append('\n');
                }
            }
        } catch (Exception e) {
            // Any read error discards the lines already collected.
            return "";
        }
        return sb.toString();
    }

    /**
     * Wi-Fi MAC address; "" when it cannot be read. Android 6 and later report the fixed value
     * "02:00:00:00:00:00" to apps.
     */
    public static String getMacAddress(Context context) {
        try {
            // Looked up from the application context, because a WifiManager taken from an activity
            // context can keep that activity alive on older Android.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
