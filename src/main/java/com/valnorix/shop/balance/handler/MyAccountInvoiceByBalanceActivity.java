/*
 * Lists recharge records that have no invoice yet, lets the user pick some, and passes the picked
 * order IDs, their count and their total to MyAccountInvoiceActivity. Selection state is kept in
 * step in three places: each bean's selected flag, selectList, and the num and totalMoney
 * counters. Item clicks go through onItemClick and changeItem, and the select-all box goes through
 * onCheckedChanged. The combined amount must stay below 10000: a single pick is refused past that
 * limit, while a select-all total is checked at the next step. Result codes from the invoice
 * screen either close this screen or reload the list, and a reload also clears the selection.
 */
package com.valnorix.shop.balance.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.adapter.InvoiceByBalanceAdapter;
import com.valnorix.shop.balance.vo.InvoiceByBalanceVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyAccountInvoiceByBalanceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

    TopBarView topBarView;
    //recyclerview
    RecyclerView recyclerView;
    //全选按钮
    CheckBox selectAllCb;
    //下一步
    TextView nextTv;
    LinearLayout rechargeLayout;
    //充值记录 总金额
    TextView rechargeNumTv, rechargeTotalAmountTv;
    //adapter
    InvoiceByBalanceAdapter adapter;

    /**
     * Backing list shared with the adapter; loadData refills it in place so the adapter keeps the
     * same reference.
     */
    List<InvoiceByBalanceVO.TableBean> list;
    //选中的list
    List<InvoiceByBalanceVO.TableBean> selectList;
    //选择的记录数
    int num = 0;
    //选择的充值卡总金额
    double totalMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_invoice_by_balance);
        initViews();
        loadData();
    }

    private void initViews() {
        topBarView = findViewById(R.id.topBar);
        recyclerView = findViewById(R.id.invoice_by_balance_recyclerview);
        selectAllCb = findViewById(R.id.select_all_cb);
        nextTv = findViewById(R.id.next_tv);
        rechargeLayout = findViewById(R.id.recharge_layout);
        rechargeNumTv = findViewById(R.id.recharge_num_tv);
        rechargeTotalAmountTv = findViewById(R.id.recharge_total_amount_tv);
        topBarView.setRightOnClickListener(this);
        selectAllCb.setOnCheckedChangeListener(this);
        nextTv.setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        adapter = new InvoiceByBalanceAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.getItemAnimator().setChangeDuration(0);// 取消更新动画
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        /**
         * 获取可开票的订单记录
         */
        request("/invoice/GetPrePayCardNoInvoiceBill.ashx")
                .execute(new HttpCallBack<InvoiceByBalanceVO>(this, true, false) {
                    @Override
                    public void onSuccess(InvoiceByBalanceVO info) {
                        // Fresh beans replace the old ones, so every selection counter is reset
                        // below to match.
                        list.clear();
                        list.addAll(info.getTable());
                        CommonEmptyView emptyView = new CommonEmptyView((Context) MyAccountInvoiceByBalanceActivity.this, (Drawable) null);
                        emptyView.setTextStyle(false, 22, getResources().getColor(R.color.grey888), "暂无充值记录");
                        adapter.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();
                        num = 0;
                        totalMoney = 0;
                        selectList.clear();
                        rechargeNumTv.setText("");
                        rechargeTotalAmountTv.setText("");
                        nextTv.setEnabled(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight://开票记录
                gotoOther(MyAccountInvoiceRecordActivity.class);
                break;
            case R.id.next_tv://下一步
                // Select-all does not enforce the limit, so it is checked again here; for example,
                // records of 6000 and 5000 total 11000 and are refused.
                if (totalMoney >= 10000) {
                    toast(R.string.account_invoice_tips);
                    return;
                }
                // Joins the selected order IDs in selection order, each followed by a comma.
                StringBuilder stringBuilder = new StringBuilder();
                for (InvoiceByBalanceVO.TableBean bean : selectList) {
                    stringBuilder.append(bean.getReChargeOrderID());
                    stringBuilder.append(",");
                }
                Intent intent = new Intent(this, MyAccountInvoiceActivity.class);
                intent.putExtra("money", totalMoney);
                intent.putExtra("num", num);
                // Drops the final comma; IDs 11 and 12 build "11,12," and are sent as "11,12".
                intent.putExtra("orderList", stringBuilder.substring(0, stringBuilder.length() - 1).toString());
                // Code 101 is matched in onActivityResult, which handles the 10001 and 10002
                // replies.
                gotoOtherForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // changeItem calls setChecked itself, which also fires this listener; only a real press
        // should select or clear everything.
        if (!buttonView.isPressed()) {
            return;
        }
        num = 0;
        totalMoney = 0;
        // Recounts from zero over every record, so num and totalMoney equal the full list when
        // checked and 0 when unchecked.
        for (InvoiceByBalanceVO.TableBean bean : list) {
            bean.setSelected(isChecked);
            if (isChecked) {
                num = num + 1;
                totalMoney = totalMoney + bean.getAmountPaid();
            }
        }
        adapter.notifyDataSetChanged();
        if (isChecked) {
            selectList.clear();
            selectList.addAll(list);
            rechargeNumTv.setText(SpannableBuilder.create(this)
                    .append("" + num, R.dimen.sp_12, R.color.coupon_price_color)
                    .append("条充值记录", R.dimen.sp_12, R.color.grey888)
                    .build());
            rechargeTotalAmountTv.setText("共" + ToolsUtil.formatMoney(totalMoney) + "元");
            nextTv.setEnabled(num > 0);
        } else {
            selectList.clear();
            rechargeNumTv.setText("");
            rechargeTotalAmountTv.setText("");
            nextTv.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean isSelected = list.get(position).isSelected();
        // Only adding a pick is limited; with 8000 already selected, a 2500 record gives 10500 and
        // is refused, while deselecting is always allowed.
        if (!isSelected && totalMoney + list.get(position).getAmountPaid() >= 10000) {
            toast(R.string.account_invoice_tips);
            return;
        }
        // Flips the flag first, then passes the previous state to changeItem so it knows whether
        // to add or subtract.
        list.get(position).setSelected(!isSelected);
        adapter.notifyItemChanged(position);
        changeItem(isSelected, position);
    }

    private void changeItem(boolean isSelected, int position) {
        if (isSelected) {// 被选中 -1
            num--;
            totalMoney = totalMoney - list.get(position).getAmountPaid();
            // Removes the first entry with the same order ID, so selectList shrinks by at most
            // one.
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getReChargeOrderID().equals(list.get(position).getReChargeOrderID())) {
                    selectList.remove(i);
                    break;
                }
            }
        } else {// 没被选中 +1
            num++;
            totalMoney = totalMoney + list.get(position).getAmountPaid();
            selectList.add(list.get(position));
        }
        // Syncs the select-all box with the count; the isPressed guard keeps these programmatic
        // setChecked calls from re-selecting the list.
        if (num > 0) {// 全选判断
            if (num < list.size()) {
                selectAllCb.setChecked(false);
            } else {
                selectAllCb.setChecked(true);
            }
            rechargeNumTv.setText(SpannableBuilder.create(this)
                    .append("" + num, R.dimen.sp_12, R.color.coupon_price_color)
                    .append("条充值记录", R.dimen.sp_12, R.color.grey888)
                    .build());
            rechargeTotalAmountTv.setText("共" + ToolsUtil.formatMoney(totalMoney) + "元");
            nextTv.setEnabled(true);
        } else {// 没有选中的item
            selectAllCb.setChecked(false);
            rechargeNumTv.setText("");
            rechargeTotalAmountTv.setText("");
            nextTv.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // 10001 means the user chose to go back after a successful invoice, so this screen
            // closes too.
            if (resultCode == 10001) {
                finish();
            } else if (resultCode == 10002) {
                // 刷新数据
                loadData();
            }
        }
    }
}
