/*
 * Shows one club activity's detail page. loadData posts the branch and the activity id taken from
 * the intent, then fills the header, the tag chips, two tabs, the sign-up list and the bottom
 * button. adjustStateShowBottomLayout stores a state code in mActivityState, and onClick and the
 * countdown timer both read it or change it. If the login screen (request 101) or the sign-up
 * screen (request 100) returns RESULT_OK, the timer is cancelled and the whole page is loaded
 * again. info holds the last full response, and gotoSignUp and the tab code read from it.
 */
package com.valnorix.shop.newclub.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.HorizontalDividerItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.newclub.adapter.ClubSignUpInfoAdapter;
import com.valnorix.shop.newclub.fragment.ClubActivityDetailFragment;
import com.valnorix.shop.newclub.fragment.ClubSignUpNumFragment;
import com.valnorix.shop.newclub.view.ClubCountDownTimerView;
import com.valnorix.shop.newclub.view.NewClubDialog;
import com.valnorix.shop.newclub.vo.ClubActivityDetailInfo;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.PopADCommandDealer;
import com.qmuiteam.qmui.util.QMUISpanHelper;

import java.util.ArrayList;
import java.util.List;

public class ClubActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView activityImg;
    TextView bottomCenterTv, titleTv, numTv, puhlisherTv, dateTv;
    RecyclerView recyclerView;
    LinearLayout bottomLayout, tipsLayout;
    ClubCountDownTimerView timerCountView;

    RelativeLayout timerLayout;
    FrameLayout signUpInfoLayout;
    TabLayout mTlTabLayout;
    ViewPager mVpContentVp;
    TopBarView topBarView;

    private List<String> mTabIndicators;
    private List<Fragment> mTabFragments;
    private ContentPagerAdapter mContentAdapter;
    /**
     * 0：可报名或接受邀约 1：已报名 2：不可报名（名额已满或未开始） 3：已结束
     */
    int mActivityState = 0;

    /**
     * Read from the "activityId" intent extra on every loadData call. It is 0 when the extra is
     * absent.
     */
    int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_activity_detail);

        initViews();
        loadData();
    }

    private void initViews() {
        topBarView = findViewById(R.id.topBar);
        // The share icon is set here but hidden a few lines below, so the top bar's right image
        // never shows.
        topBarView.setRightDrawable(R.drawable.fenxiang_black);
        topBarView.setTitle(getString(R.string.club_activity_detail_title));
        // The back button reports its click to onClick under R.id.ivLeft, which finishes the
        // activity.
        topBarView.setLeftOnClickListener(this);
        topBarView.rightImg.setVisibility(View.GONE);

        activityImg = findViewById(R.id.activity_img);
        numTv = findViewById(R.id.num_tv);
        titleTv = findViewById(R.id.title_tv);
        puhlisherTv = findViewById(R.id.publisher_tv);
        dateTv = findViewById(R.id.createdate_tv);
        bottomCenterTv = findViewById(R.id.bottom_center_tv);
        bottomCenterTv.setOnClickListener(this);
        recyclerView = findViewById(R.id.sign_up_person_recyclerview);

        timerCountView = (ClubCountDownTimerView) findViewById(R.id.timer_count_view);
        // When the sign-up countdown reaches zero, this forces state 3 and disables the button.
        // onClick then does nothing for it, even if the button was showing the enabled sign-up
        // label.
        timerCountView.setOnFinishListener(false, new ClubCountDownTimerView.OnFinishListener() {
            @Override
            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
                mActivityState = 3;
                bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                bottomCenterTv.setEnabled(false);
                bottomCenterTv.setText("报名已结束");
                bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
            }
        });

        mVpContentVp = (ViewPager) findViewById(R.id.vp_content);
        mTlTabLayout = (TabLayout) findViewById(R.id.tl_tab);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setOnClickListener(this);

        timerLayout = findViewById(R.id.timer_layout);

        signUpInfoLayout = findViewById(R.id.sign_up_info_layout);
        signUpInfoLayout.setOnClickListener(this);

        tipsLayout = findViewById(R.id.tip_layout);
    }

    @Override
    public void onClick(View v) {
        // The bottom button acts only in state 1, where it toggles the sign-up info panel, and
        // state 0, where it starts sign-up. States 2 and 3 fall through, and the button is also
        // disabled in those states.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.sign_up_info_layout:
                showOrHideSignUpInfo();
                break;
            case R.id.bottom_center_tv:

                //进行报名
                if (mActivityState == 1) {
                    showOrHideSignUpInfo();
                } else if (mActivityState == 0) {
                    gotoSignUp();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from sign-up (100) or login (101) triggers a reload. The timer
        // is cancelled and hidden first because adjustStateShowBottomLayout may restart it from
        // fresh server times.
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 101)) {
            timerCountView.cancel();
            timerLayout.setVisibility(View.GONE);
            //需要重新获取数据
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its finish callback can't touch views after the activity is gone.
        timerCountView.cancel();

    }

    /**
     * Toggles the sign-up info panel and swaps the arrow on the "already signed up" label. Hiding
     * the panel shows the up arrow, and showing it shows the down arrow. The up arrow matches what
     * adjustStateShowBottomLayout sets for state 1.
     */
    private void showOrHideSignUpInfo() {
        if (signUpInfoLayout.getVisibility() == View.VISIBLE) {
            signUpInfoLayout.setVisibility(View.GONE);
            bottomCenterTv.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this, 5), "已报名", getResources().getDrawable(R.drawable.white_arrow_up)));
        } else {
            signUpInfoLayout.setVisibility(View.VISIBLE);
            bottomCenterTv.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this, 5), "已报名", getResources().getDrawable(R.drawable.white_arrow_down)));
        }
    }

    /**
     * Null until a response arrives with non-empty Table and Table1 lists, which is why gotoSignUp
     * checks it before use.
     */
    public ClubActivityDetailInfo info;

    private void gotoSignUp() {
        // A logged-out user goes to the login screen with code 101. onActivityResult reloads on
        // success, and the user then taps the button again to sign up.
        if (!AppStatic.isLogined()) {
            gotoOtherForResult(UserLoginActivity2.class, 101);
            return;
        }

        //判断报名条件
        if (info != null && info.getTable1() != null
                && info.getTable1().get(0).getIsLimitJoin() == 1 && info.getTable().get(0).getIsJoinBrandClub() == 0) {
            new NewClubDialog(this).showNoJoinClubDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未加入品牌俱乐部，跳转到搜索
                    PopADCommandDealer.search(ClubActivityDetailActivity.this, info.getTable().get(0).getNotJoinSearchKey());
                }
            });
            return;
        }
        if (info == null || info.getTable1() == null) {
            return;
        }
        // Passes the apply id and the maximum group size to SignUpActivity. Result code 100 brings
        // control back through onActivityResult for a reload.
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("activityApplyId", info.getTable1().get(0).getActivityApplyID());
        intent.putExtra("maxNum", info.getTable1().get(0).getMaxGroupQty());
        gotoOtherForResult(intent, 100);
    }

    private void loadData() {
        if (getIntent() != null) {
            activityId = getIntent().getIntExtra("activityId", 0);
        }

        // Both parameters are sent as strings: the branch of the current city state, and the
        // activity id in decimal, so 42 becomes "42".
        PostRequest<ClubActivityDetailInfo> post = (PostRequest<ClubActivityDetailInfo>) request("/BrandClub/BrandClubActivity_Details_Select.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())).params("ActivityID", "" + activityId);
        post.execute(new HttpCallBack<ClubActivityDetailInfo>(this, true, true) {
            @Override
            public void onSuccess(ClubActivityDetailInfo data) {
                // The page is updated only when both Table and Table1 are non-empty. Any other
                // response leaves the screen and info as they were.
                if (data != null && data.getTable() != null && data.getTable1() != null && data.getTable().size() > 0 && data.getTable1().size() > 0) {
                    ClubActivityDetailActivity.this.info = data;

                    //加载图像
                    ClubActivityDetailInfo.TableBean tableBean = info.getTable().get(0);
                    Glide.with(ClubActivityDetailActivity.this).load(tableBean.getActivityImage()).into(activityImg);
                    numTv.setText("" + tableBean.getHits());
                    titleTv.setText(tableBean.getActivityTitle());
                    puhlisherTv.setText(tableBean.getPublisherName());
                    dateTv.setText(ToolsUtil.returnYMDHM(tableBean.getCreatedDate()));

                    if (!TextUtils.isEmpty(tableBean.getActivityTags())) {
                        // Each comma-separated tag becomes one yellow chip, so "new,free" gives
                        // two chips. String.split drops trailing empty pieces, so "new,free," also
                        // gives two.
                        String[] array = tableBean.getActivityTags().split(",");


                        tipsLayout.setVisibility(View.VISIBLE);
                        // The old chips are cleared before new ones are added, so a reload doesn't
                        // stack duplicate tags.
                        tipsLayout.removeAllViews();
                        for (int i = 0; i < array.length; i++) {
                            String tag = array[i];
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A 5dp right margin spaces each chip from the next.
                            layoutParams.setMargins(0, 0, DeviceUtil.dip2px(ClubActivityDetailActivity.this, 5), 0);

                            TextView textView = new TextView(ClubActivityDetailActivity.this);
                            textView.setLayoutParams(layoutParams);
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.share_text_item));
                            textView.setText(tag);
                            textView.setBackgroundResource(R.drawable.shape_rect_yellow_tv);

                            tipsLayout.addView(textView);
                        }

                    } else {
                        tipsLayout.removeAllViews();
                        tipsLayout.setVisibility(View.GONE);
                    }


                    // Tabs come first, then the sign-up list, then the button state.
                    // adjustStateShowBottomLayout relies on info having just been set above.
                    showData();
                    adjustIfShowSignUpInfo(data.getTable3());
                    adjustStateShowBottomLayout();
                }
            }
        });
    }

    /**
     * The first call builds the two tab titles, the detail and sign-up fragments, and the adapter.
     * Later calls reuse them: they ask both fragments to fetch again and replace the second title
     * with the new sign-up count, so 5 signed up gives "报名人数(5)". setupWithViewPager is called
     * again so the tab strip picks up the changed title.
     */
    private void showData() {
        if (mTabFragments != null && mTabFragments.size() > 0) {
            ((ClubActivityDetailFragment) mTabFragments.get(0)).fetchData();
            ((ClubSignUpNumFragment) mTabFragments.get(1)).fetchData();
            // Removing index 1 and then appending keeps the list at two entries, with the count
            // title back in second place.
            mTabIndicators.remove(1);
            mTabIndicators.add("报名人数(" + info.getTable1().get(0).getApplyUserQty() + ")");
            mContentAdapter.notifyDataSetChanged();
            mTlTabLayout.setupWithViewPager(mVpContentVp);
        } else {
            mTabFragments = new ArrayList<Fragment>();
            mTabIndicators = new ArrayList<String>();
            mTabIndicators.add("活动详情");
            mTabIndicators.add("报名人数(" + info.getTable1().get(0).getApplyUserQty() + ")");
            mTabFragments.add(new ClubActivityDetailFragment());
            mTabFragments.add(new ClubSignUpNumFragment());
            mContentAdapter = new ContentPagerAdapter(getSupportFragmentManager(), mTabFragments, mTabIndicators);
            mVpContentVp.setAdapter(mContentAdapter);
            mTlTabLayout.setupWithViewPager(mVpContentVp);
        }
    }

    /**
     * Builds the sign-up info list only when Table3 has rows. An empty or null list leaves the
     * RecyclerView as it was.
     */
    private void adjustIfShowSignUpInfo(List<ClubActivityDetailInfo.Table3Bean> list) {
        if (list != null && list.size() > 0) {
            //加载报名信息
            ClubSignUpInfoAdapter adapter = new ClubSignUpInfoAdapter(this, list);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Adds a horizontal divider with a 10dp margin on each side.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).margin(DeviceUtil.dip2px(this, 10), DeviceUtil.dip2px(this, 10)).build());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Picks the button's look, enabled state and mActivityState from the first Table1 row. A user
     * who already applied gets state 1. Otherwise the invitation branch (IsInviteApply 1) and the
     * normal branch check the activity-state text the same way. In progress with places left gives
     * 0. In progress but full, or not started, gives 2. Any other text gives 3. Only the normal
     * branch's state 0 starts the countdown.
     */
    private void adjustStateShowBottomLayout() {
        if (info.getTable1() != null && info.getTable1().size() > 0) {
            ClubActivityDetailInfo.Table1Bean bean = info.getTable1().get(0);
            if (bean.getIsApply() == 1) {
                mActivityState = 1;
                bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.default_blue));
                bottomCenterTv.setEnabled(true);
                bottomCenterTv.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this, 5), "已报名", getResources().getDrawable(R.drawable.white_arrow_up)));
                bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
            } else if (bean.getIsInviteApply() == 1) {//可以接受邀约
                if (bean.getActivityState().equals("进行中")) {
                    //判断名额
                    if (bean.getApplyUserQty() < bean.getMaxUserQty()) { //名额未满
                        mActivityState = 0;
                        bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                        bottomCenterTv.setEnabled(true);
                        bottomCenterTv.setText("接受邀约");
                        bottomCenterTv.setTextColor(getResources().getColor(R.color.share_text_item));
                    } else {
                        mActivityState = 2;
                        bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                        bottomCenterTv.setEnabled(false);
                        bottomCenterTv.setText("名额已满");
                        bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
                    }

                } else if (bean.getActivityState().equals("未开始")) {
                    mActivityState = 2;
                    bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                    bottomCenterTv.setEnabled(false);
                    bottomCenterTv.setText("邀约未开始");
                    bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mActivityState = 3;
                    bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                    bottomCenterTv.setEnabled(false);
                    bottomCenterTv.setText("邀约结束");
                    bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                if (bean.getActivityState().equals("进行中")) {
                    //判断名额
                    if (bean.getApplyUserQty() < bean.getMaxUserQty()) { //名额未满
                        mActivityState = 0;
                        bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                        bottomCenterTv.setEnabled(true);
                        bottomCenterTv.setText("报名");
                        bottomCenterTv.setTextColor(getResources().getColor(R.color.share_text_item));

                        timerLayout.setVisibility(View.VISIBLE);
                        try {
                            // Counts down from the server's current time to the apply end time,
                            // both parsed by ToolsUtil.stringToLong. If parsing throws, only the
                            // timer is hidden, and the button stays enabled in state 0.
                            timerCountView.startCount(ToolsUtil.stringToLong(bean.getCurrentTime()), ToolsUtil.stringToLong(bean.getApplyEndDateTime()));
                        } catch (Exception e) {
                            //如果解析出问题，就直接隐藏，不显示计时器
                            timerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mActivityState = 2;
                        bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                        bottomCenterTv.setEnabled(false);
                        bottomCenterTv.setText("名额已满");
                        bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
                    }

                } else if (bean.getActivityState().equals("未开始")) {
                    mActivityState = 2;
                    bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                    bottomCenterTv.setEnabled(false);
                    bottomCenterTv.setText("报名未开始");
                    bottomCenterTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mActivityState = 3;
                    bottomCenterTv.setBackgroundColor(getResources().getColor(R.color.grey999));
                    bottomCenterTv.setEnabled(false);
                    bottomCenterTv.setText("报名已结束");
                    bottomCenterTv.setTextColor(getResources().getColor(R.color.white));

                }
            }
        }
    }

}
