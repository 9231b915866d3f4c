/*
 * Stand-in for UnionPay's payment plugin entry (com.unionpay.UPPayAssistEx, a vendor jar no
 * registry serves). The real plugin opens its payment screen for a result and hands back the
 * outcome in the result Intent's "pay_result" extra ("success", "fail" or "cancel", plus
 * "result_data" on success), which the calling activity reads in onActivityResult. This
 * stand-in opens UPPayResultActivity the same way; that screen answers "cancel" (unpaid) unless
 * a test's own call to setResult chooses otherwise.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code the payment screen is opened with. */
    public static final int REQUEST_CODE = 10;

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    static String payResult = "cancel";
    static String resultData;

    /** Lets a test choose the next answer: "success" (with resultData), "fail" or "cancel". */
    public static void setResult(String newPayResult, String newResultData) {
        payResult = newPayResult;
        resultData = newResultData;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity) || tn == null) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, UPPayResultActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
