/*
 * Binds each of the user's club activity rows with the club name, the activity title, an accepted
 * or not-accepted state with a matching action button, and a row of red tag chips. The isApply
 * flag alone picks the state label, the button text and the button background, which is blue when
 * it equals 1 and red otherwise. Tags come from one comma-separated string, and the chips are
 * rebuilt on every bind so a recycled row carries none of the previous item's tags.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.newclub.vo.ClubMyActivityBean;

import java.util.List;

public class ClubMyActivitySecondAdapter extends BaseQuickAdapter<ClubMyActivityBean.TableBean, BaseViewHolder> {

    /**
     * Kept from the constructor to resolve colors and drawables and to create the chip TextViews
     * in convert.
     */
    Context context;

    public ClubMyActivitySecondAdapter(Context context, List<ClubMyActivityBean.TableBean> data) {
        super(R.layout.item_club_my_activity_second, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMyActivityBean.TableBean item) {

        helper.setText(R.id.publisher_tv, item.getBrandClubName());
        helper.setText(R.id.activity_name_tv, item.getActivityTitle());

        TextView current_state_tv = helper.getView(R.id.current_state_tv);
        TextView sign_up_activity_info_tv = helper.getView(R.id.sign_up_activity_info_tv);

        // Only the exact value 1 counts as accepted; 0 or any other number takes the else branch.
        if (item.getIsApply() == 1) {
            current_state_tv.setText("已接受");
            current_state_tv.setTextColor(context.getResources().getColor(R.color.default_text));
            sign_up_activity_info_tv.setText("参会信息");
            sign_up_activity_info_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_blue_tv));
        } else {
            current_state_tv.setText("未接受");
            current_state_tv.setTextColor(context.getResources().getColor(R.color.default_text));

            sign_up_activity_info_tv.setText("接受");
            sign_up_activity_info_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_red_tv));
        }

        helper.setText(R.id.current_state_tv, item.getIsApply() == 1 ? "已报名" : "去报名");
        LinearLayout tip_layout = helper.getView(R.id.tip_layout);

        // Both branches clear tip_layout first, because the view holder is reused across rows and
        // may still hold another item's chips.
        if (!TextUtils.isEmpty(item.getActivityTags())) {
            // A value such as "new,hot" gives two chips, and a trailing comma adds no empty chip
            // because split drops trailing empty strings.
            String[] labels = item.getActivityTags().split(",");

            tip_layout.setVisibility(View.VISIBLE);
            tip_layout.removeAllViews();
            for (int i = 0; i < labels.length; i++) {
                String label = labels[i];

                TextView textView = new TextView(context);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // A 5dp right margin spaces neighbouring chips; the last chip keeps this margin
                // too.
                layoutParams.setMargins(0, 0, DeviceUtil.dip2px(context, 5), 0);

                textView.setLayoutParams(layoutParams);
                // A plain float size is read as sp, so the chips scale with the user's font
                // setting.
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(R.color.club_tab_red_color));
                textView.setText(label);
                textView.setBackgroundResource(R.drawable.shape_club_red_tag);

                tip_layout.addView(textView);
            }


        } else {
            tip_layout.removeAllViews();
            tip_layout.setVisibility(View.GONE);
        }


    }

}
