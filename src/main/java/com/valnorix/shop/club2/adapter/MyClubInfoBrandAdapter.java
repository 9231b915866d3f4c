/*
 * Binds a club article into a brand card: the article image loaded by its path as given, the
 * title, the summary, the author nickname and the formatted browse count.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubArticleListBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

public class MyClubInfoBrandAdapter extends BaseQuickAdapter<ClubArticleListBean, BaseViewHolder> {
    Context context;

    public MyClubInfoBrandAdapter(Context context, List<ClubArticleListBean> data) {
        super(R.layout.item_my_club_info_brand, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubArticleListBean item) {
        Glide.with(context).load(item.getArticleImagePath())
                .apply(AppStatic.glide_options)
                .into((ImageView) helper.getView(R.id.brand_img));
        helper.setText(R.id.brand_name_tv,item.getArticleTitle());
        helper.setText(R.id.brand_content_tv,item.getShortDescription());
        helper.setText(R.id.author_tv,item.getNickname());
        // The formatted browse count gets the suffix "阅读" directly, with no space. The image path
        // above is loaded as is, with no base URL prepended.
        helper.setText(R.id.look_num_tv, ToolsUtil.changeNumToString(item.getBrowseCount())+"阅读");
    }
}
