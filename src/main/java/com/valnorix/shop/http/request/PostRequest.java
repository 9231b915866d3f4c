/*
 * Sends one URL-encoded form POST and routes the outcome back to a callback. send() runs
 * EasyHttp's ParamsInterceptors over the collected params, fixes the URL and encoded body on the
 * calling thread and calls onStart. On EasyHttp's executor, post() makes the HTTP call with
 * retries and parse() unwraps the Code/Message/Data envelope. The result or ApiException is then
 * posted to the main handler, where deliver() calls onFinish and then onSuccess or onError, unless
 * cancel() was called or the owner is gone.
 */
package com.valnorix.shop.http.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.http.EasyHttp;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.interceptor.ParamsInterceptor;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.http.utils.HttpLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One form POST. params() collects the form, execute()/execute2() send it on EasyHttp's pool and
 * hand the reply to the callback on the main thread. A reply whose Code is not 1 (including the
 * special codes -2, 8888 and 7777) reaches onError as an ApiException with that Code and Message.
 *
 * @param <T> the type the callback receives
 */
public class PostRequest<T> {

    private final String path;
    /**
     * Held weakly so a request still in flight does not keep an activity or fragment reachable;
     * null means no owner check is made.
     */
    private final WeakReference<Object> owner;
    private final HttpParams params = new HttpParams();
    /**
     * Null means EasyHttp's base URL is used at send time.
     */
    private String baseUrl;
    /**
     * Volatile because cancel() may run on any thread while deliver() reads the flag on the main
     * thread.
     */
    private volatile boolean canceled = false;

    public PostRequest(String path, Object owner) {
        this.path = path;
        this.owner = owner == null ? null : new WeakReference<>(owner);
    }

    /**
     * Sends this request to another server than EasyHttp's base URL.
     */
    public PostRequest<T> baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    /**
     * Sends the form; the callback gets the reply's Data parsed into its type.
     */
    public void execute(HttpCallBack<T> callBack) {
        send(callBack, false);
    }

    /**
     * Sends the form; the callback gets the whole reply (an HttpResultVO) parsed into its type.
     */
    public void execute2(HttpCallBack<T> callBack) {
        send(callBack, true);
    }

    /**
     * The reply, when it comes, is dropped.
     */
    public void cancel() {
        canceled = true;
    }

