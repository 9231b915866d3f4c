/*
 * Stand-in for Alipay's app payment SDK (com.alipay.sdk.app.PayTask). The SDK is served, but it
 * pays through Alipay's app or Alipay's servers, which can't be had here, so this is a plain
 * stand-in. payV2 waits until the payment has ended and answers with a map whose "resultStatus"
 * is Alipay's result code (9000 paid, 8000 being processed, 6004 result unknown, 6001 cancelled
 * by the user, 4000 failed, ...). This stand-in answers at once with 6001 (unpaid, the user
 * cancelled) unless a test's own call to setResult chooses otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Lets a test choose the next answers' result code, e.g. "9000" (paid) or "6001" (cancelled). */
    public static void setResult(String newResultStatus) {
        resultStatus = newResultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        // Only resultStatus; Alipay's map also carries result and memo.
        result.put("resultStatus", resultStatus);
        return result;
    }
}
