/*
 * Binds each recharge record to a row, showing a checkbox from the item's selected flag, the
 * creation time, and the paid amount followed by "元". Row margins are rebuilt on every bind so
 * that only the last row gets a bottom gap.
 */
package com.valnorix.shop.balance.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.InvoiceByBalanceVO;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

/**
 * 余额开票适配器
 */

public class InvoiceByBalanceAdapter extends BaseQuickAdapter<InvoiceByBalanceVO.TableBean, BaseViewHolder> {

    Context context;
    /**
     * Ten dp converted to pixels once in the constructor and used as the row spacing.
     */
    int dp10;

    public InvoiceByBalanceAdapter(Context context, List<InvoiceByBalanceVO.TableBean> data) {
        super(R.layout.item_invoice_by_balance,data);
        this.context = context;
        dp10 = ToolsUtil.dip2px(context,10f);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceByBalanceVO.TableBean item) {
        LinearLayout item_layout = helper.getView(R.id.item_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The last position gets 10dp above and below, and every other row gets only the top gap,
        // so gaps between rows never double. A fresh params object is set each time because a
        // recycled row may still carry the other margin.
        if (helper.getAdapterPosition() == getData().size() - 1){
            params.setMargins(0,dp10,0,dp10);
        }else{
            params.setMargins(0,dp10,0,0);
        }
        item_layout.setLayoutParams(params);

        CheckBox cb = helper.getView(R.id.cb);
        cb.setChecked(item.isSelected());

        helper.setText(R.id.recharge_time_tv, ToolsUtil.returnYMDHM(item.getCreatedDate()));
        helper.setText(R.id.recharge_money_tv, ToolsUtil.formatMoney(item.getAmountPaid())+"元");
    }


}
