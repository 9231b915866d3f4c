/*
 * Points BaseQuickAdapter's load-more footer at view_club_article_load_more and names the three
 * child ids the library shows by load status: loading, failed and end of list. Each id must exist
 * in that layout.
 */
package com.valnorix.shop.club2.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnorix.shop.R;

/**
 * 文章评论列表（文章详情、精彩评论）的加载更多：加载中 / 加载失败点击重试 / 没有更多评论了。
 */
public class ClubArticleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_club_article_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.club_article_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.club_article_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.club_article_load_more_end;
    }
}
