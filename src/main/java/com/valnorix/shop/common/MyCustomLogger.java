/*
 * Routes every log call from the HTTP library into DebugUtil.LogLog. Each level (d, e, i, v, w,
 * wtf) goes through the same call with the flag set to true, so the log level is not passed on.
 */
package com.valnorix.shop.common;

import com.valnorix.shop.http.utils.HttpLog;

public class MyCustomLogger implements HttpLog.CustomLogger {
    @Override
    public void d(String TAG, String msg) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    /**
     * Overloads that take both a message and a Throwable forward only the message; the Throwable
     * and its stack trace are dropped.
     */
    @Override
    public void d(String TAG, String msg, Throwable tr) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void e(String TAG, String msg) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void e(String TAG, String msg, Throwable tr) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void i(String TAG, String msg) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void i(String TAG, String msg, Throwable tr) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void v(String TAG, String msg) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void v(String TAG, String msg, Throwable tr) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void w(String TAG, String msg) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void w(String TAG, String msg, Throwable tr) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    /**
     * Only the Throwable's message is logged. A null tr throws NullPointerException here, and a
     * Throwable with no message logs null.
     */
    @Override
    public void w(String TAG, Throwable tr) {
        DebugUtil.LogLog(true, TAG, tr.getMessage());
    }

    @Override
    public void wtf(String TAG, String msg) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void wtf(String TAG, String msg, Throwable tr) {
        DebugUtil.LogLog(true, TAG,msg);
    }

    @Override
    public void wtf(String TAG, Throwable tr) {
        DebugUtil.LogLog(true, TAG, tr.getMessage());
    }
}
