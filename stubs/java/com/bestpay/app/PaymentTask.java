/*
 * Stand-in for Bestpay's (翼支付) PaymentTask (com.bestpay.app, a vendor jar no registry serves).
 * The real SDK opens its payment screen for a result with request code 1000 and reports back
 * through the calling activity's onActivityResult: RESULT_OK with a "result" extra when paid.
 * This stand-in opens BestpayResultActivity the same way; that screen answers RESULT_CANCELED
 * (unpaid) unless a test's own call to setResult chooses otherwise.
 */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {

    /** Request code the payment screen is opened with. */
    public static final int REQUEST_CODE = 1000;

    static int resultCode = Activity.RESULT_CANCELED;
    static String result;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    /** Lets a test choose the next answer: the result code and the "result" extra (may be null). */
    public static void setResult(int newResultCode, String newResult) {
        resultCode = newResultCode;
        result = newResult;
    }

    public void pay(String params) {
        Intent intent = new Intent(activity, BestpayResultActivity.class);
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
