/*
 * Binds attendee rows showing an avatar, the applicant's name and a group size with a "人" suffix.
 * The avatar value is passed through HeadPicServiceImpl.stringtoBitmap and the result is loaded by
 * Glide into the rounded image view, using one set of request options shared across rows.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.newclub.vo.ClubActivityDetailInfo;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ClubSignUpNumAdapter extends BaseQuickAdapter<ClubActivityDetailInfo.Table2Bean, BaseViewHolder> {

    Context context;
    RequestOptions options;

    public ClubSignUpNumAdapter(Context context, List<ClubActivityDetailInfo.Table2Bean> data) {
        super(R.layout.item_club_sign_up, data);
        this.context = context;

        // Built once and reused by every bind; the same default avatar drawable shows while the
        // image loads and again if the load fails.
        options = new RequestOptions()
                .error(R.drawable.touxiang)
                .placeholder(R.drawable.touxiang);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubActivityDetailInfo.Table2Bean item) {

        QMUIRadiusImageView user_photo_img = helper.getView(R.id.user_photo_img);

        Glide.with(context)
                .load(HeadPicServiceImpl.stringtoBitmap(item.getHeaderPic()))
                .apply(options)
                .into(user_photo_img);

        helper.setText(R.id.apply_name_tv, item.getApplyName());
        // The quantity is concatenated as is, so a group quantity of 3 shows as "3人".
        helper.setText(R.id.group_tv, item.getGroupQty() + "人");
    }

}
