/*
 * Binds saved invoice details to rows, showing each item's invoice header and tax number. The
 * spacing margins are recomputed on every bind, giving each row a 10dp top gap and the last row an
 * extra 10dp bottom gap.
 */
package com.valnorix.shop.balance.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.InvoiceInfoVO;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

/**
 * 开票信息适配器
 */

public class InvoiceSaveInfoAdapter extends BaseQuickAdapter<InvoiceInfoVO.TableBean, BaseViewHolder> {

    Context context;
    /**
     * Ten dp in pixels, computed once from the context's display density rather than on each bind.
     */
    int dp10;

    public InvoiceSaveInfoAdapter(Context context, List<InvoiceInfoVO.TableBean> data) {
        super(R.layout.item_invoice_save_info,data);
        this.context = context;
        dp10 = ToolsUtil.dip2px(context,10f);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInfoVO.TableBean item) {
        LinearLayout item_layout = helper.getView(R.id.item_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The position is compared with the size of the data list. For example, with three items
        // only position 2 gets margins (0, dp10, 0, dp10). A new params object replaces whatever a
        // recycled row held.
        if (helper.getAdapterPosition() == getData().size() - 1){
            params.setMargins(0,dp10,0,dp10);
        }else{
            params.setMargins(0,dp10,0,0);
        }
        item_layout.setLayoutParams(params);

        helper.setText(R.id.invoice_header_tv,item.getInvoiceHeader());
        helper.setText(R.id.invoice_number_tv,item.getInvoiceTaxNo());
    }


}
