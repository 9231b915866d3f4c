/*
 * Binds one growth-value record per row: the name of the growth-value type, the gained amount with
 * a plus sign in front, and the creation time formatted by ToolsUtil.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubLevelUpValueVO;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;

import java.util.List;

//用户信息-成长值等级
public class MyLevelValueListAdapter extends BaseQuickAdapter<ClubLevelUpValueVO.DataSetBean.TableBean, BaseViewHolder> {
    Context context;
    SpacesItemDecoration decoration;

    public MyLevelValueListAdapter(Context context, List<ClubLevelUpValueVO.DataSetBean.TableBean> data) {
        super(R.layout.item_my_club_level_value, data);
        this.context = context;
        decoration = new SpacesItemDecoration(0, DeviceUtil.dip2px(context, 15));
    }
    @Override
    protected void convert(BaseViewHolder helper, ClubLevelUpValueVO.DataSetBean.TableBean item) {

        helper.setText(R.id.name_tv,   item.getGrowthValueTypeName() );
        // A full-width space separates the number from the label, so a value of 20 shows as "+20",
        // the wide space, then the label.
        helper.setText(R.id.level_value_tv,  "+"+ item.getGrowthValue() +"　成长值" );
        helper.setText(R.id.time_tv,  ToolsUtil.returnYMDHM7(item.getCreatedDate())  );

    }
}
