package com.valnorix.shop.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：an uncaught exception is written with the app version and device model to
 * &lt;cache dir&gt;/crash/crash-yyyyMMdd-HHmmss.log, and then handed to the handler that was installed
 * before, so the process ends the usual way.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * The handler is installed only by init(); until then this instance does nothing.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Kept for the life of the process, so the application context is stored rather than the
        // context passed in.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice must not make this handler its own delegate.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while saving is only logged, and the exception is still passed on below.
        try {
            saveCrashInfo(ex);
        } catch (Exception e) {
            Log.e(TAG, "saving crash info failed", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) throws Exception {
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        StringBuilder sb = new StringBuilder();
        sb.append("version=").append(AppStatic.getAppVersion(context)).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append(stack);
        // Logged before any file work, so logcat keeps the report even when the crash directory
        // cannot be created or written.
        Log.e(TAG, sb.toString());

        File dir = new File(context.getCacheDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Locale.CHINA keeps ASCII digits in the name whatever the device locale. Two crashes in
        // the same second share one name, and the later write replaces the earlier one.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(sb.toString());
        }
    }
}
