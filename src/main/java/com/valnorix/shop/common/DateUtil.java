package com.valnorix.shop.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。Server times arrive as "yyyy-MM-ddTHH:mm:ss", sometimes with fractional seconds
 * ("2020-05-01T09:30:00.123") or with a space instead of the "T".
 * The shared SimpleDateFormat fields are not thread-safe; they are meant for the UI thread.
 */
public class DateUtil {

    /**
     * 服务器时间格式, e.g. "2020-05-01T09:30:00"
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
    /**
     * e.g. "2020-05-01 09:30"
     */
    public static final SimpleDateFormat sf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * e.g. "2020-05-01 09:30:00"
     */
    public static final SimpleDateFormat sf8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * 月-日 时:分, e.g. "05-01 09:30"
     */
    public static final SimpleDateFormat SD_MDhm = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * Patterns tried in order by parseFromWhenDate, after a "T" separator has been turned into a
     * space and any fractional seconds dropped. "y" reads a four-digit year as written and a two-digit
     * one ("yy-MM-dd HH:mm", as the comment list writes it) as the nearest such year (80 back, 20 ahead).
     */
    private static final String[] WHEN_PATTERNS = {
            "y-MM-dd HH:mm:ss", "y-MM-dd HH:mm", "y/MM/dd HH:mm:ss", "y/MM/dd HH:mm",
            "y-MM-dd", "y/MM/dd"};

    private DateUtil() {
    }

    /**
     * 解析服务器时间字符串。Returns null when the text is empty or matches none of the known forms.
     */
    public static Date parseFromWhenDate(String when) {
        if (when == null) {
            return null;
        }
        // Every "T" becomes a space, so "2020-05-01T09:30:00.123" turns into "2020-05-01
        // 09:30:00.123" before the fraction is cut off at the first dot.
        String s = when.trim().replace('T', ' ');
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        if (s.length() == 0) {
            return null;
        }
        // The longest pattern goes first because parse ignores trailing text. If "y-MM-dd" ran
        // first, it would accept "2020-05-01 09:30:00" and drop the time.
        for (String pattern : WHEN_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient, so "2020-13-01" fails here instead of rolling over into January of the
            // next year.
            format.setLenient(false);
            try {
                Date date = format.parse(s);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Parses the start of the text with the given format; text after the matched part is ignored, so
     * "1990-03-01T00:00:00" parses with "yyyy-MM-dd". Returns null when the text does not match.
     */
    public static Date parseStringToDate(String str, SimpleDateFormat format) {
        if (str == null || format == null) {
            return null;
        }
        try {
            // The format's own leniency applies, and nothing here synchronizes a shared instance.
            return format.parse(str.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats the date with the given format; a null date gives "".
     */
    public static String parseDateToString(Date date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return "";
        }
        return format.format(date);
    }

    /**
     * 时:分:秒, e.g. "09:05:30"
     */
    public static String parseToHHmmss(Date date) {
        // Each call creates a new format, so these two methods share no state between threads.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 年-月-日 时:分, e.g. "2020-05-01 09:30"
     */
    public static String parseToYYYYMMDDHHMM(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
