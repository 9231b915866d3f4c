package com.valnorix.shop.user.handler;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;

/**
 * 付款码（储值卡到店付款）：取一个付款码显示给收银员，停留期间每 3 秒查询一次付款结果。
 * PAY_CODE_GET_QR_CODE answers Data {"QrCode"}; PAY_CODE_RESULT_QUERY, sent with QrCode, answers
 * Data {"PayState" (0 unpaid, 1 paid), "Amount"}.
 */
public class PayCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Poll interval in milliseconds.
     */
    private static final long QUERY_INTERVAL = 3000;

    TextView payCodeTv;
    TextView payCodeStateTv;
    TextView refreshTv;
    //当前付款码
    String qrCode;
    /**
     * True only between onResume and onPause; every reschedule checks it, so polling stops while
     * the page is hidden.
     */
    boolean isQuerying = false;
    Handler queryHandler = new Handler();

    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            queryResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code);
        payCodeTv = findViewById(R.id.pay_code_tv);
        payCodeStateTv = findViewById(R.id.pay_code_state_tv);
        refreshTv = findViewById(R.id.pay_code_refresh_tv);
        refreshTv.setOnClickListener(this);
        getPayCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isQuerying = true;
        // Any queued poll is cleared before a new one is posted.
        queryHandler.removeCallbacks(queryRunnable);
        // Without a code there is nothing to poll; a successful getPayCode posts the first query.
        if (qrCode != null) {
            queryHandler.postDelayed(queryRunnable, QUERY_INTERVAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isQuerying = false;
        // A reply that is still in flight sees isQuerying false and does not reschedule.
        queryHandler.removeCallbacks(queryRunnable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_code_refresh_tv) {
            getPayCode();
        }
    }

    /**
     * 获取付款码
     */
    private void getPayCode() {
        // The pending poll belongs to the old code, which this request replaces.
        queryHandler.removeCallbacks(queryRunnable);
        request(AppConstant.PAY_CODE_GET_QR_CODE)
                .execute(new HttpCallBack<JsonObject>(this, true, false) {
                    @Override
                    public void onSuccess(JsonObject data) {
                        JsonElement code = data == null ? null : data.get("QrCode");
                        if (code == null || code.isJsonNull()) {
                            // With qrCode null, queryResult returns at once, so polling stops
                            // until a refresh succeeds.
                            qrCode = null;
                            payCodeTv.setText("");
                            payCodeStateTv.setText("获取付款码失败，请刷新");
                            return;
                        }
                        qrCode = code.getAsString();
                        payCodeTv.setText(qrCode);
                        payCodeStateTv.setText("等待付款");
                        // If the page is hidden, onResume posts the first query instead.
                        if (isQuerying) {
                            queryHandler.postDelayed(queryRunnable, QUERY_INTERVAL);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        payCodeStateTv.setText("获取付款码失败，请刷新");
                    }
                });
    }

    /**
     * 查询付款结果，未付款则稍后再查
     */
    private void queryResult() {
        if (qrCode == null || !isQuerying) {
            return;
        }
        // The code is captured so that a reply can be matched against the code still on screen.
        final String code = qrCode;
        request(AppConstant.PAY_CODE_RESULT_QUERY)
                .params("QrCode", code)
                .execute(new HttpCallBack<JsonObject>(this, false, false, false) {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // A reply for a code that was refreshed or already paid, or one that
                        // arrives while the page is finishing, is dropped without rescheduling,
                        // which ends that chain of polls.
                        if (!code.equals(qrCode) || isFinishing()) {
                            return;
                        }
                        JsonElement state = data == null ? null : data.get("PayState");
                        // Only PayState 1 counts as paid. A missing, null or other value keeps
                        // polling.
                        if (state != null && !state.isJsonNull() && state.getAsInt() == 1) {
                            JsonElement amount = data.get("Amount");
                            // A missing Amount shows as ¥0.
                            double money = amount == null || amount.isJsonNull() ? 0 : amount.getAsDouble();
                            // Clearing the code stops further polling and turns any later reply
                            // into a stale one.
                            qrCode = null;
                            payCodeStateTv.setText("付款成功");
                            new CommonDialog(PayCodeActivity.this).showSingleBoldDialog(
                                    "付款成功 ¥" + ToolsUtil.formatMoney(money), "我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                        } else if (isQuerying) {
                            queryHandler.postDelayed(queryRunnable, QUERY_INTERVAL);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // After an error, polling goes on only while the page is visible and the
                        // code is unchanged.
                        if (isQuerying && code.equals(qrCode)) {
                            queryHandler.postDelayed(queryRunnable, QUERY_INTERVAL);
                        }
                    }
                });
    }
}
