package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.handler.MyInfoActivity;
import com.valnorix.shop.user.handler.PerfectingUserInfoActivity;
import com.valnorix.shop.user.vo.UserVO;

//我的资料：昵称、手机号、性别、生日、会员等级、积分；编辑资料进入完善会员资料页
public class MyInfoDetailFragment extends BasePagerFragment implements View.OnClickListener {

    TextView nicknameTv;
    TextView phoneTv;
    TextView sexTv;
    TextView birthdayTv;
    TextView gradeTv;
    TextView pointTv;
    TextView editTv;

    public static MyInfoDetailFragment newInstance() {
        Bundle args = new Bundle();

        MyInfoDetailFragment fragment = new MyInfoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_info_detail;
    }

    @Override
    protected void initViews(View rootView) {
        nicknameTv = rootView.findViewById(R.id.info_nickname_tv);
        phoneTv = rootView.findViewById(R.id.info_phone_tv);
        sexTv = rootView.findViewById(R.id.info_sex_tv);
        birthdayTv = rootView.findViewById(R.id.info_birthday_tv);
        gradeTv = rootView.findViewById(R.id.info_grade_tv);
        pointTv = rootView.findViewById(R.id.info_point_tv);
        editTv = rootView.findViewById(R.id.info_edit_tv);
        editTv.setOnClickListener(this);
    }

    @Override
    public void fetchData() {
        showUserInfo();
    }

    /**
     * 编辑资料返回后刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // The views are bound only in initViews, so a resume that comes before that skips the
        // refresh and leaves the first fill to fetchData.
        if (nicknameTv != null) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        // When nobody is logged in, every field keeps its previous text and no user is read.
        if (!AppStatic.isLogined()) {
            return;
        }
        UserVO user = AppStatic.getUser();
        nicknameTv.setText(user.getNickName());
        phoneTv.setText(user.getMobilePhone());
        // SexID "1" 男, "2" 女, otherwise not set
        if ("1".equals(user.getSexID())) {
            sexTv.setText("男");
        } else if ("2".equals(user.getSexID())) {
            sexTv.setText("女");
        } else {
            sexTv.setText("未设置");
        }
        // A null or empty birthday shows 未设置 rather than a blank line.
        birthdayTv.setText(TextUtils.isEmpty(user.getBirthday()) ? "未设置" : user.getBirthday());
        gradeTv.setText(user.getCustomerGrade());
        pointTv.setText(user.getCustomerPoint());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.info_edit_tv) {
            // The edit page's result comes back with MyInfoActivity.EDIT_USER_INFO; this
            // fragment's own fields are refilled in onResume.
            Intent intent = new Intent(acitivity, PerfectingUserInfoActivity.class);
            intent.putExtra("OldUser", true);
            // The host activity receives the result and refreshes its header.
            gotoOtherForResult(intent, MyInfoActivity.EDIT_USER_INFO);
        }
    }
}
