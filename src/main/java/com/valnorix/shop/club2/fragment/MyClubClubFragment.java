/*
 * Shows the customer's brand clubs in two vertical lists inside a pull-to-refresh scroll view:
 * clubs already joined, and clubs not yet joined with their top activity and articles. Both
 * fetchData and pull-to-refresh go through refreshData, which posts the current city's branch ID
 * and, on success, refills clubList1 and clubList2 in place before notifying adapter1 and
 * adapter2. Every click listener reads the tapped row back from those same lists by position. It
 * then opens the club page, an article, an activity or a lucky-draw web page, and sends logged-out
 * users to login where an action needs an account.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.club2.adapter.MyClubClubAdapter1;
import com.valnorix.shop.club2.adapter.MyClubClubAdapter2;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.vo.ClubBean2;
import com.valnorix.shop.club2.vo.ClubDetailBean;
import com.valnorix.shop.club2.vo.Top1BrandClubActivityBean;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyClubClubFragment extends BasePagerFragment implements OnRefreshListener {

    @BindView(R.id.my_club_club_bg_img)
    ImageView myClubClubBgImg;
    @BindView(R.id.my_club_recycler_View)
    RecyclerView myClubRecyclerView;
    @BindView(R.id.has_club_join_layout)
    LinearLayout hasClubJoinLayout;
    @BindView(R.id.club_num_tv)
    TextView clubNumTv;
    @BindView(R.id.another_club_recycler_View)
    RecyclerView anotherClubRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.top_bg)
    ImageView topBg;

    /**
     * adapter1 is built on clubList1 (joined clubs) and adapter2 on clubList2 (clubs not joined)
     * in initViews. refreshData changes the lists only through clear and addAll and never
     * reassigns them, so the listeners index into the same list objects that were handed to the
     * adapters.
     */
    MyClubClubAdapter1 adapter1;
    MyClubClubAdapter2 adapter2;
    List<ClubDetailBean> clubList1 = new ArrayList<>();
    List<ClubDetailBean> clubList2 = new ArrayList<>();


    /**
     * The argument bundle is empty; the fragment takes no parameters and gets its data from
     * AppStatic and the server.
     */
    public static MyClubClubFragment newInstance() {
        Bundle args = new Bundle();
        MyClubClubFragment fragment = new MyClubClubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_club_club;
    }

    @Override
    protected void initViews(View view) {
        // The refresh header is tinted white, and the fragment registers itself as the refresh
        // listener so a pull calls onRefresh.
        swipeRefresh.setRefreshHeader(new MallRefreshHeader(acitivity, getResources().getColor(R.color.white)));
        swipeRefresh.setOnRefreshListener(this);

        adapter1 = new MyClubClubAdapter1(acitivity, clubList1);
        adapter1.setOnItemClickListener(onItemClickListener1);

        myClubRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(acitivity, RecyclerView.VERTICAL, false));
        myClubRecyclerView.setAdapter(adapter1);

        adapter2 = new MyClubClubAdapter2(acitivity, clubList2);
        adapter2.setOnItemClickListener(onItemClickListener2);
        // Child clicks handle the activity image and the join button of a not-joined club; the
        // article listener handles taps inside each club's nested article list.
        adapter2.setOnItemChildClickListener(onItemChildClickListener2);
        adapter2.setClubItemRecyclerViewItemClickListener(articleItemClickListener);

        anotherClubRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(acitivity, RecyclerView.VERTICAL, false));
        // Rows in the not-joined list get 10dp spacing, converted to pixels for the current
        // screen.
        anotherClubRecyclerView.addItemDecoration(new SpacesItemDecoration(ToolsUtil.dip2px(acitivity, 10.0F), ToolsUtil.dip2px(acitivity, 10.0F)));
        anotherClubRecyclerView.setAdapter(adapter2);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // topBg fades out linearly over the first 300 px of scroll: scrollY 0 or less
                // gives alpha 1, scrollY 150 gives 1 - 150/300 = 0.5, scrollY 300 gives 0, and
                // anything beyond stays at 0.
                if (scrollY <= 0) {
                    topBg.setAlpha(1f);
                } else if (scrollY > 0 && scrollY <= 300) {
                    float scale = (float) scrollY / 300;
                    float alpha = (1 - scale);
                    topBg.setAlpha(alpha);
                } else {
                    topBg.setAlpha(0f);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // The first load runs without a progress dialog, the same way as a pull-to-refresh.
        refreshData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, both the joined list and the follow prompt are hidden. When logged in,
        // only the joined list is made visible here, and the prompt keeps whatever visibility the
        // last refreshData gave it.
        if (AppStatic.isLogined()) {
            myClubRecyclerView.setVisibility(View.VISIBLE);
        } else {
            myClubRecyclerView.setVisibility(View.GONE);
            hasClubJoinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(false);
    }

    /**
     * Passing true shows a progress dialog while loading; only the join flow's callback does that,
     * while the first load and pull-to-refresh pass false.
     */
    private void refreshData(boolean showProgress) {
        String url = "/BrandClub/BrandClub_SelectByCustomerID_V1.ashx";

        // The only parameter is the branch ID of the city state stored in AppStatic.
        request(url)
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .execute(new HttpCallBack<ClubBean2>(acitivity, showProgress,
                false) {
            @Override
            public void onSuccess(ClubBean2 clubBean) {
                // finishRefresh is called on success and on error, so the refresh header stops in
                // both cases.
                swipeRefresh.finishRefresh();
                // Both lists are cleared before refilling, so a refresh never duplicates entries.
                // If clubBean is null the lists stay empty and the adapters still drop the old rows.
                clubList1.clear();
                clubList2.clear();
                if (clubBean != null) {
                    // Joined clubs are added only when the list is present and non-empty.
                    if (clubBean.getJoinedBrandClubs() != null && clubBean.getJoinedBrandClubs().size() > 0) {
                        clubList1.addAll(clubBean.getJoinedBrandClubs());
                    }
                    if (clubBean.getNotJoinedBrandClubs() != null && clubBean.getNotJoinedBrandClubs().size() > 0) {
                        // The prompt is only made visible for a logged-in user, though its text is
                        // built either way. With 3 not-joined clubs it reads the grey prefix, then
                        // "3个" in red_fe5924, then the grey suffix, all at sp_18.
                        if (AppStatic.isLogined()) {
                            hasClubJoinLayout.setVisibility(View.VISIBLE);
                        }
                        clubNumTv.setText(SpannableBuilder.create(acitivity)
                                .append("你有", R.dimen.sp_18, R.color.grey333)
                                .append(clubBean.getNotJoinedBrandClubs().size() + "个", R.dimen.sp_18, R.color.red_fe5924)
                                .append("俱乐部可关注", R.dimen.sp_18, R.color.grey333)
                                .build());
                        clubList2.addAll(clubBean.getNotJoinedBrandClubs());
                    } else {
                        // With no not-joined clubs the prompt is hidden whatever the login state.
                        hasClubJoinLayout.setVisibility(View.GONE);
                    }
                    // The empty view for the joined list is set only after a non-null response, so
                    // before that an empty joined list shows nothing. It is inflated again on
                    // every successful refresh with a response.
                    adapter1.setEmptyView(LayoutInflater.from(acitivity).inflate(R.layout.empty_view_club, null));
                }
                // Notifying runs even when clubBean is null, so both lists redraw empty in that
                // case.
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                swipeRefresh.finishRefresh();

            }
        });
    }

    /**
     * Tapping a joined club opens ClubMainActivity with that club's ID as CLUB_ID.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener1 = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(acitivity, ClubMainActivity.class);
            intent.putExtra("CLUB_ID", clubList1.get(position).getBrandClubID());
            gotoOther(intent);
        }
    };

    /**
     * Same as the joined list, but reads the club ID from clubList2 for a tap on a not-joined club
     * row.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener2 = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(acitivity, ClubMainActivity.class);
            intent.putExtra("CLUB_ID", clubList2.get(position).getBrandClubID());
            gotoOther(intent);
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener2 = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            switch (view.getId()) {
                case R.id.club_activity_img:
                    Top1BrandClubActivityBean activityBean = clubList2.get(position).getTop1BrandClubActivity();

                    // Without a top activity, the image tap falls back to opening the club page.
                    if (clubList2.get(position).getTop1BrandClubActivity() == null) {
                        Intent intent = new Intent(acitivity, ClubMainActivity.class);
                        intent.putExtra("CLUB_ID", clubList2.get(position).getBrandClubID());
                        gotoOther(intent);
                    } else {
                        // The activity type code picks the target: Travel and Tasting open
                        // ClubActivityDetailActivity with the activity ID, LuckyDraw and
                        // MonthLuckyDraw open a web page, and any other code does nothing.
                        if (activityBean.getActivityTypeCode().equals("Travel") || activityBean.getActivityTypeCode().equals("Tasting")) {
                            Intent intent = new Intent(getActivity(), ClubActivityDetailActivity.class);
                            intent.putExtra("activityId", activityBean.getActivityID());
                            gotoOther(intent);
                        } else if (activityBean.getActivityTypeCode().equals("LuckyDraw") || activityBean.getActivityTypeCode().equals("MonthLuckyDraw")) {
                            if (AppStatic.isLogined()) {
                                // The lucky-draw URL is luckyDrawUrl with c set to the activity
                                // code, cid to the logged-in customer ID and at to the literal
                                // text [accesstoken]. A logged-out user is sent to login instead,
                                // since the customer ID comes from the logged-in user.
                                CommonWebViewActivity.goWebViewWithLogin(acitivity, AppConstant.luckyDrawUrl + "?c=" + activityBean.getActivityCode() + "&cid=" + AppStatic.getUser().getCustomerID() + "&at=[accesstoken]",
                                        activityBean.getActivityTitle());
                            } else {
                                gotoOther(UserLoginActivity2.class);
                            }
                        }
                    }

                    break;
                case R.id.join_tv:
                    // Joining needs an account, so a logged-out tap opens the login screen.
                    if (!AppStatic.isLogined()) {
                        gotoOther(UserLoginActivity2.class);
                    } else {
                        // 加入俱乐部操作
                        ToolsUtil.joinClub(acitivity, clubList2.get(position).getBrandClubLogo(),
                                clubList2.get(position).getBrandClubID(),
                                clubList2.get(position).getBrandClubName(), null, new View.OnClickListener() {
                                    // ToolsUtil.joinClub gets the club's logo, ID and name plus
                                    // two click callbacks; this first one opens that club's page.
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(acitivity, ClubMainActivity.class);
                                        intent.putExtra("CLUB_ID", clubList2.get(position).getBrandClubID());
                                        gotoOther(intent);
                                    }
                                }, new View.OnClickListener() {
                                    // The second callback reloads both lists with a progress
                                    // dialog shown.
                                    @Override
                                    public void onClick(View v) {
                                        refreshData(true);
                                    }
                                });
                    }
                    break;
            }

        }
    };

    /**
     * groupPosition selects the club in clubList2 and childPosition the article within that club's
     * article list; the article ID is passed as ArticleID.
     */
    private MyClubClubAdapter2.ClubItemRecyclerViewItemClickListener articleItemClickListener = new MyClubClubAdapter2.ClubItemRecyclerViewItemClickListener() {
        @Override
        public void itemRecyclerViewItemClick(int groupPosition, int childPosition) {
            Intent intent = new Intent(acitivity, ClubArticleDetailActivity.class);
            intent.putExtra("ArticleID", clubList2.get(groupPosition).getBrandClubArticleList().get(childPosition).getArticleID());
            gotoOther(intent);
        }
    };
}
