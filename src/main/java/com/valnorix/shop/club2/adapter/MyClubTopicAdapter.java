/*
 * Binds each club article into item_my_club_topic: cover image, a tag icon picked from the pinned
 * and platform flags, title, summary, source club and view count. Taps on source_tv are routed to
 * the host's item child click listener.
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

/**
 * @description: 我的俱乐部- 最新话题
 */
public class MyClubTopicAdapter extends BaseQuickAdapter<ClubArticleListBean, BaseViewHolder> {
    Context context;
    List<ClubArticleListBean> clubList;


    public MyClubTopicAdapter(Context context, List<ClubArticleListBean> clubList) {
        super(R.layout.item_my_club_topic, clubList);
        this.context = context;
        this.clubList = clubList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubArticleListBean item) {
        Glide.with(context).load(item.getArticleImagePath()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.item_img));

        // Pinned platform articles get tag 1 and pinned club articles get tag 2. Unpinned articles
        // get tag 3, whatever their origin.
        if (item.isIsTop()) {
            if (item.isIsPlatformArticle()) {
                helper.setImageResource(R.id.topic_level_img, R.drawable.my_club_topic_tag_1);
            } else {
                helper.setImageResource(R.id.topic_level_img, R.drawable.my_club_topic_tag_2);
            }
        } else {
            helper.setImageResource(R.id.topic_level_img, R.drawable.my_club_topic_tag_3);
        }
        helper.setText(R.id.title_tv, item.getArticleTitle() + "#");

        helper.setText(R.id.content_tv, item.getShortDescription());

        // The source line is hidden for platform articles and for club articles with an empty club
        // name, so it never reads just "来自".
        if (item.isIsPlatformArticle() || TextUtils.isEmpty(item.getBrandClubName()) ) {
            helper.setGone(R.id.source_tv, false);
        } else {
            helper.setGone(R.id.source_tv, true);
            helper.setText(R.id.source_tv, "来自" + item.getBrandClubName());
        }
        // The browse count goes through ToolsUtil.changeNumToString, and then "人围观" is appended.
        helper.setText(R.id.look_num_tv, ToolsUtil.changeNumToString(item.getBrowseCount()) + "人围观");
        // The click is registered even while source_tv is gone, but a gone view cannot be tapped.
        helper.addOnClickListener(R.id.source_tv);
    }
}
