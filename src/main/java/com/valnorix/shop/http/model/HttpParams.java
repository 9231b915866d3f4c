package com.valnorix.shop.http.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of one request, kept in the order they were put. Putting a name again replaces
 * its value.
 */
public class HttpParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(HttpParams other) {
        if (other != null) {
            // Later values win. Names already present keep their position and take other's value;
            // new names are appended in other's order.
            params.putAll(other.params);
        }
    }

    /**
     * Whether a parameter of this name is set, ignoring case ("userid" counts as "UserID").
     */
    public boolean containsIgnoreCase(String key) {
        // This is a linear scan, because the map itself compares names exactly.
        for (String name : params.keySet()) {
            if (name.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * application/x-www-form-urlencoded body, UTF-8; a null value is sent as "".
     */
    public String toFormBody() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only between pairs, so {a=1, b="x y"} gives "a=1&b=x+y".
            // URLEncoder writes a space as '+'.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return body.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
