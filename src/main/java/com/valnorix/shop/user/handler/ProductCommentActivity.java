/*
 * Lets the customer rate and review one order item. onCreate requires four intent extras (order
 * code, order item ID, variant ID and variant name) plus a non-empty name, and otherwise finishes
 * with an error toast. It then wires the top bar, rating bar and save button and registers the
 * save callback. Tapping save accepts text of 1 to 200 characters and sends it with the rating as
 * a whole number. On success it finishes with RESULT_OK and the OrderItemID in the result intent.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.CustomerCommentService;
import com.valnorix.shop.user.service.CustomerCommentServiceImpl;
import com.valnorix.shop.user.service.CustomerCommentServiceSaveCallBackListener;

/**
 * 商品评价
 */
public class ProductCommentActivity extends BaseActivity implements View.OnClickListener {

    RatingBar ratingBar;
    TextView tvName;
    EditText tvText;
    TextView tvRating;
    LinearLayout llSave;

    TopBarView topBar;

    String orderCode;
    long orderItemID;
    long productVariantID;
    String variantName;

    CustomerCommentService customerCommentService;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivLeft:
            onBackPressed();
            break;
        // The right top-bar button is wired up but has no action.
        case R.id.ivRight:
            break;
        case R.id.llSave:
            // 发布
            String text = tvText.getText().toString();
            // Length counts Java chars, so whitespace-only text passes the empty check; e.g. 201
            // chars is rejected and 200 is accepted.
            int length = text.length();
            if (length <= 0) {
                toast("请填写评价内容！");
            } else if (length > 200) {
                toast("评价最长200字符，请重新填写！");
            } else {
                ShowLoadingDialog(this);
                // The float rating is truncated, e.g. 3.5 is sent as 3; the loading dialog is
                // hidden again in either callback.
                customerCommentService.save(orderCode, orderItemID, productVariantID, (int) ratingBar.getRating(), text);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 订单码、订单项ID、商品规格ID、规格名称
        if (!intent.hasExtra("OrderCode") || !intent.hasExtra("OrderItemID") || !intent.hasExtra("ProductVariantID") || !intent.hasExtra("VariantName")) {
            toast("参数错误");
            finish();
            return;
        }

        orderCode = intent.getStringExtra("OrderCode");
        orderItemID = intent.getLongExtra("OrderItemID", 0);
        productVariantID = intent.getLongExtra("ProductVariantID", 0);
        variantName = intent.getStringExtra("VariantName");

        if (TextUtils.isEmpty(variantName)) {
            toast("参数错误");
            finish();
            return;
        }

        // The layout is inflated only after validation, so an activity that finishes early never
        // builds its views.
        setContentView(R.layout.activity_product_comment);

        topBar = (TopBarView) findViewById(R.id.topBar);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvRating = (TextView) findViewById(R.id.tvRating);
        tvText = (EditText) findViewById(R.id.tvText);
        llSave = (LinearLayout) findViewById(R.id.llSave);

        topBar.setLeftOnClickListener(this);
        topBar.setRightOnClickListener(this);
        llSave.setOnClickListener(this);

        tvName.setText(variantName);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings below 1 are forced to 1; setRating calls this listener again, and that
                // second call then shows "1".
                if (rating < 1) {
                    ratingBar.setRating(1);
                } else {
                    tvRating.setText(String.valueOf((int) rating));
                }
            }
        });

        customerCommentService = new CustomerCommentServiceImpl();
        // Registered before any save can start, since save runs only from a click after onCreate.
        customerCommentService.setSaveCallBackListener(new CustomerCommentServiceSaveCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<Boolean> orderStatiticsResult) {
                HideLoadingDialog();
                // A response that arrives but reports failure gets the same toast as a network
                // failure and keeps the screen open for retry.
                if (orderStatiticsResult.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("OrderItemID", orderItemID);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toast("评价提交失败");
                }
            }

            @Override
            public void OnFailure(ServiceException exception) {
                HideLoadingDialog();
                toast("评价提交失败");
            }
        });
    }
}
