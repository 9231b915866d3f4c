/*
 * Binds each club activity to a row showing the club name, the activity title and a sign-up label
 * chosen from isApply. It also builds a row of tag chips from the comma-separated tag string,
 * rebuilt on every bind.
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

public class ClubMyActivityFirstAdapter extends BaseQuickAdapter<ClubMyActivityBean.TableBean, BaseViewHolder> {

    Context context;


    public ClubMyActivityFirstAdapter(Context context, List<ClubMyActivityBean.TableBean> data) {
        super(R.layout.item_club_my_activity_first, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMyActivityBean.TableBean item) {
        helper.setText(R.id.publisher_tv,item.getBrandClubName());

        helper.setText(R.id.activity_name_tv,item.getActivityTitle());
        // Only isApply 1 counts as signed up; any other value shows the sign-up prompt.
        boolean isApply = item.getIsApply() == 1;
        helper.setText(R.id.current_state_tv,isApply?"已报名":"去报名");

        LinearLayout tipLayout = helper.getView(R.id.tip_layout);
        if(!TextUtils.isEmpty(item.getActivityTags())){
            // For example, "A,B" builds two chips, each in 12sp red text on the red tag shape with
            // a 5 dp right margin.
            String [] tipsStr = item.getActivityTags().split(",");
            tipLayout.setVisibility(View.VISIBLE);
            // Clearing first stops chips from a previous record piling up in a recycled row.
            tipLayout.removeAllViews();
            for (int i = 0; i < tipsStr.length; i++) {
                String tipStr = tipsStr[i];
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,DeviceUtil.dip2px(context, 5),0);
                textView.setLayoutParams(params);
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(R.color.club_tab_red_color));
                textView.setText(tipStr);
                textView.setBackgroundResource(R.drawable.shape_club_red_tag);
                tipLayout.addView(textView);
            }
        }else{
            // Null or empty tags clear the row and hide it.
            tipLayout.removeAllViews();
            tipLayout.setVisibility(View.GONE);
        }
    }
}
