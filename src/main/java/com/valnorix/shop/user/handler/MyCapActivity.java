/*
 * Shows the user's cap balances for each brand club in a paged list that BaseRecyclerViewActivity
 * drives through setUrl, setParams, parseList and setAdapter. Each row comes from the response's
 * Table entries, and parseList attaches the Table1 entries that share the row's brand club ID as
 * that row's group list. A row's check or exchange button opens the exchange screen for that club,
 * with its ID and name as extras. The top bar's right item, handled under ivRight, opens the cap
 * record screen.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.handler.MyClubCapExchangeActivity;
import com.valnorix.shop.club2.vo.ClubMyCapDetailVO;
import com.valnorix.shop.club2.vo.ClubMyCapDetailVO2;
import com.valnorix.shop.club2.vo.ClubMyCapVO;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.adapter.MyCapListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCapActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    TopBarView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's layout attributes from XML are not applied
        // when it is added to the title layout.
        View titleView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(titleView);
        topBar = titleView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.my_club_cap_title));
        topBar.setRightText("瓶盖记录");
        // The activity handles this click itself in onClick.
        topBar.setRightOnClickListener(this);
        needRefreshAndLoadMore();

    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyCapListAdapter(this, getList());
    }


    @Override
    public List parseList(String json) {
        // Joins the two tables in memory. Every Table row is compared with every Table1 row, so 3
        // clubs and 5 cap rows take 15 comparisons. A Table1 row that matches no club is dropped,
        // and a club with no matches keeps an empty group list.
        ClubMyCapVO clubMyCapVO = JsonUtils.jsonToObject(json, ClubMyCapVO.class);
        List<ClubMyCapDetailVO> dataSet = new ArrayList<>();
        for(ClubMyCapDetailVO clubMyCapDetailVO : clubMyCapVO.getTable()) {
            // Replaces any group list read from the JSON, so the list holds only the Table1
            // matches added below.
            clubMyCapDetailVO.setCapGroupList(new ArrayList<>());
            for(ClubMyCapDetailVO2 clubMyCapDetailVO2: clubMyCapVO.getTable1()) {
                if(clubMyCapDetailVO.getBrandClubID() == clubMyCapDetailVO2.getBrandClubID()) {
                    clubMyCapDetailVO.getCapGroupList().add(clubMyCapDetailVO2);
                }
            }
            dataSet.add(clubMyCapDetailVO);
        }
        return dataSet;
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        // The parameter set is empty, so pageIndex and pageSize are not sent on this request.
        return new HttpParams();
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubProductMyPointsList.ashx";
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // 10 dp is converted to pixels for this device and used for both spacing arguments.
        final SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DeviceUtil.dip2px(this, 10), DeviceUtil.dip2px(this, 10));
        return spacesItemDecoration;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        switch (view.getId()){
            case R.id.check_tv:
            case R.id.exchange_tv:
                Intent intent = new Intent(this, MyClubCapExchangeActivity.class);
                // Position i indexes the base class list, which holds the ClubMyCapDetailVO rows
                // returned by parseList. Both buttons open the same screen with the same two
                // extras.
                intent.putExtra("CLUB_ID", ((ClubMyCapDetailVO) getList().get(i)).getBrandClubID());
                intent.putExtra("CLUB_NAME", ((ClubMyCapDetailVO) getList().get(i)).getBrandClubName());
                gotoOther(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                gotoOther(MyCapRecordActivity.class);
                break;

        }
    }
}
