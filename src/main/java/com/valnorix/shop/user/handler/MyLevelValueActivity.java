/*
 * Shows the user's brand-club growth-value log as a paged list with a top bar on a white
 * background. The base class calls these hooks: setUrl gives the endpoint, setParams sends the
 * page index and size (20 per page), parseList takes the rows from the response's DataSet.Table,
 * and setAdapter binds them. Clicks on rows and child views are ignored.
 */
package com.valnorix.shop.user.handler;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.vo.ClubLevelUpValueVO;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.HorizontalDividerItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.adapter.MyLevelValueListAdapter;

import java.util.List;

public class MyLevelValueActivity extends BaseRecyclerViewActivity {

    TopBarView topBar;

    @Override
    public void prepareData() {
        super.prepareData();
        //设置背景色
        getRecyclerView().setBackgroundColor(Color.WHITE);
        // The bar is inflated with no parent and then added to the title area, which provides its
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(view);
        topBar = view.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.my_club_level_value_title));
    }

    @Override
    public int setPageCount() {
        return 20;
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubGrowthValueLog_Select.ashx";
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyLevelValueListAdapter(this, getList());
    }

    @Override
    public List parseList(String jsonString) {
        return JsonUtils.jsonToObject(jsonString, ClubLevelUpValueVO.class).getDataSet().getTable();
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        // The numbers are sent as strings, for example page 2 of size 20 becomes "2" and "20".
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        return params;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // Draws a 1 px divider in the window background color between rows.
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_window)
                .sizeResId(R.dimen.px_1)
                .build();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

}
