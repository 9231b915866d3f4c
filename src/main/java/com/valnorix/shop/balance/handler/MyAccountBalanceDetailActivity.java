/*
 * Shows the account's balance log as a list that a type filter narrows, reloading from the server
 * each time the screen resumes or a new type is picked. The right-hand label of the top bar opens
 * a popup of four types, and the chosen index becomes currentType, which is sent as the LogType
 * parameter. Each response refills balanceDetailVOList in place, so the list instance given to
 * BalanceDetailAdapter stays the same before notifyDataSetChanged. The adapter turns each entry
 * into a type label, a signed and colored amount and a reformatted time.
 */
package com.valnorix.shop.balance.handler;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.BalanceDetailVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;
import com.qmuiteam.qmui.util.QMUISpanHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyAccountBalanceDetailActivity extends BaseActivity {

    TopBarView topBar;
    LinearLayout titleLayout;
    RecyclerView recyclerView;
    RefreshLayout swipeRefreshLayout;

    BalanceDetailAdapter adapter;

    /**
     * Backing data for the adapter; only cleared and refilled, never reassigned.
     */
    List<BalanceDetailVO.TableBean> balanceDetailVOList = new ArrayList<>();

    private PopupWindow popupWindow;
    /**
     * Index into the popup's types array (0 to 3), sent as LogType; for example, picking the
     * fourth entry sends "3".
     */
    int currentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base_recycler_view);

        titleLayout = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        // The top bar is inflated separately and added into title_layout of the shared recycler
        // layout.
        View titleView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        titleLayout.addView(titleView);

        topBar = titleView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.account_balance_detail));
        topBar.setRightText("全部");

        topBar.setLeftOnClickListener(v -> finish());
        topBar.setRightOnClickListener(v -> {
            showTypePop();
        });

        // Pull-to-refresh is off; data loads only from onResume and from a filter choice.
        swipeRefreshLayout.setEnableRefresh(false);

        adapter = new BalanceDetailAdapter(R.layout.item_balance_detail, balanceDetailVOList);
        // The adapter shows this view while the list is empty, for example before the first
        // response arrives or when a type has no entries.
        adapter.setEmptyView(setEmptyView());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Replaces the plain label set in onCreate with the same text plus a down-arrow icon 5 dp
        // from it.
        topBar.ivRight.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this,5), "全部", getResources().getDrawable(R.drawable.arrow_down)));
    }

    /**
     * Builds the popup once, on first use; each later call toggles it, dismissing it if it is
     * showing and showing it otherwise.
     */
    private void showTypePop(){
        String[] types = new String[]{"全部", "充值", "消费", "退款"};
        if(popupWindow == null){
            ArrayAdapter<String> assayQueryAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_simple, types);
            ListView listView = new ListView(this);
            listView.setAdapter(assayQueryAdapter);
            listView.setDividerHeight(0);
            // Selecting an item updates the label, stores the index, reloads with it and dismisses
            // the popup, which fires the dismiss listener below.
            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                topBar.ivRight.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this,5), types[i], getResources().getDrawable(R.drawable.arrow_down)));
                currentType = i;
                requestData(currentType);
                popupWindow.dismiss();
            });
            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // One fifth of AppStatic.screenWidth wide, sized to its items in height.
            popupWindow.setWidth(AppStatic.screenWidth / 5);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setElevation(10f);
            popupWindow.setContentView(listView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // Whenever the popup closes, by a selection or a touch outside, the label shows the
            // current type with a down arrow again.
            popupWindow.setOnDismissListener(() -> topBar.ivRight.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this,5), types[currentType], getResources().getDrawable(R.drawable.arrow_down))));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(topBar.ivRight, Gravity.TOP | Gravity.END, ToolsUtil.dip2px(this, 20), ToolsUtil.dip2px(this, 65));
            // While open, the label shows an up arrow instead.
            topBar.ivRight.setText(QMUISpanHelper.generateSideIconText(false, DeviceUtil.dip2px(this,5), types[currentType], getResources().getDrawable(R.drawable.arrow_up)));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so returning to the screen
        // refetches with the filter still in place.
        requestData(currentType);
    }

    private void requestData(int type){
        HttpParams httpParams = new HttpParams();
        httpParams.put("LogType", String.valueOf(type));
        request("/PrePayCard/PrePayCardLog_Select.ashx")
                .params(httpParams)
                .execute(new HttpCallBack<BalanceDetailVO>(this,true,true) {
                    @Override
                    public void onSuccess(BalanceDetailVO response) {
                        MyAccountBalanceDetailActivity.this.balanceDetailVOList.clear();
                        // Replaces the whole list rather than appending, since there is no paging.
                        MyAccountBalanceDetailActivity.this.balanceDetailVOList.addAll(response.getTable());
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    class BalanceDetailAdapter extends BaseQuickAdapter<BalanceDetailVO.TableBean,BaseViewHolder>{

        public BalanceDetailAdapter(int layoutResId, @Nullable List<BalanceDetailVO.TableBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BalanceDetailVO.TableBean item) {
            helper.setText(R.id.tv_type,item.getLogTypeName());
            int textColor = 0;
            String startText = "";
            // With no type name, LogType "1" is labelled as the first non-"all" type with a plus
            // sign, and any other LogType as the next type with a minus sign.
            if(TextUtils.isEmpty(item.getLogTypeName())){
                if(item.getLogType().equals("1")){
                    helper.setText(R.id.tv_type,"充值");
                    textColor = Color.parseColor("#FF4800");
                    startText = "+";
                }else {
                    helper.setText(R.id.tv_type,"消费");
                    textColor = Color.parseColor("#333333");
                    startText = "-";
                }
            }else {
                switch (item.getLogTypeName()){
                    case "充值":
                    // Both of these names get the plus sign and the same color; a name matching no
                    // case leaves color value 0, which is transparent, and an empty prefix.
                    case "退款":
                        textColor = Color.parseColor("#FF4800");
                        startText = "+";
                        break;
                    case "消费":
                        textColor = Color.parseColor("#333333");
                        startText = "-";
                        break;
                }
            }
            helper.setTextColor(R.id.tv_value, textColor);
            // Two decimals after the sign, so an amount of 12.5 in the plus group reads "+12.50".
            helper.setText(R.id.tv_value, String.format(Locale.CHINA,"%s%.2f", startText, item.getAmount()));

            try {
                // Parses with the shared DateUtil.SDF pattern, then rewrites as year.month.day,
                // two spaces and 24-hour time; if parsing fails, the trace is printed and tv_time
                // is not set for this row.
                Date date = DateUtil.SDF.parse(item.getCreatedDate());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
                helper.setText(R.id.tv_time,sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Empty-state view with the no-data image and message; it is passed to the adapter in
     * onCreate.
     */
    public View setEmptyView(){
        return new CommonEmptyView(this,getResources().getDrawable(R.drawable.no_data_detail),getString(R.string.no_data_detail));
    }

}
