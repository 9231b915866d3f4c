/*
 * Cart tab content shown when the user is not logged in. It inflates a top bar and a login prompt,
 * hides the bar's left and right icons, and sends taps to onClick. Tapping the prompt opens the
 * login screen for a result with request code 903, and an ivRight click opens product search.
 * lazyLoad does nothing, and onBackPressed never consumes the back press.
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
import com.valnorix.shop.product.handler.ProductSearchActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;

public class MyCartListNotLogFragment extends BaseHomeFragment implements View.OnClickListener {
    private TextView tv_not_login;
    private GifImageView iv_not_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's own layout parameters are ignored.
        View view =inflater.inflate(R.layout.fragment_mycartlist_notlog,null);
        TopBarView topBarView = view.findViewById(R.id.topBar);
        View btn = topBarView.findViewById(R.id.tv_bar);
        // The top bar's layout may not contain tv_bar, so the view is only shown when it is found.
        if(btn!=null){
            btn.setVisibility(View.VISIBLE);
        }
        topBarView.ivLeft.setVisibility(View.GONE);
        topBarView.ivRight.setVisibility(View.GONE);
        topBarView.setRightOnClickListener(this);
        iv_not_login =   view.findViewById(R.id.iv_not_login);
        tv_not_login =   view.findViewById(R.id.tv_not_login);
        tv_not_login.setOnClickListener(this);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }





    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivRight: {
                gotoOther(ProductSearchActivity.class);
            }
            break;
            case R.id.tv_not_login: {
                // Request code 903 lets the result handling tell a login that started from the
                // cart apart from one started from the orders tab, which uses 902.
                gotoOtherForResult(new Intent(getActivity(), UserLoginActivity2.class), 903);

            }
            break;

        }
    }
    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press for the caller to handle.
        return false;
    }

}
