/*
 * Binds each invoice record to a row, showing the invoice date formatted by ToolsUtil.returnYMDHM
 * and the paid amount formatted by ToolsUtil.formatMoney, with no currency suffix added.
 */
package com.valnorix.shop.balance.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.InvoiceRecordVO;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

/**
 * 发票记录适配器
 */

public class InvoiceRecordAdapter extends BaseQuickAdapter<InvoiceRecordVO.TableBean, BaseViewHolder> {

    Context context;

    public InvoiceRecordAdapter(Context context, List<InvoiceRecordVO.TableBean> data) {
        super(R.layout.item_invoice_record,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceRecordVO.TableBean item) {
        // Both fields are rebound on every call, so a recycled row never keeps text from an
        // earlier record.
        helper.setText(R.id.invoice_time_tv,ToolsUtil.returnYMDHM(item.getInvoiceDate()));
        helper.setText(R.id.invoice_amount_tv,ToolsUtil.formatMoney(item.getAmountPaid()));
    }


}
