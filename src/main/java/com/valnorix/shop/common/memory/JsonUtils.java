package com.valnorix.shop.common.memory;

import com.valnorix.shop.common.AppConstant;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON 转换，all through the app's shared Gson (AppConstant.GSON).
 */
public class JsonUtils {

    /**
     * Only static helpers; there is no instance.
     */
    private JsonUtils() {
    }

    /**
     * A null object gives the JSON text "null", not a null String.
     */
    public static String objectToJson(Object object) {
        return AppConstant.GSON.toJson(object);
    }

    /**
     * Null or empty text gives null; malformed text throws com.google.gson.JsonSyntaxException.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return AppConstant.GSON.fromJson(json, clazz);
    }

    /**
     * Same as jsonToObject; kept for callers that parse into Gson tree types such as JsonObject.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return AppConstant.GSON.fromJson(json, clazz);
    }

    /**
     * type is the full list type, e.g. new TypeToken&lt;List&lt;HomeTabBean&gt;&gt;(){}.getType().
     */
    public static <T> List<T> jsonToList(String json, Type type) {
        // type must describe a List; its element type is not checked against T, and a non-list
        // result fails with ClassCastException.
        return AppConstant.GSON.fromJson(json, type);
    }
}
