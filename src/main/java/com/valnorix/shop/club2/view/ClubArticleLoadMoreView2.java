/*
 * This is the same three-state footer as ClubArticleLoadMoreView, but with its own layout and ids.
 * Each of the loading, failed and end ids must exist in view_club_article_load_more2.
 */
package com.valnorix.shop.club2.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnorix.shop.R;

/**
 * 查看回答（某条评论的回复列表）的加载更多：加载中 / 加载失败点击重试 / 没有更多回复了。
 */
public class ClubArticleLoadMoreView2 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_club_article_load_more2;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.club_article_load_more2_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.club_article_load_more2_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.club_article_load_more2_end;
    }
}
