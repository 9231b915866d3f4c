/*
 * Shows a club coupon's details on two swipeable pages: where the coupon came from and its usage
 * history, each a fragment served by a ContentPagerAdapter. The radio group and the ViewPager keep
 * each other in step. Checking a button moves the pager, selecting a page checks the matching
 * button, and both paths copy that page fragment's tip text into the bottom label. Both fragments
 * receive the activity's intent extras as their arguments. The two public setters let other code
 * replace the bottom tip and the top bar title.
 */
package com.valnorix.shop.user.handler;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.user.fragment.MyClubCouponSourceFragment;
import com.valnorix.shop.user.fragment.MyClubCouponUsedHistoryFragment;
import com.valnorix.shop.user.vo.BrandClubRedPacketVO;

import java.util.ArrayList;
import java.util.List;

public class MyClubCouponDetailActivity extends BaseActivity {

    private TopBarView topBar;
    private RadioGroup rg_club_coupon_detail;
    private RadioButton rb_club_coupon_source;
    private RadioButton rb_club_coupon_used_history;
    private ViewPager vp_content;
    private TextView tv_bottom_tip;
    ContentPagerAdapter adapter;
    /**
     * Page order matters: index 0 is the source fragment and index 1 the usage history, which
     * matches the indices both listeners use.
     */
    List<Fragment> fragmentV4List = new ArrayList<>();

    /**
     * Both fragments are created with the activity, so the same instances sit in the pager list
     * and answer getTipText in the listeners.
     */
    private MyClubCouponSourceFragment myClubCouponSourceFragment = new MyClubCouponSourceFragment();
    private MyClubCouponUsedHistoryFragment myClubCouponUsedHistoryFragment = new MyClubCouponUsedHistoryFragment();


    private String clubId;
    private String selectDate;
    private String brandClubShortName;
    private BrandClubRedPacketVO brandClubRedPacketVO;

    //创建集合fragment
    public MyClubCouponDetailActivity() {
        // The constructor fills the page list, so it is complete before onCreate passes it to the
        // adapter.
        fragmentV4List.add(myClubCouponSourceFragment);
        fragmentV4List.add(myClubCouponUsedHistoryFragment);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club_coupon_detail);
        // The views must be looked up before vp_content gets its adapter below.
        initView();
        //实例化adapter资源
        adapter = new ContentPagerAdapter(getSupportFragmentManager(), fragmentV4List);
        //绑定adapter
        vp_content.setAdapter(adapter);

        // The same extras bundle is handed to both fragments as arguments.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            myClubCouponSourceFragment.setArguments(bundle);
            myClubCouponUsedHistoryFragment.setArguments(bundle);
            brandClubRedPacketVO= (BrandClubRedPacketVO)bundle.getSerializable("BrandClubRedPacketVO");
            if(brandClubRedPacketVO != null){
                // The numeric ID is turned into a string by concatenation.
                clubId = brandClubRedPacketVO.getBrandClubID()+"";
                // Keeps the text before the first "T", so a value of the form date, then T, then
                // time leaves only the date part.
                selectDate = brandClubRedPacketVO.getCouponStartDate().split("T")[0];
                brandClubShortName = brandClubRedPacketVO.getBrandClubShortName();
            }
        }
    }

    private void initView() {
        tv_bottom_tip = (TextView) findViewById(R.id.tv_bottom_tip);
        topBar = (TopBarView) findViewById(R.id.topBar);
        vp_content = (ViewPager)findViewById(R.id.vp_content);
        rb_club_coupon_source = (RadioButton) findViewById(R.id.rb_club_coupon_source);
        rb_club_coupon_used_history = (RadioButton) findViewById(R.id.rb_club_coupon_used_history);
        rg_club_coupon_detail = (RadioGroup) findViewById(R.id.rg_club_coupon_detail);

        rg_club_coupon_detail.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    // The checked ID is compared with the buttons' own IDs, so any other ID
                    // changes nothing.
                    if (checkedId == rb_club_coupon_source.getId()) {
                        vp_content.setCurrentItem(0);
                        tv_bottom_tip.setText(myClubCouponSourceFragment.getTipText());
                    } else if(checkedId == rb_club_coupon_used_history.getId()) {
                        vp_content.setCurrentItem(1);
                        tv_bottom_tip.setText(myClubCouponUsedHistoryFragment.getTipText());
                    }
                });

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checking a button inside the RadioGroup also fires the group's listener, which
                // sets the same page and tip again.
                if(i == 0) {
                    rb_club_coupon_source.setChecked(true);
                    rb_club_coupon_used_history.setChecked(false);
                    tv_bottom_tip.setText(myClubCouponSourceFragment.getTipText());
                } else if(i == 1) {
                    rb_club_coupon_source.setChecked(false);
                    rb_club_coupon_used_history.setChecked(true);
                    tv_bottom_tip.setText(myClubCouponUsedHistoryFragment.getTipText());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * The new tip stays until the next page change or radio check overwrites it with that page's
     * tip text.
     */
    public void setBottomTipText(CharSequence tipText) {
        tv_bottom_tip.setText(tipText);
    }

    public void setTopBarTitle(CharSequence title) {
        // title must not be null, because toString is called on it.
        topBar.setTitle(title.toString());
    }
}
