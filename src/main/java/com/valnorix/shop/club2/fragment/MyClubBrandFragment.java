/*
 * Lists a club's featured articles page by page, both inside a club screen and on the home screen.
 * setParams sends the Article section, the club id from the arguments and the page values, and
 * parseList returns the table of ClubArticleListBean rows. HomeActivity hosts get their own
 * layout, a white refresh header and a top background that fades as the list scrolls. Tapping a
 * row opens the article; tapping its source opens the club.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.adapter.MyClubBrandAdapter;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.vo.ClubArticleListBean;
import com.valnorix.shop.club2.vo.ClubArticleListVO;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.List;

/**
 * 俱乐部 精选资讯Fragment
 * 在首页也使用
 */
public class MyClubBrandFragment extends BaseClubTabFragment {
    /**
     * Read from the "branchClubId" argument in initViews, defaulting to 0, and sent as
     * BrandClubID.
     */
    int branchClubId;
    ImageView topBg;

    int dp10;

    public static MyClubBrandFragment newInstance(int branchClubId) {
        Bundle args = new Bundle();
        args.putInt("branchClubId", branchClubId);
        MyClubBrandFragment fragment = new MyClubBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int customContentView() {
        // dp10 sets the item spacing in setDividerItemDecoration.
        dp10 = ToolsUtil.dip2px(acitivity, 10f);
        if (getActivity() instanceof HomeActivity) {
            return R.layout.fragment_base_club_recyclerview;
        } else {
            return super.customContentView();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        branchClubId = getArguments().getInt("branchClubId", 0);
        if (getActivity() instanceof HomeActivity) {
            topBg = view.findViewById(R.id.top_bg);
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Alpha falls linearly from 1 at distance 0 to 0 at distance 300, so a
                    // distance of 75 gives 0.75. Nothing changes while the list is empty.
                    if (getList().size() > 0) {
                        int distance = ToolsUtil.getScollYDistance(getLayoutManager());
                        if (distance <= 0) {
                            topBg.setAlpha(1f);
                        } else if (distance > 0 && distance <= 300) {
                            topBg.setAlpha(1f - ((float) distance) / 300f);
                        } else {
                            topBg.setAlpha(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubBrandAdapter(acitivity, getList());
    }

    @Override
    public List parseList(String result) {
        ClubArticleListVO clubArticleListVO = JsonUtils.jsonToObject(result, ClubArticleListVO.class);
        // Returns the DataSet table directly as the rows for the page.
        return clubArticleListVO.getDataSet().getTable();
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return new SpacesItemDecoration(dp10, dp10);
    }

    @Override
    public RefreshHeader setRefreshHeader() {
        if (getActivity() instanceof HomeActivity) {
            return new MallRefreshHeader(getActivity(), getResources().getColor(R.color.white));
        } else {
            return super.setRefreshHeader();
        }
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("SectionCode", "Article");//版块名称
        httpParams.put("BrandClubID", branchClubId + "");
        // This list is paged, so both page values are forwarded with the request.
        httpParams.put("PageIndex", pageIndex + "");
        httpParams.put("PageSize", pageSize + "");
        return httpParams;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(acitivity, ClubArticleDetailActivity.class);
        // Rows are cast to ClubArticleListBean, the type that parseList returns.
        intent.putExtra("ArticleID", ((ClubArticleListBean) getList().get(position)).getArticleID());
        gotoOther(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.source_layout:
                Intent intent = new Intent(acitivity, ClubMainActivity.class);
                Bundle bundle = new Bundle();
                // Opens ClubMainActivity for the club that published the tapped article.
                bundle.putSerializable("CLUB_ID", ((ClubArticleListBean) getList().get(position)).getBrandClubID());
                intent.putExtras(bundle);
                gotoOther(intent);
                break;
        }
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_GetArticleList.ashx";
    }
}
