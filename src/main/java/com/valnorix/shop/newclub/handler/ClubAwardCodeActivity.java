/*
 * Lists the user's lucky-draw award records for the current branch. The base list activity does
 * the request, refresh and empty view, and this class supplies the URL, the parameters, the
 * adapter, the divider and the parsing. parseList merges Table rows and Table1 rows into one list
 * and marks each Table1 row with its position and group size for the adapter. Tapping a row's
 * pickup or delivery button opens a store or address picker. A successful return from either
 * refreshes the list.
 */
package com.valnorix.shop.newclub.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubAwardCodeAdapter;
import com.valnorix.shop.newclub.vo.ClubAwardCodeList;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawRecordBean;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.NearStoreActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubAwardCodeActivity extends BaseRecyclerViewActivity {

    ClubAwardCodeList clubAwardCodeList;
    TopBarView topBar;
    List<ClubLuckyDrawRecordBean> recordBeanList;
    TextView tipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar is inflated into the title area. The tips banner is added below it and stays
        // hidden until parseList decides to show it.
        View topBarView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(topBarView);
        int padding = ToolsUtil.dip2px(this, 10);
        tipsTv = new TextView(this);
        tipsTv.setBackgroundColor(getResources().getColor(R.color.award_code_light_yellow_color));
        tipsTv.setPadding(padding, padding, padding, padding);
        tipsTv.setTextColor(getResources().getColor(R.color.default_text));
        tipsTv.setText("暂无领奖码，选择奖品领取方式可获取领奖码！");
        tipsTv.setVisibility(View.GONE);
        getTitleLayout().addView(tipsTv);
        topBar = topBarView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.club_award_code));
        recordBeanList = new ArrayList<>();
        needRefreshAndLoadMore();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubAwardCodeAdapter(this, getList());
    }

    @Override
    public List parseList(String response) {
        // The same list object is cleared and refilled on every parse, so each response replaces
        // the previous records. The banner is reset to hidden before it is worked out again.
        recordBeanList.clear();
        tipsTv.setVisibility(View.GONE);
        clubAwardCodeList = JsonUtils.jsonToObject(response, ClubAwardCodeList.class);
        if (clubAwardCodeList != null) {
            // The banner shows only when Table is empty and Table1 has rows. For example, zero
            // Table rows and three Table1 rows show it, while two Table rows and three Table1 rows
            // hide it.
            if ((clubAwardCodeList.getTable() == null || clubAwardCodeList.getTable().size() <= 0)) {
                if (clubAwardCodeList.getTable1() != null && clubAwardCodeList.getTable1().size() > 0) {
                    tipsTv.setVisibility(View.VISIBLE);
                }
            }
            // Table rows are added first, so they always come before the Table1 rows in the list.
            if (clubAwardCodeList.getTable() != null && clubAwardCodeList.getTable().size() > 0) {
                recordBeanList.addAll(clubAwardCodeList.getTable());
            }
            if (clubAwardCodeList.getTable1() != null && clubAwardCodeList.getTable1().size() > 0) {
                // With three Table1 rows, whichState becomes 1, 2, 2, and each row gets totalSize
                // 3. Only the first row of the group is marked 1.
                int size = clubAwardCodeList.getTable1().size();
                for (int i = 0; i < size; i++) {
                    ClubLuckyDrawRecordBean b = clubAwardCodeList.getTable1().get(i);
                    if (i == 0) {
                        b.setWhichState(1);
                    } else {
                        b.setWhichState(2);
                    }
                    b.setTotalSize(size);
                    recordBeanList.add(b);
                }
            }
        }
        return recordBeanList;
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        return params;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return new SpacesItemDecoration(DeviceUtil.dip2px(this, 10), DeviceUtil.dip2px(this, 10));
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(this, getResources().getDrawable(R.drawable.no_data_shoucang),
                getString(R.string.no_data_wukelingjiangpin));
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_LuckyDrawHistory_Select_All.ashx";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.shop_way_tv:
                Intent intent = new Intent(ClubAwardCodeActivity.this, NearStoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("luckyDraw", recordBeanList.get(position));
                intent.putExtras(bundle);
                // The isLuckyDraw extra of 1 goes along with the serialized record to the store
                // picker.
                intent.putExtra("isLuckyDraw", 1);
                gotoOtherForResult(intent, 102);
                break;

            case R.id.send_way_tv:
                intent = new Intent(ClubAwardCodeActivity.this, MyAddressSelectActivity.class);
                intent.putExtra("from", MyAddressSelectActivity.FROM_LUCKY_DRAW_SEND);
                bundle = new Bundle();
                bundle.putSerializable("luckyDraw", recordBeanList.get(position));
                intent.putExtras(bundle);
                gotoOtherForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from either picker reloads the list through onRefresh, which calls
        // parseList again.
        if ((requestCode == 101
        || requestCode == 102) && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
