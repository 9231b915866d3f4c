/*
 * Orders tab content shown when the user is not logged in. It inflates a top bar and a login
 * prompt, and tapping the prompt opens the login screen for a result with request code 902. Unlike
 * the cart version, it leaves the top bar's icons as they are and offers no search. lazyLoad does
 * nothing.
 */
package com.valnorix.shop.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseHomeFragment;
import com.valnorix.shop.common.view.GifImageView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.user.handler.UserLoginActivity2;

public class MyOrderListNotLogFragment extends BaseHomeFragment implements View.OnClickListener {
    private TextView tv_not_login;
    private GifImageView iv_not_login;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorderlist_notlog, null);
        TopBarView topBarView = view.findViewById(R.id.topBar);
        // tv_bar may be absent from the top bar's layout, hence the null check before showing it.
        View btn = topBarView.findViewById(R.id.tv_bar);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
        }

        iv_not_login = view.findViewById(R.id.iv_not_login);
        tv_not_login = view.findViewById(R.id.tv_not_login);
        tv_not_login.setOnClickListener(this);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_not_login: {
                // Request code 902 marks a login that started from the orders tab, as opposed to
                // 903 from the cart tab.
                gotoOtherForResult(new Intent(getContext(), UserLoginActivity2.class), 902);

            }
            break;

        }
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }
}
