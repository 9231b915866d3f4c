package com.valnorix.shop.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.view.ClubDialog;
import com.valnorix.shop.club2.vo.BrandClubJoinedHeadsBean;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.PileLayout;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.product.vo.BaseProductVO;
import com.valnorix.shop.user.vo.MapVO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: the app's preferences file, sizes, date texts, dialogs, club join and small
 * view effects.
 */
public class ToolsUtil {

    private ToolsUtil() {
    }

    /**
     * The app's own preferences file, SharedPreferencesKeys.AppSharePre ("AppSharePre"): account
     * (ACCOUNT_NUM, ACCOUNT_PWD, ACCOUNT_Token, AutoLogin), Version, IsCounted, GUID_IMGPATHS,
     * current_time, server_version, POP_WINDOW&lt;mallId&gt;, and the per-mall config below.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SharedPreferencesKeys.AppSharePre, Context.MODE_PRIVATE);
    }

    private static String mallConfigPrefix(String mallId) {
        // The "_" ends the prefix, so removing mall "1" looks for keys starting with "1_" and
        // leaves "12_ShareOrder" of mall "12" alone.
        return mallId + "_";
    }

    /**
     * A mall config value (ShareOrder, ShareGift_*, UpdatedTime ...) stored under
     * "&lt;mallId&gt;_&lt;key&gt;" in the app's preferences file; "" when not stored.
     */
    public static String getMallConfigInSP(String mallId, String key, Context context) {
        return getSharedPreferences(context).getString(mallConfigPrefix(mallId) + key, "");
    }

    public static void setMallConfigInSP(String mallId, String key, String value, Context context) {
        // apply writes to disk in the background; a following get already sees the new value.
        getSharedPreferences(context).edit().putString(mallConfigPrefix(mallId) + key, value).apply();
    }

    /**
     * Removes every config value of this mall.
     */
    public static void removeMallConfigInSP(String mallId, Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        String prefix = mallConfigPrefix(mallId);
        SharedPreferences.Editor editor = sp.edit();
        // Removals go to the editor, not to the map being iterated, and are all written by the
        // single apply below.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    /**
     * Debug log, written only while AppConstant.APP_LOG_FLAG is on.
     */
    public static void showDebugLog(String tag, String msg) {
        if (AppConstant.APP_LOG_FLAG) {
            // String.valueOf logs a null msg as "null"; Log.d does not accept a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return DeviceUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenheight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度 in px, 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The theme's actionBarSize in px, 0 when the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Height of the view; a view not laid out yet is measured unconstrained first.
     */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // UNSPECIFIED on both axes lets the view take the size its content asks for, so the result
        // can differ from the height it gets once laid out in its parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * Whether the device shows an on-screen navigation bar (system config_showNavigationBar,
     * overridden by the qemu.hw.mainkeys property).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // Read by reflection; when that fails the resource value stays. "1" forces no bar, "0"
            // forces one, any other value keeps the resource value.
            String navBarOverride = (String) systemProperties.getMethod("get", String.class).invoke(null, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignored) {
        }
        return hasNavigationBar;
    }

    /**
     * Vertical scroll offset of a list whose rows share one height: rows above the first visible
     * one times its height, plus how far that row is scrolled out.
     */
    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        // With no visible rows the position is RecyclerView.NO_POSITION, no view is found and the
        // result is 0. Worked example: row 3 on top, rows 100 px high, its top at -40 gives 3 *
        // 100 + 40 = 340.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        return position * itemHeight - firstVisibleChildView.getTop();
    }

