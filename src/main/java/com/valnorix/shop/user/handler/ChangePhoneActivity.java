/*
 * Shows the change-phone page and draws the customer-service text underlined and anti-aliased.
 */
package com.valnorix.shop.user.handler;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;

/**
 * 更换手机页面
 */
public class ChangePhoneActivity extends BaseActivity {
    TextView customServiceTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        customServiceTv = findViewById(R.id.custom_service_tv);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // turned back on in the next step.
        customServiceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customServiceTv.getPaint().setAntiAlias(true);
    }
}
