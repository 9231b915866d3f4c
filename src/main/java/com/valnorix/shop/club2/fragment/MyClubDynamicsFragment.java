/*
 * Lists the articles of a brand club's Events section as a paged, refreshable list built on
 * BaseClubTabFragment. It overrides the base class hooks for layout, adapter, request URL, paging
 * parameters, JSON parsing, item spacing and refresh header. The list, adapter, recycler view and
 * layout manager come from the base through getList, getAdapter, getRecyclerView and
 * getLayoutManager. Hosted in HomeActivity, it uses its own layout, a white refresh header and a
 * top background that fades on scroll. Taps open the article, its comments or its club, and the
 * like button toggles the like on the server and then in the row.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.adapter.MyClubDynamicsAdapter;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.vo.ClubArticleListBean;
import com.valnorix.shop.club2.vo.ClubArticleListVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.List;

public class MyClubDynamicsFragment extends BaseClubTabFragment {

    /**
     * Read from the arguments in initViews, defaulting to 0, and sent as BrandClubID on every page
     * request.
     */
    int branchClubId;
    ImageView topBg;
    /**
     * Ten dp in pixels, set only in customContentView; setDividerItemDecoration reads it, so the
     * spacing is 0 if that runs before customContentView.
     */
    int dp10;

    public MyClubDynamicsFragment() {
    }

    public static MyClubDynamicsFragment newInstance(int branchClubId) {
        Bundle args = new Bundle();
        args.putInt("branchClubId", branchClubId);
        MyClubDynamicsFragment fragment = new MyClubDynamicsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int customContentView() {
        dp10 = ToolsUtil.dip2px(acitivity, 10);
        // Inside HomeActivity the layout is fragment_base_club_recyclerview, and initViews looks
        // up top_bg only in that case; other hosts get the base layout.
        if (getActivity() instanceof HomeActivity)
            return R.layout.fragment_base_club_recyclerview;
        return super.customContentView();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        ToolsUtil.closeAnimator(getRecyclerView());

        branchClubId = getArguments().getInt("branchClubId", 0);

        // topBg and the fade listener exist only inside HomeActivity; in other hosts topBg stays
        // null.
        if (getActivity() instanceof HomeActivity) {
            topBg = (ImageView) view.findViewById(R.id.top_bg);
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The fade is skipped while the list is empty. Otherwise it uses the same 300
                    // px ramp as MyClubClubFragment, so a scroll distance of 75 gives alpha 1 -
                    // 75/300 = 0.75.
                    if (getList().size() > 0) {
                        int scrollY = ToolsUtil.getScollYDistance(getLayoutManager());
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
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubDynamicsAdapter(acitivity, getList());
    }

    @Override
    public List parseList(String data) {
        // The response JSON is parsed as ClubArticleListVO and the rows are taken from its data
        // set table.
        return JsonUtils.jsonToObject(data, ClubArticleListVO.class).getDataSet().getTable();
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return new SpacesItemDecoration(dp10, dp10);
    }

    /**
     * 下拉刷新
     */
    @Override
    public RefreshHeader setRefreshHeader() {
        if (getActivity() instanceof HomeActivity)
            return new MallRefreshHeader(getActivity(), getResources().getColor(R.color.white));
        return super.setRefreshHeader();
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_GetArticleList.ashx";
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        // All values are sent as strings; SectionCode is fixed to Events, and the page index and
        // size are the ones passed in.
        HttpParams mParams = new HttpParams();
        mParams.put("SectionCode", "Events");
        mParams.put("BrandClubID", branchClubId + "");
        mParams.put("PageIndex", pageIndex + "");
        mParams.put("PageSize", pageSize + "");
        return mParams;
    }

    /**
     * BaseQuickAdapter点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(acitivity, ClubArticleDetailActivity.class);
        // The row is cast to ClubArticleListBean because getList is used untyped here.
        intent.putExtra("ArticleID", ((ClubArticleListBean) getList().get(position)).getArticleID());
        gotoOther(intent);
    }

    /**
     * BaseQuickAdapter--子点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // bean and position are final so the like request's callback can update the same row.
        final ClubArticleListBean bean = (ClubArticleListBean) getList().get(position);
        switch (view.getId()) {
            case R.id.source_tv:
                Intent clubIntent = new Intent(acitivity, ClubMainActivity.class);
                Bundle bundle = new Bundle();
                // The club ID goes in as a Serializable in a Bundle under CLUB_ID, unlike the club
                // lists, which put it with putExtra.
                bundle.putSerializable("CLUB_ID", bean.getBrandClubID());
                clubIntent.putExtras(bundle);
                gotoOther(clubIntent);
                break;
            case R.id.comment_tv:   // 跳转评论界面
                Intent commentIntent = new Intent(acitivity, ClubArticleDetailActivity.class);
                commentIntent.putExtra("ArticleID", bean.getArticleID());
                // The extra from=fromDynamicsComment is the only thing setting this apart from a
                // plain row tap, which opens the same activity with the same ArticleID.
                commentIntent.putExtra("from", "fromDynamicsComment");
                gotoOther(commentIntent);
                break;
            case R.id.like_tv:  // 点赞
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                } else {
                    // OperateType is the opposite of the current state: a liked row (LikedValue 1)
                    // sends Unliked, and any other value sends Liked. CommentID 0 and an empty
                    // ExtrasInfo are sent with it.
                    request("/BrandClub/BrandClub_OperateArticle.ashx")
                            .params("ArticleID", bean.getArticleID() + "")
                            .params("CommentID", 0 + "")
                            .params("OperateType", bean.getLikedValue() == 1 ? "Unliked" : "Liked")
                            .params("ExtrasInfo", "")
                            .execute(new HttpCallBack<Object>(acitivity, true, false) {
                                @Override
                                public void onSuccess(Object clubBean) {
                                    // The row changes only after success: a liked row with 12
                                    // likes becomes unliked with 11, and an unliked one with 12
                                    // becomes liked with 13. Only that position is redrawn.
                                    if (bean.getLikedValue() == 1) {
                                        bean.setLikedValue(0);
                                        bean.setLikesCount(bean.getLikesCount() - 1);
                                    } else {
                                        bean.setLikedValue(1);
                                        bean.setLikesCount(bean.getLikesCount() + 1);
                                    }
                                    getAdapter().notifyItemChanged(position);
                                }
                            });
                }
                break;
        }
    }

}