    private void send(final HttpCallBack<T> callBack, final boolean wholeReply) {
        final EasyHttp http = EasyHttp.getInstance();
        // Interceptors write into this request's own params: common names such as Token overwrite
        // caller values, while CorporationID, DepartmentID and UserID keep a value the caller
        // already set.
        for (ParamsInterceptor interceptor : http.getInterceptors()) {
            interceptor.intercept(params);
        }
        // URL and body are turned into strings here, before the background task starts, so a later
        // params() call does not change what is sent.
        final String url = buildUrl(baseUrl != null ? baseUrl : http.getBaseUrl());
        final String body = params.toFormBody();
        // The target type comes from the callback and is captured now for parse() on the worker
        // thread.
        final Type type = callBack.getType();
        // onStart runs on the caller's thread before any network work is queued.
        callBack.onStart(this);
        http.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                ApiException error = null;
                try {
                    // post() and parse() report their failures as ApiException, which becomes the
                    // error handed to deliver().
                    result = parse(post(http, url, body), type, wholeReply);
                } catch (ApiException e) {
                    error = e;
                }
                final Object finalResult = result;
                final ApiException finalError = error;
                // deliver() runs through the main handler so the callback may touch views.
                http.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callBack, finalResult, finalError);
                    }
                });
            }
        });
    }

    private String buildUrl(String baseUrl) {
        // An absolute path ignores the base URL entirely.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    private static String post(EasyHttp http, String url, String body) throws ApiException {
        HttpLog.d("POST " + url + " " + body);
        IOException lastError = null;
        // Only IOExceptions are retried; with a retry count of 2 the request is tried at most
        // three times.
        for (int attempt = 0; attempt <= http.getRetryCount(); attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(http.getConnectTimeout());
                conn.setReadTimeout(http.getReadTimeOut());
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                byte[] content = body.getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Fixed-length streaming needs the byte count before the stream opens; the form
                // body is already URL-encoded ASCII, so bytes and characters match.
                conn.setFixedLengthStreamingMode(content.length);
                OutputStream os = conn.getOutputStream();
                os.write(content);
                // Closing the stream completes the request body before the response code is read.
                os.close();
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    HttpLog.d(url + " -> HTTP " + status);
                    // This is not an IOException, so a non-200 status leaves the loop at once
                    // without a retry, while the finally block still disconnects; a 502 gives Code
                    // 502 and a message starting "502:".
                    throw new ApiException(status, status + ":" + conn.getResponseMessage());
                }
                String reply = read(conn.getInputStream());
                HttpLog.d(url + " -> " + reply);
                return reply;
            } catch (IOException e) {
                lastError = e;
                HttpLog.e(url + " failed: " + e.getMessage(), e);
            } finally {
                if (conn != null) {
                    // Runs after every attempt, successful or not, so no connection stays open
                    // across retries.
                    conn.disconnect();
                }
            }
        }
        // Reached only when every attempt threw an IOException; the last one's message, if any, is
        // appended in parentheses.
        throw new ApiException(ApiException.NETWORK_ERROR, "网络连接失败，请稍后再试"
                + (lastError != null && lastError.getMessage() != null ? "(" + lastError.getMessage() + ")" : ""));
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            // Bytes are gathered first and decoded once, so a UTF-8 character split across two
            // 4096-byte reads stays intact.
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            is.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Reads the reply's envelope; Code 1 gives Data (or the whole reply for execute2) parsed into
     * type, any other Code an ApiException.
     */
    private static Object parse(String reply, Type type, boolean wholeReply) throws ApiException {
        try {
            JsonElement json = JsonParser.parseString(reply);
            HttpResultVO<JsonElement> envelope = AppConstant.GSON.fromJson(json,
                    new TypeToken<HttpResultVO<JsonElement>>() {
                    }.getType());
            // A reply that is the JSON literal null gives a null envelope.
            if (envelope == null) {
                throw new ApiException(ApiException.PARSE_ERROR, "数据解析失败");
            }
            // Checked before Data is touched, so a failure reply whose Data has another shape
            // still reports its own Code and Message; getMessage falls back to the error-code
            // table when Message is empty.
            if (!envelope.isSuccess()) {
                throw new ApiException(envelope.getCode(), envelope.getMessage());
            }
            // For execute2 the full reply is deserialized again, so the callback's type must
            // describe the whole envelope rather than just Data.
            if (wholeReply) {
                return AppConstant.GSON.fromJson(json, type);
            }
            return AppConstant.GSON.fromJson(envelope.getData(), type);
        } catch (JsonParseException | IllegalStateException e) {
            HttpLog.e("parse failed: " + reply, e);
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析失败");
        }
    }

    private void deliver(HttpCallBack<T> callBack, Object result, ApiException error) {
        // onFinish comes before the cancel and owner check, so it is called even when the reply is
        // dropped.
        callBack.onFinish();
        if (canceled || isOwnerGone()) {
            return;
        }
        if (error != null) {
            callBack.onError(error);
        } else {
            @SuppressWarnings("unchecked")
            T data = (T) result;
            callBack.onSuccess(data);
        }
    }

    private boolean isOwnerGone() {
        // Without an owner the reply is always delivered.
        if (owner == null) {
            return false;
        }
        Object o = owner.get();
        if (o == null) {
            return true;
        }
        if (o instanceof Fragment && !((Fragment) o).isAdded()) {
            return true; // destroyed with its activity (a removed fragment's lifecycle starts again at INITIALIZED)
        }
        // Reached for a Fragment only while it is added; covers lifecycle-aware activities and
        // other owners.
        if (o instanceof LifecycleOwner) {
            return ((LifecycleOwner) o).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        }
        // Only reached for an Activity that is not a LifecycleOwner.
        if (o instanceof Activity) {
            return ((Activity) o).isDestroyed();
        }
        // Any other owner type counts as alive while it is still referenced.
        return false;
    }
}
