/*
 * Loads the invoice details the user has saved and returns the one they tap to the screen that
 * opened this one. The success callback refills the shared list from the reply's Table rows. It
 * also takes the last used email from the first Table1 row, when there is one. A click puts that
 * email and the tapped row into the result Intent, sets RESULT_OK and finishes, so the caller gets
 * both values at once.
 */
package com.valnorix.shop.balance.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.adapter.InvoiceSaveInfoAdapter;
import com.valnorix.shop.balance.vo.InvoiceInfoVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 已保存的开票信息：点击一条返回给 MyAccountInvoiceActivity（RESULT_OK，"saveInfo" 为所选抬头，
 * "email" 为上次使用的邮箱，没有则为空串）。
 */
public class MyAccountInvoiceSaveInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    InvoiceSaveInfoAdapter adapter;
    List<InvoiceInfoVO.TableBean> list;
    //上次使用的邮箱
    String lastUsedEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_invoice_save_info);
        initViews();
        loadData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.invoice_save_info_recyclerview);
        // The adapter holds this same list object, and onSuccess refills it in place, so click
        // positions match the rows shown.
        list = new ArrayList<>();
        adapter = new InvoiceSaveInfoAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        /**
         * 获取保存的开票信息
         */
        request(AppConstant.GET_INVOICE_INFO_LIST)
                .execute(new HttpCallBack<InvoiceInfoVO>(this, true, false) {
                    @Override
                    public void onSuccess(InvoiceInfoVO info) {
                        // The list is cleared first, so a null reply or table leaves an empty list
                        // and the empty view is shown.
                        list.clear();
                        if (info != null && info.getTable() != null) {
                            list.addAll(info.getTable());
                        }
                        // Only the first Table1 row is read. If Table1 is null or empty, or that
                        // row's email is null, lastUsedEmail keeps its earlier value, which starts
                        // as "".
                        if (info != null && info.getTable1() != null && !info.getTable1().isEmpty()
                                && info.getTable1().get(0).getLastUsedEmail() != null) {
                            lastUsedEmail = info.getTable1().get(0).getLastUsedEmail();
                        }
                        // The empty view is attached only once a reply has come back.
                        CommonEmptyView emptyView = new CommonEmptyView((Context) MyAccountInvoiceSaveInfoActivity.this, (Drawable) null);
                        emptyView.setTextStyle(false, 22, getResources().getColor(R.color.grey888), "暂无开票信息");
                        adapter.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The email is sent even when no reply set it, and then it is the empty string.
        intent.putExtra("email", lastUsedEmail);
        intent.putExtra("saveInfo", list.get(position));
        setResult(RESULT_OK, intent);
        // finish delivers the result set just above to the calling screen.
        finish();
    }
}
