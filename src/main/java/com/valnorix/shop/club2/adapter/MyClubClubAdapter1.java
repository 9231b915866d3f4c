/*
 * Binds each club to a row showing its logo, name, follower count, a new-content tag and a stacked
 * row of member avatars. The avatar resource list and the 20dp spacing in pixels are read once in
 * the constructor and shared by every row. On each bind they are passed, with the club's joined
 * heads, to ToolsUtil.showPileLayout.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubDetailBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.view.PileLayout;

import java.util.List;

public class MyClubClubAdapter1 extends BaseQuickAdapter<ClubDetailBean,BaseViewHolder> {

    Context context;
    List<ClubDetailBean> clubList;
    int dp20;//头像距离
    List<Integer> photoList;

    public MyClubClubAdapter1(Context context, List<ClubDetailBean> clubList) {
        super(R.layout.item_my_club_club_1, clubList);
        this.context = context;
        this.clubList = clubList;
        // Converted to pixels once here so every bind reuses the value instead of recomputing it.
        dp20 = ToolsUtil.dip2px(context,20);
        // Read once per adapter, so avatar resources saved under "CLUB_PHOTO" after construction
        // are not picked up until a new adapter is built.
        photoList = SpUtil.getList("CLUB_PHOTO", Integer.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubDetailBean item) {
        Glide.with(context).load(item.getBrandClubLogo()).apply(AppStatic.glide_options.fitCenter()).into((ImageView) helper.getView(R.id.club_img));
        helper.setText(R.id.club_name_tv,item.getBrandClubName());
        helper.setText(R.id.join_club_num_tv,item.getJoinNumber()+ 20+"人已关注");
        // The tag is shown or hidden on every bind so a recycled row never keeps the previous
        // club's state.
        if(item.isShowUnreadIcon()){
            helper.setGone(R.id.new_club_tag_tv,true);
        }else{
            helper.setGone(R.id.new_club_tag_tv,false);
        }
        PileLayout pile_layout = (PileLayout) helper.getView(R.id.pile_layout);
        ToolsUtil.showPileLayout(context,pile_layout,dp20, photoList, item.getBrandClubJoinedHeads());
    }
}
