/*
 * Builds the "my club" page from one request made on the first fetch, and keeps the reply in
 * myInfoClubVO. The first row of the reply's first table sets the level, the growth value, the
 * like, comment, reply and bottle-cap counts, and a level progress bar. Up to five entries from
 * the second table fill a cap-exchange list. Taps on the page's fixed views open other screens or
 * web pages. Taps inside the exchange list open the cap exchange screen for that row's club, read
 * from the stored reply.
 */
package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;
import com.valnorix.shop.club2.handler.MyClubCapExchangeActivity;
import com.valnorix.shop.club2.handler.MyClubLevelWelfareActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.handler.ClubLuckyDrawActivity;
import com.valnorix.shop.newclub.handler.ClubMyActivityActivity;
import com.valnorix.shop.newclub.handler.ClubWelfareCenterActivity;
import com.valnorix.shop.user.adapter.MyInfoCapExchangeAdapter;
import com.valnorix.shop.user.handler.MyCapActivity;
import com.valnorix.shop.user.handler.MyCapRecordActivity;
import com.valnorix.shop.user.handler.MyLevelValueActivity;
import com.valnorix.shop.user.handler.MywalletActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.vo.MyInfoClubVO;
import com.valnorix.shop.web.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

//我的俱乐部
public class MyInfoClubFragment extends BasePagerFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.my_comment_layout)
    LinearLayout myCommentLayout;
    @BindView(R.id.my_like_layout)
    LinearLayout myLikeLayout;
    @BindView(R.id.my_answer_layout)
    LinearLayout myAnswerLayout;
    @BindView(R.id.level_welfare_tv)
    TextView levelWelfareTv;
    @BindView(R.id.no_join_club_layout)
    LinearLayout noJoinClubLayout;
    @BindView(R.id.has_join_club_layout)
    LinearLayout hasJoinClubLayout;
    @BindView(R.id.rebate_tv)
    TextView rebateTv;
    /**
     * Holds the last reply. fetchData skips the request once this is set, and onItemChildClick
     * reads its Table1 list by list position.
     */
    MyInfoClubVO myInfoClubVO;
    @BindView(R.id.my_like_tv)
    TextView myLikeTv;
    @BindView(R.id.level_up_tv)
    TextView levelUpTv;
    @BindView(R.id.level_value_tv)
    TextView levelValueTv;
    @BindView(R.id.level_tips_tv)
    TextView levelTipsTv;
    @BindView(R.id.club_feedback_layout)
    FrameLayout clubFeedbackLayout;
    @BindView(R.id.find_club_tv)
    TextView findClubTv;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.my_club_level_progress_bar)
    ProgressBar myClubLevelProgressBar;
    @BindView(R.id.my_cap_num_tv)
    TextView myCapNumTv;
    @BindView(R.id.my_info_welfare_red_packet_layout)
    LinearLayout myInfoWelfareRedPacketLayout;
    @BindView(R.id.my_info_welfare_activity_layout)
    LinearLayout myInfoWelfareActivityLayout;
    @BindView(R.id.my_info_welfare_draw_layout)
    LinearLayout myInfoWelfareDrawLayout;
    @BindView(R.id.my_info_welfare_welfare_layout)
    LinearLayout myInfoWelfareWelfareLayout;
    @BindView(R.id.cap_record_tv)
    TextView capRecordTv;
    @BindView(R.id.cap_exchange_recyclerview)
    RecyclerView capExchangeRecyclerview;
    /**
     * Rebuilt on each successful load; its data is a copy of at most the first five Table1
     * entries.
     */
    MyInfoCapExchangeAdapter adapter;
    @BindView(R.id.my_comment_tv)
    TextView myCommentTv;
    @BindView(R.id.my_answer_tv)
    TextView myAnswerTv;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MyInfoClubFragment newInstance() {
        Bundle args = new Bundle();

        MyInfoClubFragment fragment = new MyInfoClubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        //下划线
        levelWelfareTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //消除锯齿
        levelWelfareTv.getPaint().setAntiAlias(true);
    }

    @Override
    public void fetchData() {
        // A null reply means no successful load yet, so the request runs. Once a reply is stored,
        // later fetchData calls leave the page as it is.
        if (null == myInfoClubVO) {
            request("/BrandClub/BrandClubProductPointSelect.ashx")
                    .execute(new HttpCallBack<MyInfoClubVO>(acitivity, true, false) {
                        @Override
                        public void onSuccess(MyInfoClubVO myInfoClubVO) {
                            // The reply is stored even when it is null. In that case nothing on
                            // screen changes, and the next fetchData asks again.
                            MyInfoClubFragment.this.myInfoClubVO = myInfoClubVO;
                            if (null != MyInfoClubFragment.this.myInfoClubVO) {
                                // A non-empty first table means the user has joined a club.
                                // Otherwise the not-joined panel is shown instead.
                                if (MyInfoClubFragment.this.myInfoClubVO.getTable() != null && MyInfoClubFragment.this.myInfoClubVO.getTable().size() > 0) {
                                    noJoinClubLayout.setVisibility(View.GONE);
                                    hasJoinClubLayout.setVisibility(View.VISIBLE);
                                    // Only the first row feeds the level and count figures.
                                    MyInfoClubVO.TableBean tableBean = MyInfoClubFragment.this.myInfoClubVO.getTable().get(0);

                                    levelTv.setText(tableBean.getGrowthLevel() + "");
                                    levelValueTv.setText(tableBean.getGrowthValue() + "");

                                    myLikeTv.setText(ToolsUtil.changeNumToString(tableBean.getLikedCount()));
                                    myCommentTv.setText(ToolsUtil.changeNumToString(tableBean.getCommentsCount()));
                                    myAnswerTv.setText(ToolsUtil.changeNumToString(tableBean.getReplyCount()));
                                    myCapNumTv.setText(tableBean.getAllPoints() + "");
                                    //最高等级
                                    if (tableBean.getNextGrowthLevel() == -1 || tableBean.getEndGrowthValue() == -1) {
                                        // A value of -1 in either the next level or its end value
                                        // marks the top, so the bar is set full.
                                        myClubLevelProgressBar.setProgress(100);
                                        levelTipsTv.setText("您已达到最高等级，查看");
                                    } else {
                                        // Progress is the share of the current level's span
                                        // already earned. With start 100, end 300 and value 160,
                                        // that is 60 / 200 = 0.3, which puts 30 on the bar, and
                                        // the tip asks for 300 - 160 = 140 more.
                                        float percent = (float) (tableBean.getGrowthValue() - tableBean.getStartGrowthValue()) / (float) (tableBean.getEndGrowthValue() - tableBean.getStartGrowthValue());
                                        // The cast truncates, so 0.299 becomes 29, not 30.
                                        int num = (int) (percent * 100);
                                        myClubLevelProgressBar.setProgress(num);
                                        levelTipsTv.setText("再获得" + (tableBean.getEndGrowthValue() - tableBean.getGrowthValue()) + "成长值升级为Lv" + tableBean.getNextGrowthLevel() + "，查看");
                                    }
                                    //瓶盖兑换列表
                                    if (null != MyInfoClubFragment.this.myInfoClubVO.getTable1() && MyInfoClubFragment.this.myInfoClubVO.getTable1().size() > 0) {
                                        List<MyInfoClubVO.Table1Bean> data = new ArrayList<>();
                                        // Only the first five entries are copied, so a list of
                                        // eight shows five.
                                        if (MyInfoClubFragment.this.myInfoClubVO.getTable1().size() > 5) {
                                            data.addAll(MyInfoClubFragment.this.myInfoClubVO.getTable1().subList(0, 5));
                                        } else {
                                            data.addAll(MyInfoClubFragment.this.myInfoClubVO.getTable1());
                                        }
                                        adapter = new MyInfoCapExchangeAdapter(acitivity, data);
                                        // The fragment itself handles taps on the exchange and
                                        // check buttons in each row.
                                        adapter.setOnItemChildClickListener(MyInfoClubFragment.this);
                                        capExchangeRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(acitivity, RecyclerView.VERTICAL, false));
                                        capExchangeRecyclerview.setAdapter(adapter);
                                    }
                                } else {
                                    // An empty or missing first table shows the panel for users
                                    // who haven't joined.
                                    noJoinClubLayout.setVisibility(View.VISIBLE);
                                    hasJoinClubLayout.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_info_club;
    }


    @OnClick({R.id.club_rights_img, R.id.level_welfare_tv, R.id.rebate_tv, R.id.my_like_layout, R.id.my_comment_layout, R.id.my_answer_layout, R.id.level_up_tv, R.id.club_feedback_layout, R.id.find_club_tv, R.id.my_info_welfare_red_packet_layout, R.id.cap_record_tv, R.id.check_more_cap_img, R.id.get_more_cap_tv, R.id.level_value_record_tv, R.id.my_info_welfare_draw_layout, R.id.my_info_welfare_activity_layout, R.id.my_info_welfare_welfare_layout})
    public void onViewClicked(View view) {
        // An id listed in @OnClick without a case here falls to default and does nothing, and a
        // case whose id isn't listed is never reached.
        switch (view.getId()) {
            //专属权益
            case R.id.club_rights_img:
                // Opens the club-rights page in the shared web view under that title.
                CommonWebViewActivity.goWebView(acitivity, "https://m.mall.example/html/brandClub/Index.html", "俱乐部专属权益");
                break;
            //等级福利
            case R.id.level_welfare_tv:
                Intent levelWelfareIntent = new Intent(acitivity, MyClubLevelWelfareActivity.class);
                // Passes clubId 0 instead of a specific club.
                levelWelfareIntent.putExtra("clubId", 0);
                gotoOther(levelWelfareIntent);
                break;
            //获取返利
            case R.id.rebate_tv:
                // Signed-out users go to login instead of the welfare center.
                if (AppStatic.isLogined()) {
                    gotoOther(ClubWelfareCenterActivity.class);
                } else {
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            //升级攻略
            case R.id.level_up_tv:
                CommonWebViewActivity.goWebView(acitivity, "https://m.mall.example/html/upgradeStrategy/Index.html", "升级攻略");
                break;
            //俱乐部反馈
            case R.id.club_feedback_layout:
                Intent clubFeedbackIntent = new Intent(acitivity, ClubArticleDetailActivity.class);
                // The feedback article ID depends on the build: 48 in production, 20 otherwise.
                clubFeedbackIntent.putExtra("ArticleID", AppConstant.IS_PRODUCTION ? 48 : 20);
                gotoOther(clubFeedbackIntent);
                break;
            //去加入
            case R.id.find_club_tv:
                Intent findClubIntent = new Intent(acitivity, HomeActivity.class);
                // Opens the home screen with "Club" as its clubPage extra.
                findClubIntent.putExtra("clubPage", "Club");
                gotoOther(findClubIntent);
                break;
            //我的红包
            case R.id.my_info_welfare_red_packet_layout:
                Intent redPacketIntent = new Intent(getActivity(), MywalletActivity.class);
                // Opens the wallet with a position extra of 1.
                redPacketIntent.putExtra("position", 1);
                gotoOther(redPacketIntent);
                break;
            //瓶盖记录
            case R.id.cap_record_tv:
                gotoOther(MyCapRecordActivity.class);
                break;
            //瓶盖列表
            case R.id.check_more_cap_img:
                gotoOther(MyCapActivity.class);
                break;
            //获取瓶盖
            case R.id.get_more_cap_tv:
                CommonWebViewActivity.goWebView(acitivity, "https://m.mall.example/html/brandClub/getBottleCap.html", "如何获取瓶盖");
                break;
            //成长值记录
            case R.id.level_value_record_tv:
                gotoOther(MyLevelValueActivity.class);
                break;
            //我的抽奖
            case R.id.my_info_welfare_draw_layout:
                gotoOther(ClubLuckyDrawActivity.class);
                break;
            //- 我的活动
            case R.id.my_info_welfare_activity_layout:
                gotoOther(ClubMyActivityActivity.class);
                break;
            //- 我的福利
            case R.id.my_info_welfare_welfare_layout:
                gotoOther(MyClubWelfareActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.exchange_tv:
            case R.id.check_tv:
                Intent intent = new Intent(acitivity, MyClubCapExchangeActivity.class);
                // Positions map straight to Table1 indexes because the adapter's data holds the
                // first entries of that same list in the same order. Both buttons open the
                // exchange screen with that row's club ID and name.
                intent.putExtra("CLUB_ID", myInfoClubVO.getTable1().get(position).getBrandClubID());
                intent.putExtra("CLUB_NAME", myInfoClubVO.getTable1().get(position).getBrandClubName());
                gotoOther(intent);
                break;
        }
    }
}
