package com.valnorix.shop.common.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.MallApplication;

import java.util.List;

/**
 * Key-value store in the AppConstant.SP_NAME ("mall_config") preferences file. Plain values keep
 * their type (String, Integer, Boolean, Long, Float); objects and lists are stored as Gson JSON.
 * initSp is called from MallApplication.onCreate; before that the application context is used.
 */
public class SpUtil {

    /**
     * Set lazily by sp(). It holds only the application context's preferences.
     */
    private static SharedPreferences sp;

    private SpUtil() {
    }

    /**
     * Using the application context means a passed Activity is not retained by this static field.
     */
    public static void initSp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(AppConstant.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every read and write goes through here, so calls made before initSp fall back to
     * MallApplication.getContext().
     */
    private static SharedPreferences sp() {
        if (sp == null) {
            initSp(MallApplication.getContext());
        }
        return sp;
    }

    /**
     * Stores a plain value; its type decides how it is stored, and anything else is stored as its
     * toString(). A null value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // For example, a Double or a Short ends up as a String, so get must then be called
            // with a String default to read it back.
            editor.putString(key, value.toString());
        }
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }

    /**
     * Reads a plain value of the default's type; the default is returned when the key is missing.
     * A null default reads a String.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = sp();
        // SharedPreferences throws ClassCastException when the default's type differs from the
        // type stored under the key.
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else {
            // With a null default, a missing key yields null.
            return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }

    /**
     * Stores the object as JSON; null removes it.
     */
    public static void putObject(String key, Object object) {
        // Removing the key, rather than storing "null", keeps getObject returning null for it.
        if (object == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, JsonUtils.objectToJson(object)).apply();
        }
    }

    /**
     * The stored object, or null when there is none or it cannot be parsed.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JsonUtils.jsonToObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read this back with getList. getObject with List.class would give Gson's default element
     * types instead of T.
     */
    public static <T> void putList(String key, List<T> list) {
        putObject(key, list);
    }

    /**
     * The stored list with elements of the given class, or null when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // getParameterized builds List<clazz> at runtime, so elements become clazz instances.
            // The cast is unchecked but matches that type. A parse failure also returns null.
            return (List<T>) AppConstant.GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
