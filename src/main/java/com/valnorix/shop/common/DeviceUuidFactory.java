package com.valnorix.shop.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识。One random UUID per install, kept under key "GUID" in the "GUID" preferences file,
 * the same entry HomeActivity and the login screen read; it is sent as the "identify" parameter.
 * The first call that finds no stored id creates and stores it.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "GUID";
    private static final String PREFS_KEY = "GUID";

    private final String uuid;

    public DeviceUuidFactory(Context context) {
        // A class-wide lock, so two instances built at once in one process cannot each create and
        // store a different id.
        synchronized (DeviceUuidFactory.class) {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_KEY, null);
            // An empty stored value counts as missing and is replaced.
            if (id == null || id.length() == 0) {
                id = UUID.randomUUID().toString();
                // commit() writes synchronously, so the id is on disk before the constructor
                // returns.
                prefs.edit().putString(PREFS_KEY, id).commit();
            }
            uuid = id;
        }
    }

    public String getDeviceId() {
        return uuid;
    }
}
