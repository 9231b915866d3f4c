package com.valnorix.shop.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对象序列化存储：saveObject writes the object with Java serialization to
 * &lt;files dir&gt;/serialization/&lt;key&gt;, getObject reads it back. The work runs on one background
 * thread, in call order, so a read issued after a save sees the saved value. The listener's
 * onTheEnd runs on the given Handler's thread (the main thread when none is given): after a save
 * with the saved object, after a read with the stored object or null when there is none.
 */
public class ObjectSerializationUtil {

    private static final String DIR_NAME = "serialization";
    /**
     * One static thread serves all instances, so saves and reads of the same key run in call order
     * even across instances.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final File dir;
    private final Handler handler;
    private final OnSerializationEndListener listener;

    public interface OnSerializationEndListener {
        void onTheEnd(Serializable serializable);
    }

    private ObjectSerializationUtil(Context context, Handler handler, OnSerializationEndListener listener) {
        this.dir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    public static ObjectSerializationUtil getInstance(Context context) {
        return new ObjectSerializationUtil(context, null, null);
    }

    public static ObjectSerializationUtil getInstance(Context context, Handler handler) {
        return new ObjectSerializationUtil(context, handler, null);
    }

    public static ObjectSerializationUtil getInstance(Context context, OnSerializationEndListener listener) {
        return new ObjectSerializationUtil(context, null, listener);
    }

    public void saveObject(final String key, final Serializable object) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The key is used as the file name exactly as given.
                File file = new File(dir, key);
                if (object == null) {
                    // Saving null removes the stored entry, and the listener then receives null.
                    file.delete();
                } else {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                        out.writeObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A partly written file is deleted, so a later read returns null instead
                        // of broken data. The listener still receives the object.
                        file.delete();
                    }
                }
                deliver(object);
            }
        });
    }

    public void getObject(final String key) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Serializable result = null;
                File file = new File(dir, key);
                if (file.exists()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                        result = (Serializable) in.readObject();
                    } catch (Exception e) {
                        // An unreadable or incompatible file gives null, and the file is left in
                        // place.
                        e.printStackTrace();
                    }
                }
                deliver(result);
            }
        });
    }

    private void deliver(final Serializable result) {
        // Without a listener nothing is posted, so a getObject call has no visible result.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTheEnd(result);
            }
        });
    }
}
