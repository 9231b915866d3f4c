/*
 * Shows the account security page and registers one shared click handler on four views. The
 * handler opens the change-phone page or the password-setting page, depending on which view was
 * tapped.
 */
package com.valnorix.shop.user.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;

/**
 * 我的账号安全页面
 */
public class MyAccountSafeActivity extends BaseActivity implements View.OnClickListener{
    TextView changePhoneTv;
    TextView bindWeChatTv;
    TextView bindQQTv;
    LinearLayout passwordSettingLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_safe);
        initViews();
    }

    /**
     * Must run after setContentView. Before that, findViewById returns null and registering the
     * listeners would throw.
     */
    private void initViews() {
        changePhoneTv = findViewById(R.id.change_phone_tv);
        bindWeChatTv = findViewById(R.id.bind_wechat_tv);
        bindQQTv = findViewById(R.id.bind_qq_tv);
        passwordSettingLayout = findViewById(R.id.password_setting_layout);

        changePhoneTv.setOnClickListener(this);
        bindWeChatTv.setOnClickListener(this);
        bindQQTv.setOnClickListener(this);
        passwordSettingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's ID. A view whose ID has no case here does nothing when
        // clicked.
        switch (v.getId()) {
            case R.id.change_phone_tv:
                gotoOther(ChangePhoneActivity.class);
                break;
            case R.id.password_setting_layout:
                gotoOther(SettingPasswordActivity.class);
                break;
        }
    }
}
