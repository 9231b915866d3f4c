/*
 * Binds a club article into a compact dynamics row: the publish time formatted by
 * ToolsUtil.returnYMDHM7, the title, the author nickname and the formatted browse count.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubArticleListBean;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

public class MyClubInfoDynamicsAdapter extends BaseQuickAdapter<ClubArticleListBean, BaseViewHolder> {
    Context context;

    public MyClubInfoDynamicsAdapter(Context context, List<ClubArticleListBean> data) {
        super(R.layout.item_my_club_info_dynamics, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubArticleListBean item) {
        helper.setText(R.id.time_tv, ToolsUtil.returnYMDHM7(item.getPublishTime()));
        helper.setText(R.id.dynamics_name_tv,item.getArticleTitle());
        helper.setText(R.id.author_tv,item.getNickname());
        // The formatted browse count is followed directly by the text "阅读", with no separator.
        helper.setText(R.id.look_num_tv, ToolsUtil.changeNumToString(item.getBrowseCount())+"阅读");
    }
}
