/*
 * Stand-in for UnionPay's payment screen (a vendor jar no registry serves; see UPPayAssistEx).
 * No UnionPay payment can be made here, so it finishes at once and returns the answer chosen in
 * UPPayAssistEx ("cancel" unless a test set otherwise) in the "pay_result" extra.
 * Needs an <activity android:name="com.unionpay.UPPayResultActivity"/> manifest entry.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.payResult);
        boolean success = "success".equalsIgnoreCase(UPPayAssistEx.payResult);
        if (success && UPPayAssistEx.resultData != null) {
            data.putExtra("result_data", UPPayAssistEx.resultData);
        }
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
