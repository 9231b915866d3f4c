package com.valnorix.shop.pay;

import com.alipay.sdk.app.PayTask;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.weixinpay.WeiXinPayTask;
import com.valnorix.shop.weixinpay.WeiXinPayTaskExecutor;
import com.valnorix.shop.weixinpay.WpResult;

import java.util.Map;

/**
 * Runs one online payment (Alipay, WeChat Pay or the prepaid-card balance) for an order or a
 * recharge order, and reports how it ended through OnPayFinishCallback.
 */
public class OnlinePayUtil {

    /**
     * One of these names is passed to every OnPayFinishCallback method, so the receiver can tell
     * which method ended.
     */
    public static final String PAY_TYPE_ALIPAY = "AliPay";
    public static final String PAY_TYPE_WXPAY = "WxPay";
    public static final String PAY_TYPE_BALANCE = "Balance";

    /** The WeChat payment waiting for WeChat's answer (see onWxPayResult). */
    private static OnlinePayUtil pendingWxPay;

    private final BaseActivity activity;
    private OnPayFinishCallback onPayFinishCallback;
    /** 1: a shop order; 2: a prepaid-card recharge order. */
    private int pay_type = 1;

    public OnlinePayUtil(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnPayFinishCallback(OnPayFinishCallback onPayFinishCallback) {
        this.onPayFinishCallback = onPayFinishCallback;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Alipay: fetches the order's payment info from the server at paymentInfoPath and hands it to
     * Alipay's SDK, whose result code tells how it ended: 9000 paid; 8000 (being processed) and
     * 6004 (result unknown) not confirmed yet; anything else (6001 cancelled, 4000 failed, ...)
     * failed.
     */
    public void aliPay(String paymentInfoPath, String orderCode) {
        // The server builds the payment info. The app only passes it to the SDK.
        activity.request(paymentInfoPath)
                .params("OrderCode", orderCode)
                .execute(new HttpCallBack<String>(activity, true, false) {
                    @Override
                    public void onSuccess(final String paymentInfo) {
                        // payV2 waits for the payment to end, so it must not run on the main thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Map<String, String> result = new PayTask(activity).payV2(paymentInfo, true);
                                // Returns to the UI thread so the callback always runs on the main
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing key gives null, which matches no code and
                                        // counts as failed.
                                        onAliPayResult(result.get("resultStatus"));
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Runs the base error handling first, then reports the payment as failed.
                        super.onError(e);
                        payFail(PAY_TYPE_ALIPAY);
                    }
                });
    }

    /**
     * 8000 and 6004 must not be reported as failed, because the payment may have gone through.
     */
    private void onAliPayResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            paySuccess(PAY_TYPE_ALIPAY);
        } else if ("8000".equals(resultStatus) || "6004".equals(resultStatus)) {
            payUnknown(PAY_TYPE_ALIPAY);
        } else {
            payFail(PAY_TYPE_ALIPAY);
        }
    }

    /**
     * WeChat Pay: fetches the prepay order from the server and hands it to WeChat. Without a
     * WeChat that supports payment it fails at once; otherwise WeChat's answer arrives through
     * onWxPayResult.
     */
    public void wxPay(String money, String orderCode) {
        final WeiXinPayTaskExecutor executor = new WeiXinPayTaskExecutor(activity);
        // Reports failure at once, before any server request.
        if (!executor.isSuppostWeixin()) {
            payFail(PAY_TYPE_WXPAY);
            return;
        }
        executor.setWeiXinPayTask(new WeiXinPayTask() {
            @Override
            public void onRespSuccess(WpResult wpResult) {
                // A null or non-payable result counts as failed, and WeChat is never opened.
                if (wpResult != null && wpResult.isPay()) {
                    // Recorded before sendReq so WeChat's answer finds it. A second wxPay before
                    // that answer replaces it, and the first one gets no result.
                    pendingWxPay = OnlinePayUtil.this;
                    executor.sendReq(wpResult);
                } else {
                    payFail(PAY_TYPE_WXPAY);
                }
            }

            @Override
            public void onRespFail(ServiceException error) {
                payFail(PAY_TYPE_WXPAY);
            }
        });
        // Starts the prepay request. Its outcome arrives through the task set above.
        executor.executorWeiXin(orderCode);
    }

    /**
     * WeChat's answer to the pending WeChat payment, for the WeChat pay result screen: errCode 0
     * paid, -2 cancelled by the user, anything else failed.
     */
    public static void onWxPayResult(int errCode) {
        // Cleared before reporting, so a repeated answer for the same payment is ignored.
        OnlinePayUtil pay = pendingWxPay;
        pendingWxPay = null;
        if (pay == null) {
            return;
        }
        // -2 (cancelled) is reported as failed like every other nonzero code. WeChat has no
        // unknown outcome here.
        if (errCode == 0) {
            pay.paySuccess(PAY_TYPE_WXPAY);
        } else {
            pay.payFail(PAY_TYPE_WXPAY);
        }
    }

    /**
     * Pays an order from the prepaid-card balance. The caller has checked that the balance
     * covers the order.
     */
    public void accountBalancePay(BaseActivity activity, String orderCode) {
        // Requests through the activity passed in, not the one given to the constructor.
        activity.request(AppConstant.PrePayCardCusume)
                .params("OrderCode", orderCode)
                .execute(new HttpCallBack<Object>(activity, true, false) {
                    @Override
                    public void onSuccess(Object body) {
                        // Any successful reply counts as paid. The body is not read.
                        paySuccess(PAY_TYPE_BALANCE);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        payFail(PAY_TYPE_BALANCE);
                    }
                });
    }

    /**
     * With no callback set, the outcome is dropped.
     */
    private void paySuccess(String payType) {
        if (onPayFinishCallback != null) {
            onPayFinishCallback.onPayedSuccess(payType);
        }
    }

    private void payUnknown(String payType) {
        if (onPayFinishCallback != null) {
            onPayFinishCallback.onPayedUnknown(payType);
        }
    }

    private void payFail(String payType) {
        if (onPayFinishCallback != null) {
            onPayFinishCallback.onPayedFail(payType);
        }
    }

    public interface OnPayFinishCallback {
        void onPayedSuccess(String payType);

        /** The payment was made but its result is not confirmed yet. */
        void onPayedUnknown(String payType);

        void onPayedFail(String payType);
    }
}
