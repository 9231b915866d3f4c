/*
 * Binds the nested list of cap-exchange groups inside a club row: image, required cap count and
 * name. Clicks on get_more_cap_tv go to whichever child-click listener is set, and
 * MyCapListAdapter sets one that opens GetCapActivity.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubMyCapDetailVO2;
import com.valnorix.shop.common.AppStatic;

import java.util.List;

//我的瓶盖福利列表
public class MyCapItemListAdapter extends BaseQuickAdapter<ClubMyCapDetailVO2, BaseViewHolder> {

    Context context;

    public MyCapItemListAdapter(Context context, List<ClubMyCapDetailVO2> dataList) {
        super(R.layout.item_my_club_cap_item, dataList);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMyCapDetailVO2 item) {
        Glide.with(context)
                .load(item.getGroupImagePath())
                .apply(AppStatic.glide_options)
                .into((ImageView) helper.getView(R.id.exchange_welfare_img));

        // The required points are shown with a count suffix appended.
        helper.setText(R.id.exchange_need_num_tv,item.getPoints()+"个");
        helper.setText(R.id.exchange_name_tv,item.getGroupName());

        helper.addOnClickListener(R.id.get_more_cap_tv);
    }

}
