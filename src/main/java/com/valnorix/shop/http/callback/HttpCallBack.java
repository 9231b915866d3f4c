package com.valnorix.shop.http.callback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.view.CustomProgressDialog;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.request.PostRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one reply on the main thread. T, read from the subclass's type argument, is what the
 * reply is parsed into. While the request runs a loading dialog can be shown (isShowProgress);
 * isCancel lets the user cancel it, which drops the reply; isShowErrorToast makes onError toast
 * the failure's message.
 */
public abstract class HttpCallBack<T> {

    private final Context context;
    private final boolean isShowProgress;
    private final boolean isCancel;
    private final boolean isShowErrorToast;
    private CustomProgressDialog progressDialog;

    /**
     * No loading dialog; failures are toasted.
     */
    public HttpCallBack(Context context) {
        this(context, false, false, true);
    }

    /**
     * Failures are toasted.
     */
    public HttpCallBack(Context context, boolean isShowProgress, boolean isCancel) {
        this(context, isShowProgress, isCancel, true);
    }

    public HttpCallBack(Context context, boolean isShowProgress, boolean isCancel, boolean isShowErrorToast) {
        this.context = context;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
        this.isShowErrorToast = isShowErrorToast;
    }

    public abstract void onSuccess(T t);

    /**
     * Toasts the message when asked to; subclasses add their own handling and call super.
     */
    public void onError(ApiException e) {
        // No toast once the activity is finishing or destroyed. Non-Activity contexts always get
        // the toast.
        if (isShowErrorToast && context != null && !isGone(context)) {
            ToastUtil.show(context, e.getMessage());
        }
    }

    /**
     * The type argument given to HttpCallBack by the (anonymous) subclass; Object when there is
     * none.
     */
    public Type getType() {
        Class<?> cls = getClass();
        // Walks up to the class that extends HttpCallBack directly, so a subclass of a subclass
        // still finds the argument. For example, if A extends HttpCallBack<User> and B extends A,
        // the result is User.
        while (cls.getSuperclass() != null && cls.getSuperclass() != HttpCallBack.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            // A type variable cannot be resolved at runtime, so Object is used.
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return Object.class;
    }

    /**
     * Called by the request before it is sent: shows the loading dialog.
     */
    public void onStart(final PostRequest<?> request) {
        // No dialog without an Activity, since a dialog needs an activity window, and none for a
        // finishing or destroyed one.
        if (!isShowProgress || !(context instanceof Activity) || isGone(context)) {
            return;
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog.show();
        // The dialog makes itself cancelable in onCreate (run by show), so this is set afterwards.
        progressDialog.setCancelable(isCancel);
        progressDialog.setCanceledOnTouchOutside(isCancel);
        if (isCancel) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the request, so its reply is dropped.
                    request.cancel();
                }
            });
        }
    }

    /**
     * Called by the request when the reply is in, before onSuccess/onError: hides the dialog.
     */
    public void onFinish() {
        // Dismissal is skipped when the activity is gone, since its window may already be removed.
        if (progressDialog != null && progressDialog.isShowing() && !isGone(context)) {
            progressDialog.dismiss();
        }
        // Cleared in every case, so a second onFinish does nothing.
        progressDialog = null;
    }

    private static boolean isGone(Context context) {
        // Non-Activity contexts never count as gone.
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
