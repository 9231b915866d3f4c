/*
 * Stand-in for Bestpay's payment screen (a vendor jar no registry serves; see PaymentTask). No
 * Bestpay payment can be made here, so it finishes at once with the answer chosen in PaymentTask:
 * RESULT_CANCELED and no data (unpaid) unless a test set otherwise.
 * Needs an <activity android:name="com.bestpay.app.BestpayResultActivity"/> manifest entry.
 */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BestpayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PaymentTask.resultCode == RESULT_OK) {
            Intent data = new Intent();
            data.putExtra("result", PaymentTask.result);
            setResult(RESULT_OK, data);
        } else {
            setResult(PaymentTask.resultCode);
        }
        finish();
    }
}
