package com.valnorix.shop.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 磁盘缓存：each value is a serialized object in its own file under &lt;cache dir&gt;/ACache, the file
 * name being the MD5 hex of the key. Values survive restarts until the system or the user clears
 * the app's cache.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, and put tries again before writing.
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    /**
     * Stores the value under the key, replacing any earlier value. Failures are only printed.
     */
    public void put(String key, Serializable value) {
        File file = fileFor(key);
        // A null value removes the entry instead of storing null.
        if (value == null) {
            file.delete();
            return;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The value and everything it references must be Serializable. A failure deletes the file
        // so no partial entry is read back later.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The value stored under the key, or null when there is none or it cannot be read back.
     */
    public Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Callers cast the result. A stored class that has since changed fails to deserialize
            // and yields null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File fileFor(String key) {
        String name;
        try {
            // String.valueOf turns a null key into "null", so a null key and the key "null" share
            // one file.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative, and %032x left-pads it with zeros to exactly
            // 32 hex characters.
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The fallback name may be negative, e.g. "-12345", and it differs from the MD5 name
            // for the same key.
            name = String.valueOf(String.valueOf(key).hashCode());
        }
        return new File(cacheDir, name);
    }
}
