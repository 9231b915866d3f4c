package com.valnorix.shop.zxing.camera;

import android.content.Intent;
import android.os.Bundle;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 扫一扫：扫描到的文字以 RESULT_OK 返回，Intent 的 extras 中 "result" 为扫描结果
 * （MycouponsFragmentActivityDialog 用它填写优惠券码）；返回键不带结果关闭。
 * The camera is a device and no decoder runs here: the decoded text reaches the open screen
 * through feedScanResult, which only a test's own call uses.
 */
public class CaptureActivity extends BaseActivity {

    /** The screen currently shown, to which a decoded text is delivered. */
    private static WeakReference<CaptureActivity> current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so a decoded text only ever reaches the screen in front.
        current = new WeakReference<>(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears only while the reference still points here, so this pause never drops another
        // scanner screen's registration.
        if (current != null && current.get() == this) {
            current = null;
        }
    }

    /**
     * Hands a decoded text to the scanner screen in front, as the camera decoder would.
     *
     * @return false when no scanner screen is shown
     */
    public static boolean feedScanResult(String text) {
        CaptureActivity activity = current == null ? null : current.get();
        // A finishing screen has already set its result and closed, so it is not handed a second
        // one.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        activity.handleDecode(text);
        return true;
    }

    /**
     * 扫描成功，返回结果
     */
    public void handleDecode(String resultText) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", resultText);
        intent.putExtras(bundle);
        // The result must be set before finish(), or the caller gets no "result" extra.
        setResult(RESULT_OK, intent);
        finish();
    }
}
