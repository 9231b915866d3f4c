package com.valnorix.shop.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.valnorix.shop.http.interceptor.ParamsInterceptor;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The newer request stack: form POSTs with HttpURLConnection on a background pool, replies handed
 * back on the main thread. MallApplication configures the single instance once; requests start
 * with post(path, owner).
 */
public final class EasyHttp {

    private static EasyHttp instance;

    /**
     * A cached pool: a concurrent request gets a new thread when none is idle, so there is no
     * fixed cap.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Replies are posted through this handler to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ParamsInterceptor> interceptors = new ArrayList<>();
    private String baseUrl = "";
    /**
     * 0 means a failed request is not tried again.
     */
    private int retryCount = 0;
    private int readTimeOut = 10 * 1000;
    private int connectTimeout = 10 * 1000;

    private EasyHttp() {
    }

    /**
     * Creates the single instance; MallApplication then configures it through getInstance().
     */
    public static void init(Application app) {
        // app is not used; the call only creates the instance.
        getInstance();
    }

    /**
     * Synchronized so two threads calling first at the same time still share one instance.
     */
    public static synchronized EasyHttp getInstance() {
        if (instance == null) {
            instance = new EasyHttp();
        }
        return instance;
    }

    /**
     * A POST to path (relative to the base URL, or a full http(s) URL). Its reply is dropped when
     * owner, an Activity, Fragment or other lifecycle owner, has been destroyed by then.
     */
    public static PostRequest post(String path, Object owner) {
        return new PostRequest(path, owner);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * How many times a request that failed to reach the server is tried again.
     */
    public EasyHttp setRetryCount(int retryCount) {
        // For example, 2 allows up to three attempts in all.
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        // The long is cast to int, so values above Integer.MAX_VALUE wrap around instead of being
        // capped.
        this.readTimeOut = (int) readTimeOut;
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = (int) connectTimeout;
        return this;
    }

    /**
     * HttpURLConnection has no write timeout of its own; the small form body is written inside the
     * connect and read timeouts, so the value is not kept.
     */
    public EasyHttp setWriteTimeOut(long writeTimeOut) {
        return this;
    }

    public EasyHttp addInterceptor(ParamsInterceptor interceptor) {
        // Kept in the order added; adding one twice keeps both.
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Logs every request and reply through HttpLog under tag; printException adds stack traces to
     * failures.
     */
    public EasyHttp debug(String tag, boolean printException) {
        HttpLog.enable(tag, printException);
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public List<ParamsInterceptor> getInterceptors() {
        // The live list, not a copy: changes made through it change this instance's interceptors.
        return interceptors;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
