/*
 * Lists the invoices already issued for the account and lets the user have one sent again by
 * email. onCreate builds the view, the adapter and one shared list, then starts the load. The
 * load's success callback refills that same list and refreshes the adapter, so a click position
 * indexes straight into the list. A click opens an edit dialog prefilled with that row's email,
 * and only input that passes both checks closes the dialog and calls sendEmail with the row's bill
 * code.
 */
package com.valnorix.shop.balance.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.adapter.InvoiceRecordAdapter;
import com.valnorix.shop.balance.vo.InvoiceRecordVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票记录：列出已开的充值发票；点击一条可把发票重新发送到邮箱。
 */
public class MyAccountInvoiceRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    InvoiceRecordAdapter adapter;
    List<InvoiceRecordVO.TableBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_invoice_record);
        initViews();
        loadData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.invoice_record_recyclerview);
        // The adapter gets this list object itself. onSuccess refills it in place instead of
        // assigning a new list, so the adapter and onItemClick always read the same rows.
        list = new ArrayList<>();
        adapter = new InvoiceRecordAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        /**
         * 获取开票记录
         */
        request(AppConstant.GET_INVOICE_RECORD_LIST)
                .execute(new HttpCallBack<InvoiceRecordVO>(this, true, false) {
                    @Override
                    public void onSuccess(InvoiceRecordVO info) {
                        // The list is cleared before the null checks. A null reply or a null table
                        // therefore ends with an empty list, and the empty view is shown.
                        list.clear();
                        if (info != null && info.getTable() != null) {
                            list.addAll(info.getTable());
                        }
                        // The empty view is attached only inside the success callback, so the "no
                        // records" text appears only after a reply has come back.
                        CommonEmptyView emptyView = new CommonEmptyView((Context) MyAccountInvoiceRecordActivity.this, (Drawable) null);
                        emptyView.setTextStyle(false, 22, getResources().getColor(R.color.grey888), "暂无开票记录");
                        adapter.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final InvoiceRecordVO.TableBean record = list.get(position);
        // A row with a null email opens the dialog with an empty field rather than the text
        // "null".
        new CommonDialog(this).showEditDialog("请输入邮箱", record.getEmail() == null ? "" : record.getEmail(),
                "发票将发送到该邮箱", new CommonDialog.EditInputListener() {
                    @Override
                    public void onEditInput(AlertDialog dialog, String content) {
                        // Input is trimmed before it is checked and sent. On blank or badly formed
                        // input the method returns without dismissing, so the dialog stays open
                        // and the user can type again.
                        String email = content.trim();
                        if (TextUtils.isEmpty(email)) {
                            toast("请输入邮箱");
                            return;
                        }
                        if (!ToolsUtil.isEmail(email)) {
                            toast("邮箱格式不正确");
                            return;
                        }
                        // The dialog closes only after both checks pass, and the request is then
                        // sent with the trimmed address and the row's InvoiceBillCode.
                        dialog.dismiss();
                        sendEmail(record, email);
                    }
                });
    }

    /**
     * 重新发送发票到邮箱
     */
    private void sendEmail(InvoiceRecordVO.TableBean record, String email) {
        // The constant ends with a space; the path is sent without it.
        request(AppConstant.SEND_INVOICE_EMAIL.trim())
                .params("InvoiceBillCode", record.getInvoiceBillCode())
                .params("Email", email)
                .execute(new HttpCallBack<Object>(this, true, false) {
                    @Override
                    public void onSuccess(Object o) {
                        toast("发送成功");
                    }
                });
    }
}
