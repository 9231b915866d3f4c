/*
 * Binds brand-club records to list rows showing logo, name, founding date and tag chips. It
 * switches the buy button between a disabled joined state and an enabled buy state; the buy state
 * also shows a notice for clubs the user has not joined.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.newclub.vo.ClubBean;

import java.util.List;

public class ClubAllAdapter extends BaseQuickAdapter<ClubBean.TableBean,BaseViewHolder> {

    Context context;
    public ClubAllAdapter(Context context, List<ClubBean.TableBean> data) {
        super(R.layout.item_club_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubBean.TableBean item) {
        LinearLayout tipLayout = helper.getView(R.id.tip_layout);
        Glide.with(context).load(item.getBrandClubLogo()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.brand_img));
        helper.setText(R.id.brand_name_tv, item.getBrandClubName());
        // The formatted creation date is shown followed by a suffix meaning "founded".
        helper.setText(R.id.brand_time_tv, ToolsUtil.getDateFormateYMD( item.getCreatedDate())+"成立");

        // Button taps go to the adapter's child-click listener. In the joined state the button is
        // disabled, so taps do not fire.
        helper.addOnClickListener(R.id.gotobuy_tv);
        TextView gotoBuyTv = helper.getView(R.id.gotobuy_tv);
        // Both branches set visibility, the enabled flag, the text and the background, so a
        // recycled row does not keep the other state's look.
        if (item.getIsJoined()==1){

            helper.getView(R.id.dash_line_view).setVisibility(View.GONE);
            helper.getView(R.id.join_club_tips_tv).setVisibility(View.GONE);
            gotoBuyTv.setEnabled(false);
            gotoBuyTv.setText("已加入");
            gotoBuyTv.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_lightgray_tv));
        } else {

            helper.getView(R.id.dash_line_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.join_club_tips_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.join_club_tips_tv, item.getNotJoinTagNotice());
            gotoBuyTv.setEnabled(true);
            gotoBuyTv.setText("去购买");
            gotoBuyTv.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_yellow_tv));

            // setBackground can apply the new drawable's own padding to the view, so the dp
            // padding is set after it: 12 dp on the sides and 5 dp on the top and bottom.
            gotoBuyTv.setPadding(
                    DeviceUtil.dip2px(context, 12),
                    DeviceUtil.dip2px(context, 5),
                    DeviceUtil.dip2px(context, 12),
                    DeviceUtil.dip2px(context, 5));
        }

        // Chips are rebuilt on each bind, so "A,B" gives two chips; empty or missing text clears
        // and hides the chip row.
        if (!TextUtils.isEmpty(item.getBrandClubTags())) {
            String tips[] = item.getBrandClubTags().split(",");
            tipLayout.setVisibility(View.VISIBLE);
            tipLayout.removeAllViews();
            for (int j = 0; j < tips.length; j++) {
                String tip = tips[j];
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.dip2px(context, 5f), 0);
                tv.setLayoutParams(params);
                tv.setTextSize(11);
                tv.setTextColor(context.getResources().getColor(R.color.blue_004c90));
                tv.setText(tip);
                tv.setBackgroundResource(R.drawable.shape_club_tag);
                tipLayout.addView(tv);
            }
        } else {
            tipLayout.removeAllViews();
            tipLayout.setVisibility(View.GONE);
        }

    }
}
