/*
 * Binds club article entries to item_my_club_brand rows. Each row gets a cover image, video
 * markers, a pin badge, the title, the source club, the author and the read count. Visibility is
 * set explicitly on both branches because holders are recycled between articles. Taps on the
 * source area are reported through the adapter's child click listener.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubArticleListBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

public class MyClubBrandAdapter extends BaseQuickAdapter<ClubArticleListBean, BaseViewHolder> {
    Context context;
    List<ClubArticleListBean> clubList;

    public MyClubBrandAdapter(Context context, List<ClubArticleListBean> clubList) {
        super(R.layout.item_my_club_brand, clubList);
        this.context = context;
        this.clubList = clubList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubArticleListBean item) {
        Glide.with(context).load(item.getArticleImagePath()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.topic_img));
        // getArticleType must be non-null, and only the exact, case-sensitive "Video" shows the
        // play icon and tag.
        if (item.getArticleType().equals("Video")) {
            helper.setGone(R.id.play_img, true);
            helper.setGone(R.id.tag_tv, true);
        } else {
            helper.setGone(R.id.play_img, false);
            helper.setGone(R.id.tag_tv, false);
        }
        // A pinned article shows one of two badge images: one for platform articles and one for
        // club articles.
        if (item.isIsTop()) {
            helper.setGone(R.id.up_top_img, true);
            if (item.isIsPlatformArticle()) {
                helper.setImageResource(R.id.up_top_img, R.drawable.my_club_brand_up_top_1);
            } else {
                helper.setImageResource(R.id.up_top_img, R.drawable.my_club_brand_up_top_2);
            }
        } else {
            helper.setGone(R.id.up_top_img, false);
        }
        helper.setText(R.id.title_tv, item.getArticleTitle());
        // The source club is hidden for platform articles, and also when the club name is null or
        // empty.
        if (item.isIsPlatformArticle() || TextUtils.isEmpty(item.getBrandClubName())) {
            helper.setGone(R.id.source_layout, false);
        } else {
            helper.setGone(R.id.source_layout, true);
            helper.setText(R.id.source_tv, item.getBrandClubName());
        }
        helper.setText(R.id.author_tv, item.getNickname());
        // The formatted browse count is followed by "阅读".
        helper.setText(R.id.read_num_tv, ToolsUtil.changeNumToString(item.getBrowseCount()) + "阅读");
        // Registered on every bind, even when the source area is hidden for this row.
        helper.addOnClickListener(R.id.source_layout);
    }
}