    /**
     * Parses a server time ("yyyy-MM-ddTHH:mm:ss" and the other forms DateUtil.parseFromWhenDate
     * reads) into epoch milliseconds; 0 when it cannot be parsed.
     */
    public static long stringToLong(String time) {
        Date date = DateUtil.parseFromWhenDate(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Coupon start/end time in epoch milliseconds; same forms and 0 fallback as stringToLong.
     */
    public static long stringToLong2(String time) {
        return stringToLong(time);
    }

    /**
     * The current time in epoch milliseconds.
     */
    public static long stringToLong3() {
        return System.currentTimeMillis();
    }

    /**
     * 数量显示：below 10000 as is, from 10000 on in 万 with one decimal, e.g. 12345 gives "1.2万" and
     * 20000 gives "2万".
     */
    public static String changeNumToString(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Locale.CHINA keeps "." as the decimal mark, which the ".0" check relies on. Rounding can
        // reach a whole number, e.g. 99999 gives 9.9999, printed "10.0", so "10万". Negative counts
        // are always below 10000 and printed as they are.
        String s = String.format(Locale.CHINA, "%.1f", num / 10000.0);
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        return s + "万";
    }

    /**
     * 金额 with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatMoney(double money) {
        return String.format(Locale.CHINA, "%.2f", money);
    }

    /**
     * Price text "¥12.50" with the yen sign and the decimals shown smaller than the whole part.
     * price is the number without the yen sign.
     */
    public static CharSequence adjustPriceStyle(Context context, String price) {
        String text = "¥" + (price == null ? "" : price);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 0 is always the yen sign, so a dot is found only at 1 or later. For "¥12.50" the
        // spans shrink "¥" and ".50"; a price without a dot keeps only the sign small, null gives
        // just "¥".
        int dot = text.indexOf('.');
        if (dot > 0) {
            ss.setSpan(new RelativeSizeSpan(0.7f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 用户名脱敏: "张" stays, "张三" gives "张*", longer names keep the first and last character,
     * e.g. "张三丰" gives "张***丰". null gives "".
     */
    public static String hideName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        // Always three stars whatever the length, e.g. "欧阳娜娜" gives "欧***娜".
        return name.charAt(0) + "***" + name.charAt(name.length() - 1);
    }

    public static boolean isEmail(String email) {
        return StringUtils.isEmail(email);
    }

    /**
     * Turns full-width (Chinese) punctuation into its half-width form, so a TextView does not break
     * lines early in front of it, e.g. "提示：请【扫码】！" gives "提示:请[扫码]!".
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        return str.replace('【', '[').replace('】', ']').replace('！', '!').replace('：', ':')
                .replace('，', ',').replace('；', ';').replace('（', '(').replace('）', ')')
                .replace('？', '?').replace('。', '.');
    }

    /**
     * The list without repeated entries (by equals), first occurrence kept, order unchanged.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // A null list throws NullPointerException.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat per call, since one instance must not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Reformats a server time; text that cannot be parsed is returned unchanged ("" for null).
     */
    private static String reformat(String serverTime, String pattern) {
        Date date = DateUtil.parseFromWhenDate(serverTime);
        if (date == null) {
            return serverTime == null ? "" : serverTime;
        }
        return format(pattern, date);
    }

    /**
     * 今天, e.g. "2020-05-01"
     */
    public static String getNowDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * Now as "yyyyMMddHHmmss", e.g. "20200501093000".
     */
    public static String getNowTime() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /**
     * The picked delivery time as "yyyy-MM-dd HH:mm"; "1" when no time was picked (null).
     */
    public static String getDateFormate(Date date) {
        if (date == null) {
            return "1";
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" (as getDateFormate(Date) writes it); null when it does not match.
     */
    public static Date getStringToDate(String time) {
        return DateUtil.parseStringToDate(time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA));
    }

    /**
     * The day that lies the given number of days after date, as "yyyy-MM-dd".
     */
    public static String getAppointDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries into the month and year, e.g. 2020-12-30 plus 3 days gives "2021-01-02";
        // negative days go back.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * e.g. "2020.05.01"
     */
    public static String getDateFormate(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /**
     * e.g. "2020-05-01"
     */
    public static String getDateFormate1(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * e.g. "2020年05月01日"
     */
    public static String getDateFormateYMD(String time) {
        return reformat(time, "yyyy年MM月dd日");
    }

    /**
     * e.g. "2020.05.01"
     */
    public static String getDateFormatePoint(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /**
     * e.g. "2020.05.01 09:30"
     */
    public static String getDateFormatePoint2(String time) {
        return reformat(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * e.g. "2020-05-01 09:30"
     */
    public static String returnYMDHM(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * e.g. "05-01 09:30"
     */
    public static String returnYMDHM5(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    /**
     * e.g. "2020.05.01 09:30"
     */
    public static String returnYMDHM6(String time) {
        return reformat(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * e.g. "2020.05.01"
     */
    public static String returnYMDHM7(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /**
     * e.g. "2020-05-01 09:30:00"
     */
    public static String returnYMDHM8(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * How long ago time was, seen from serverNow (the device clock when serverNow is empty or
     * unreadable): "刚刚" under a minute, then "n分钟前", "n小时前", "n天前" up to 30 days, after that
     * the date "yyyy-MM-dd".
     */
    public static String getTimeDiffrence(String serverNow, String time) {
        Date date = DateUtil.parseFromWhenDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Date now = DateUtil.parseFromWhenDate(serverNow);
        long nowMillis = now == null ? System.currentTimeMillis() : now.getTime();
        long diff = nowMillis - date.getTime();
        // The units are long because 30 * day is 2,592,000,000 ms, beyond the int range.
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // A time later than now gives a negative diff and so "刚刚". Division truncates, e.g. 119 s
        // gives "1分钟前" and 47 h gives "1天前"; exactly 30 days or more gives the date.
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * Countdown text "DD天,HH时,mm分,ss秒" with two-digit parts, e.g. 93784000 ms gives
     * "01天,02时,03分,04秒". Negative values count as 0.
     */
    public static String getCountTimeByLong(long millis) {
        long[] p = splitMillis(millis);
        return String.format(Locale.CHINA, "%02d天,%02d时,%02d分,%02d秒", p[0], p[1], p[2], p[3]);
    }

    /**
     * Countdown parts "D,HH,mm,ss" without units, the day count unpadded, e.g. 93784000 ms gives
     * "1,02,03,04" and 65000 ms gives "0,00,01,05". Negative values count as 0.
     */
    public static String getCountTimeByLongForCouponCenter(long millis) {
        long[] p = splitMillis(millis);
        return String.format(Locale.CHINA, "%d,%02d,%02d,%02d", p[0], p[1], p[2], p[3]);
    }

    /**
     * Negative input is clamped to 0 before splitting. Worked example: 93784000 ms is 93784 s,
     * which is 1 day (86400 s) with 7384 s left, i.e. 2 h, 3 min and 4 s. %02d only pads, so 100
     * days or more print every digit.
     */
    private static long[] splitMillis(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return new long[]{days, hours, minutes, seconds};
    }

    /**
     * True when the saved version differs from this app's version name, i.e. the first start after
     * an install or upgrade.
     */
    public static boolean isNewVersion(Context context, String savedVersion) {
        // A null savedVersion, nothing saved yet, counts as new.
        return !AppStatic.getAppVersion(context).equals(savedVersion);
    }

    /**
     * A &lt;meta-data&gt; string of the application from the manifest, e.g. UMENG_CHANNEL; the default
     * when it is absent.
     */
    public static String getAppMetaDataString(Context context, String name, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get and String.valueOf instead of getString, because a numeric meta-data
            // value is stored as a number, not a String.
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Whether a package of that name is installed, by asking PackageManager for its info.
     */
    public static boolean isInstalledByPackageName(String packageName) {
        try {
            MallApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether GPS or network location is switched on in the system settings.
     */
    public static boolean isLocationServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens this app's page in the system settings (to grant permissions).
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether the activity is the last one resumed (MallActivityManager's current activity) and is
     * not finishing.
     */
    public static boolean isTopActivity(Activity activity) {
        // The same instance, compared by identity, not just the same activity class.
        return activity != null && !activity.isFinishing()
                && MallActivityManager.getInstance().getCurrentActivity() == activity;
    }

    public static void putTextIntoClipBoard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * Drawable resource id for a name such as "tab_home_normal"; 0 when there is none.
     */
    public static int getResourceId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Root folder for the app's own files: the app-specific external cache folder when external
     * storage is available, else the internal cache folder.
     */
    public static String getSDPath() {
        Context context = MallApplication.getContext();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is not available. The path has no
        // trailing separator, so a subPath for getCacheDir starts with "/".
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * getSDPath() + subPath (e.g. "/Jbl2/userPhoto"), created when missing.
     */
    public static String getCacheDir(String subPath) {
        File dir = new File(getSDPath() + subPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void deleteFolder(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first, because File.delete does not remove a folder that
                // still has content. A path that is no folder has no listing and nothing is
                // deleted.
                deleteFolder(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * Starts navigation to the store in the AMap (高德) app; coordinates are GCJ-02 as the app uses.
     */
    public static void startAMapAppByLocation(Activity activity, MapVO mapVO) {
        // The store name is URI-encoded, since it may hold spaces or "&"; the coordinates are
        // appended as they are.
        String uri = "androidamap://navi?sourceApplication=" + activity.getPackageName()
                + "&poiname=" + Uri.encode(mapVO.getDepartmentName())
                + "&lat=" + mapVO.getLatitude() + "&lon=" + mapVO.getLongitude() + "&dev=0&style=2";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The intent is bound to that map app; when it is not installed startActivity throws
        // ActivityNotFoundException, so isInstalledByPackageName goes first.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * Starts a driving route to the store in the Baidu map app (GCJ-02 coordinates).
     */
    public static void startBMapAppByLocation(Activity activity, MapVO mapVO) {
        String uri = "baidumap://map/direction?destination=latlng:" + mapVO.getLatitude() + "," + mapVO.getLongitude()
                + "|name:" + Uri.encode(mapVO.getDepartmentName()) + "&coord_type=gcj02&mode=driving&src="
                + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        activity.startActivity(intent);
    }

    /**
     * The drawable's own bitmap when it has one (not a copy); otherwise it is drawn at its
     * intrinsic size into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size (a colour drawable reports -1) get at least 1 px,
        // since createBitmap needs a positive width and height.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The largest centred circle of the bitmap, transparent outside.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Moves the shader so the middle square is drawn, e.g. a 200 x 100 bitmap gives size 100
        // and a shift of -50 px on x and 0 on y.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * 购物车角标弹跳：the view grows to 130% and back within 300 ms.
     */
    public static void startPopAnim(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 150 ms out plus one reversed repeat of 150 ms back gives the 300 ms; the pivot is the
        // view's centre.
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Turns off the item change animation, so refreshing one row does not make it flash.
     */
    public static void closeAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator can switch change animations off; any other animator just gets
        // a change duration of 0.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (animator != null) {
            animator.setChangeDuration(0);
        }
    }

    /**
     * Removes the fragments from the manager (before a tab list is rebuilt); the list itself is not
     * changed.
     */
    public static void clearFragments(List<Fragment> fragments, FragmentManager fragmentManager) {
        // A transaction on a destroyed manager would throw IllegalStateException.
        if (fragments == null || fragments.isEmpty() || fragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // Runs at once, so the old fragments are gone before new ones are added, and also after
        // the state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    /**
     * Calls the listener when the view is tapped twice within 300 ms (e.g. the title, to scroll a
     * list back to the top).
     */
    public static void onDoubleClick(View view, final OnDoubleClickListener listener) {
        // Replaces any click listener already set on the view; each view keeps its own last-tap
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 300) {
                    // Resetting to 0 makes a third quick tap start a new pair instead of firing
                    // again.
                    lastClickTime = 0;
                    listener.onDoubleClick(v);
                } else {
                    lastClickTime = now;
                }
            }
        });
    }

    /**
     * Product name with its tags in front: the 预购 icon for "PreSale" products and the city's
     * pre-delivery icon (downloaded into AppStatic) for pre-delivery (IsPreDel == 1) products. The
     * icons are scaled to the text height.
     */
    public static void setVariantName4FuckingServer(BaseProductVO product, TextView textView, Context context) {
        setVariantName4FuckingServer(product.getVariantName(), product, textView, context);
    }

    /**
     * As above, with the name to show given separately (a cart row may show its composition's
     * name).
     */
    public static void setVariantName4FuckingServer(String variantName, BaseProductVO product, TextView textView, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int iconHeight = (int) textView.getTextSize();
        if ("PreSale".equals(product.getProductTypeKey())) {
            appendIcon(sb, context.getResources().getDrawable(R.drawable.yugou), iconHeight);
        }
        if (product.getIsPreDel() == 1) {
            Drawable preDelivery = AppStatic.getPreDeliveryImage(context);
            // A copy of the shared AppStatic drawable, so setBounds for this text size does not
            // resize the icon wherever else that drawable is shown.
            if (preDelivery != null && preDelivery.getIntrinsicWidth() > 0 && preDelivery.getConstantState() != null) {
                appendIcon(sb, preDelivery.getConstantState().newDrawable(context.getResources()).mutate(), iconHeight);
            }
        }
        sb.append(variantName == null ? "" : variantName);
        textView.setText(sb);
    }

    private static void appendIcon(SpannableStringBuilder sb, Drawable drawable, int height) {
        if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Multiplying before dividing keeps the aspect ratio in integers, e.g. a 60 x 30 icon at
        // text size 42 px becomes 84 x 42.
        int width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        int start = sb.length();
        // Two spaces, the image span covers only the first; the second stays a gap before the next
        // icon or the name.
        sb.append("  ");
        sb.setSpan(new CenterAlignImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The chat entry shows while the current city has a customer-service group (the same rule
     * AppStatic.setCityStateVO uses to connect the chat).
     */
    private static boolean isChatAvailable() {
        return AppStatic.getCityStateVO() != null && !TextUtils.isEmpty(AppStatic.getCityStateVO().getMallServiceGroupName());
    }

    /**
     * Shows or hides the chat entry, and on it the unread message count of the chat client ("99+"
     * above 99, hidden at 0 or while not logged in to the chat).
     */
    public static void showChatMsg(TextView chatNumTv, View chatLayout) {
        boolean available = isChatAvailable();
        chatLayout.setVisibility(available ? View.VISIBLE : View.GONE);
        int unread = 0;
        if (available && AppStatic.isLogined()) {
            try {
                // The count is read only once the chat client has a login; a failure of the chat
                // SDK just leaves the badge hidden.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    unread = ChatClient.getInstance().chatManager().getUnreadMsgsCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unread > 0) {
            chatNumTv.setVisibility(View.VISIBLE);
            chatNumTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            chatNumTv.setVisibility(View.GONE);
        }
    }

    public static void showChatLayoutForProductDetail(View chatLayout) {
        chatLayout.setVisibility(isChatAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Joined-member avatars overlapping in a PileLayout, each size x size px and round with a white
     * border. A member without a picture gets one of the default club photos (photoList, drawable
     * ids), picked by position so the row looks the same on every bind.
     */
    public static void showPileLayout(Context context, PileLayout pileLayout, int size, List<Integer> photoList,
                                      List<BrandClubJoinedHeadsBean> heads) {
        // Cleared first, so binding again does not add the avatars a second time.
        pileLayout.removeAllViews();
        if (heads == null || heads.isEmpty()) {
            pileLayout.setVisibility(View.GONE);
            return;
        }
        pileLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < heads.size(); i++) {
            QMUIRadiusImageView iv = new QMUIRadiusImageView(context);
            iv.setLayoutParams(new FrameLayout.LayoutParams(size, size));
            iv.setBorderWidth(dip2px(context, 1));
            iv.setBorderColor(context.getResources().getColor(R.color.white));
            iv.setOval(true);
            String path = heads.get(i).getHeaderImagePath();
            // Default photos cycle by position, e.g. with 3 photos and 5 heads the photos 0, 1, 2,
            // 0, 1; without a list every member gets R.drawable.head.
            Object defaultPhoto = photoList != null && !photoList.isEmpty()
                    ? photoList.get(i % photoList.size()) : Integer.valueOf(R.drawable.head);
            if (TextUtils.isEmpty(path)) {
                Glide.with(context).load(defaultPhoto).into(iv);
            } else {
                Glide.with(context).load(path)
                        .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head)).into(iv);
            }
            pileLayout.addView(iv);
        }
    }

    /**
     * 加入俱乐部：asks first (ClubDialog "是否加入"), then posts AppConstant.JOIN_CLUB with
     * BrandClubID and BranchID. On success the "joined" dialog names the club; its button (text
     * gotoText, the layout's own text when empty) runs gotoClubClickListener, its close icon runs
     * closePopListener. A failure is toasted by HttpCallBack.
     */
    public static void joinClub(final BaseActivity activity, String logo, int brandClubId, final String brandClubName,
                                final String gotoText, final View.OnClickListener gotoClubClickListener,
                                final View.OnClickListener closePopListener) {
        final ClubDialog clubDialog = new ClubDialog(activity);
        clubDialog.showIfJoinDialog(logo, new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                long branchId = AppStatic.getCityStateVO() == null ? 1 : AppStatic.getCityStateVO().getBranchID();
                PostRequest<Object> request = activity.request(AppConstant.JOIN_CLUB);
                request.params("BrandClubID", String.valueOf(brandClubId));
                request.params("BranchID", String.valueOf(branchId));
                request.execute(new HttpCallBack<Object>(activity, true, false) {
                    @Override
                    public void onSuccess(Object o) {
                        // Showing a dialog for an activity that is finishing can throw
                        // WindowManager.BadTokenException.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A new dialog: an AlertDialog builds its content once, on its first show.
                        new ClubDialog(activity).showHasJoinDialogNoWelfare("恭喜您成功加入" + (brandClubName == null ? "" : brandClubName),
                                gotoText, gotoClubClickListener, closePopListener);
                    }
                });
            }
        });
    }

    /**
     * Simple message dialog with one or two buttons; each button only closes it.
     */
    public static void showSimpleDialog(Context context, String title, String msg, String pozText, String negText) {
        new AppleStyleConfirmDialog(context) {
            @Override
            public void pozDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void negDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
            }
        }.showDialog(title, msg, pozText, negText);
    }

    /**
     * Views of the long-text dialog (version update, debug info): title, scrollable info text, a
     * horizontal progress bar and the cancel/confirm buttons. The caller sets texts and listeners
     * and shows the dialog.
     */
    public static class DialogHolder {
        public AlertDialog dialog;
        public TextView tv_title;
        public TextView tv_info;
        public ProgressBar mProgress;
        public TextView btn_cancel;
        public TextView btn_confirm;
    }

    /**
     * Builds (does not show) the long-text dialog in the app's dialog style.
     */
    public static DialogHolder initAppStyleLongTextDialog(Context context) {
        DialogHolder holder = new DialogHolder();
        int pad = dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dip2px(context, 280));

        holder.tv_title = new TextView(context);
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        holder.tv_title.setTextColor(Color.BLACK);
        holder.tv_title.setGravity(Gravity.CENTER);
        holder.tv_title.setPadding(pad, pad, pad, pad / 2);
        root.addView(holder.tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.tv_info = new TextView(context);
        holder.tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.tv_info.setTextColor(Color.DKGRAY);
        holder.tv_info.setPadding(pad, 0, pad, pad / 2);
        // Long text scrolls inside the info view at up to half the screen height, so the buttons
        // stay on screen.
        holder.tv_info.setMaxHeight(getScreenheight(context) / 2);
        holder.tv_info.setMovementMethod(ScrollingMovementMethod.getInstance());
        root.addView(holder.tv_info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress runs from 0 to 100, so callers set it in percent.
        holder.mProgress.setMax(100);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.setMargins(pad, 0, pad, pad / 2);
        root.addView(holder.mProgress, progressParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        holder.btn_cancel = newDialogButton(context, Color.DKGRAY);
        holder.btn_confirm = newDialogButton(context, Color.parseColor("#E4393C"));
        // Width 0 with weight 1 shares the row equally between the two buttons around the 1 px
        // divider.
        buttons.addView(holder.btn_cancel, new LinearLayout.LayoutParams(0, dip2px(context, 45), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(holder.btn_confirm, new LinearLayout.LayoutParams(0, dip2px(context, 45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Not cancelable: neither the back key nor a tap outside closes it, only what the caller
        // puts on the buttons.
        holder.dialog = new AlertDialog.Builder(context).setView(root).setCancelable(false).create();
        return holder;
    }

    private static TextView newDialogButton(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color);
        return tv;
    }
}
