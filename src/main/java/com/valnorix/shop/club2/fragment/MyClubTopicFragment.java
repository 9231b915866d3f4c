/*
 * Shows a paged list of a brand club's topic articles by overriding BaseClubTabFragment's hooks
 * for endpoint, request parameters, JSON parsing, adapter, item spacing and refresh header. The
 * club ID goes from newInstance into the fragment arguments, is read in initViews, and is then
 * sent with each page request, with SectionCode fixed to Topic. Under HomeActivity the fragment
 * uses another layout and a white refresh header, and fades a top background image as the list
 * scrolls. Tapping an article opens its detail screen, and tapping its source label opens the
 * article's club.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.adapter.MyClubTopicAdapter;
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

public class MyClubTopicFragment extends BaseClubTabFragment {

    /**
     * The club ID goes into the arguments under branchClubId, where initViews reads it back with a
     * default of 0.
     */
    public static MyClubTopicFragment newInstance(int clubId) {
        Bundle args = new Bundle();
        args.putInt("branchClubId", clubId);
        MyClubTopicFragment fragment = new MyClubTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Club ID sent as BrandClubID; it is 0 until initViews runs.
     */
    int branchClubId ;
    ImageView topBg;
    /**
     * Ten dp in pixels for both spacings. It is computed in customContentView and is still 0 if
     * the divider is built first.
     */
    int dp10;//间隔
    @Override
    public int customContentView() {
        dp10 = ToolsUtil.dip2px(acitivity, 10);
        if (getActivity() instanceof HomeActivity) {
            return R.layout.fragment_base_club_recyclerview;
        } else {
            return super.customContentView();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        branchClubId =  getArguments().getInt("branchClubId",0);

        if (getActivity() instanceof HomeActivity) {
            // top_bg is looked up only in the HomeActivity layout, so topBg stays null elsewhere,
            // and the scroll listener that uses it is added only here.
            topBg = (ImageView)view.findViewById(R.id.top_bg);
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The fade is skipped while there are no articles.
                    if(getList().size()>0){
                        int distance = ToolsUtil.getScollYDistance(getLayoutManager());
                        if(distance<=0){
                            topBg.setAlpha(1f);
                        }else if(distance>0&&distance<=300){
                            // Alpha falls linearly: a distance of 60 gives 1 - 60/300 = 0.8, and
                            // anything past 300 is fully transparent.
                            topBg.setAlpha(((float)1-(float)distance/300f));
                        }else{
                            topBg.setAlpha(0f);
                        }
                    }
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter shares the fragment's list object, so positions in getList match adapter
        // positions.
        return new MyClubTopicAdapter(acitivity, getList());
    }

    @Override
    public List parseList(String result) {
        ClubArticleListVO vo = JsonUtils.jsonToObject(result, ClubArticleListVO.class);
        // Article rows sit one level deeper than a bare table, under the data set's table.
        return vo.getDataSet().getTable();
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        SpacesItemDecoration spaces_1 = new SpacesItemDecoration(dp10, dp10);
        return spaces_1;
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        // SectionCode is fixed to Topic; the other values are the club ID and the paging numbers
        // as strings.
        params.put("SectionCode", "Topic");
        params.put("BrandClubID", branchClubId + "");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        return params;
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the source label is handled. The club ID is read from the adapter's data at the
        // tapped position and passed under CLUB_ID.
        switch (view.getId()){
            case R.id.source_tv:
                Intent intent = new Intent(acitivity, ClubMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CLUB_ID", ((ClubArticleListBean)getAdapter().getData().get(position)).getBrandClubID());
                intent.putExtras(bundle);
                gotoOther(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the article detail, passing the tapped row's ArticleID read from the fragment's
        // list.
        Intent intent = new Intent(acitivity, ClubArticleDetailActivity.class);
        intent.putExtra("ArticleID", ((ClubArticleListBean)getList().get(position)).getArticleID());
        gotoOther(intent);
    }



    @Override
    public String setUrl() {
        // Endpoint path of the article list request.
        return "/BrandClub/BrandClub_GetArticleList.ashx";
    }
}
