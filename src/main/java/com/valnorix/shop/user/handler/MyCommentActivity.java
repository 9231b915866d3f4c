/*
 * Shows the user's likes, comments or answers in a refreshable list, chosen by the integer extra
 * "which": 0 for likes, 1 for comments, 2 for answers. Any other value falls back to the likes
 * title and empty view. initTitleLayout reads the value and sets the title. setAdapter and
 * setEmptyView then use the same value, so it must be read before they run, or they see the
 * default 0. Requests go to the article comments endpoint, with paging values supplied by
 * setParams.
 */
package com.valnorix.shop.user.handler;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.vo.ArticleCommentVO;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.adapter.MyCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseRecyclerViewActivity {

    TopBarView topBar;
    List<ArticleCommentVO> commentList;
    //获取用户哪一种列表;0:点赞;1:评论;2:回答
    int which = 0;

    @Override
    public void initTitleLayout() {
        //获取用户哪一种列表;0:点赞;1:评论;2:回答
        if(getIntent() != null) {
            // getIntExtra returns 0 when the extra is absent, so a launch without it shows the
            // likes list.
            which = getIntent().getIntExtra("which", 0);
        }
        View titleView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(titleView);
        topBar = titleView.findViewById(R.id.topBar);

        needRefreshAndLoadMore();
        switch (which) {
            case 1:
                topBar.setTitle(getString(R.string.my_club_comment_title));
                break;
            case 2:
                topBar.setTitle(getString(R.string.my_club_answer_title));
                break;
            default:
                topBar.setTitle(getString(R.string.my_club_like_title));
                break;

        }

        commentList = new ArrayList<>();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter receives the same which value that chose the title.
        return new MyCommentAdapter(this, getList(), which);
    }

    @Override
    public List parseList(String json) {
        for(int i = 0; i < 10; i++) {
            ArticleCommentVO articleCommentVO = new ArticleCommentVO(2);

            commentList.add(articleCommentVO);
        }
        return commentList;

    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubArticleComments.ashx";
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        //SpacesItemDecoration占位, 只需要设置bottom item间隔
        return new SpacesItemDecoration(0, ToolsUtil.dip2px(this, 10));
    }

    @Override
    public View setEmptyView() {
        View view;
        // Case 0 and the default give the same likes image and text; cases 1 and 2 pick the
        // comment and answer variants.
        switch (which) {
            case 0:
                view = new CommonEmptyView(this,
                        getResources().getDrawable(R.drawable.no_data_my_like),
                        getString(R.string.no_data_my_like));
                break;
            case 1:
                view = new CommonEmptyView(this,
                        getResources().getDrawable(R.drawable.no_data_my_comment),
                        getString(R.string.no_data_my_comment));
                break;
            case 2:
                view = new CommonEmptyView(this,
                        getResources().getDrawable(R.drawable.no_data_my_answer),
                        getString(R.string.no_data_my_answer));
                break;
            default:
                view = new CommonEmptyView(this,
                        getResources().getDrawable(R.drawable.no_data_my_like),
                        getString(R.string.no_data_my_like));
                break;
        }
        return view;

    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("ArticleID", "2");
        params.put("ParentCommentID", "0");
        params.put("IsWonderful", "0");
        // Page values are sent as decimal strings, like the fixed values above.
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", "" + pageSize);
        return params;

    }

}
