/*
 * Adapts a list of club table rows to BaseQuickAdapter. Each row is inflated from
 * item_my_club_vote, and the adapter keeps the context and the list it was given.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.newclub.vo.ClubBean;

import java.util.List;

public class ArticleVoteAdapter extends BaseQuickAdapter<ClubBean.TableBean, BaseViewHolder> {
    Context context;
    List<ClubBean.TableBean> clubList;

    /**
     * Both arguments are stored as given, and the list is also passed to super as the adapter's
     * data.
     */
    public ArticleVoteAdapter(Context context, List<ClubBean.TableBean> clubList) {
        super(R.layout.item_my_club_vote, clubList);
        this.context = context;
        this.clubList = clubList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubBean.TableBean item) {

    }
}
