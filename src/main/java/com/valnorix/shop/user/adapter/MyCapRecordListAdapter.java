/*
 * Binds one cap-points record per row: type name with remark, a business code labelled by record
 * type, a formatted creation time, a signed point amount, and the points name.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubCapRecordVO;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

//我的瓶盖记录列表
public class MyCapRecordListAdapter extends BaseQuickAdapter<ClubCapRecordVO.DataSetBean.TableBean, BaseViewHolder> {

    Context context;

    public MyCapRecordListAdapter(Context context, List<ClubCapRecordVO.DataSetBean.TableBean> dataList) {
        super(R.layout.item_my_club_cap_record, dataList);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubCapRecordVO.DataSetBean.TableBean item) {

        SpannableBuilder sb = SpannableBuilder.create(context)
                .append(item.getProductPointTypeName()+"-", R.dimen.sp_14,R.color.grey333)
                .append(item.getRemark(), R.dimen.sp_14,R.color.grey888);

        helper.setText(R.id.product_name_tv, sb.build());

        // Sale and SaleReturn records label the code as an order number; every other type labels
        // it as an exchange number.
        if(item.getProductPointType().equals("Sale")||item.getProductPointType().equals("SaleReturn")){
            helper.setText(R.id.order_code_tv,"订单编号 "+item.getBusinessCode());
        }else {
            helper.setText(R.id.order_code_tv,"兑换单号 "+item.getBusinessCode());
        }

        helper.setText(R.id.time_tv, ToolsUtil.returnYMDHM6(item.getCreatedDate()));

        // The sign and the magnitude go in separate views. 0 shows "+" and "0", and -5 shows "-"
        // and "5".
        if (item.getPoints()>=0){
            helper.setText(R.id.num1_tv, "+");
            helper.setText(R.id.num2_tv, ""+item.getPoints());
        }else {
            helper.setText(R.id.num1_tv, "-");
            helper.setText(R.id.num2_tv, ""+(0-item.getPoints()));
        }

        // A null or empty points name is shown as empty text.
        helper.setText(R.id.cap_name_tv, TextUtils.isEmpty(item.getPointsName())?"":item.getPointsName());
    }


}
