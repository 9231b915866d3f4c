/*
 * Inflates the gift-card layout and makes its bottom area answer taps with a toast saying gift
 * cards can't be added yet.
 */
package com.valnorix.shop.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseFragmentV4;

public class MyGiftCardFragment extends BaseFragmentV4 implements View.OnClickListener {


    RelativeLayout re_giftbottom;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_mygiftcard, container, false);
        re_giftbottom = contextView.findViewById(R.id.re_giftbottom);
        re_giftbottom.setOnClickListener(this);
        return contextView;
    }

    /**
     * Left empty, so showing this fragment loads no data.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_giftbottom:
                toast("暂时不支持添加礼品卡");
                break;
        }
    }
}
