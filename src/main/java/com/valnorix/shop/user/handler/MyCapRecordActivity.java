/*
 * Lists the user's cap history page by page through BaseRecyclerViewActivity. setParams sends the
 * page index and size, setUrl names the point log endpoint, and parseList returns the Table rows
 * from the response's DataSet. Pages hold 20 rows, and rows are split by one-pixel lines. When
 * there are no records, an image with a message is shown instead.
 */
package com.valnorix.shop.user.handler;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.vo.ClubCapRecordVO;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.HorizontalDividerItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.adapter.MyCapRecordListAdapter;

import java.util.List;

public class MyCapRecordActivity extends BaseRecyclerViewActivity {


    TopBarView topBar;
    @Override
    public void prepareData() {
        // Base setup runs first, so the recycler view and title layout exist before they are
        // styled and filled here.
        super.prepareData();
        getRecyclerView().setBackgroundColor(Color.WHITE);
        View titleView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(titleView);
        topBar = titleView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.my_club_cap_record_title));
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyCapRecordListAdapter(this, getList());
    }

    @Override
    public List parseList(String json) {
        ClubCapRecordVO clubCapRecordVO = JsonUtils.jsonToObject(json, ClubCapRecordVO.class);
        return clubCapRecordVO.getDataSet().getTable();
    }


    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        // Both values are sent as decimal strings; page 2 with a size of 20 becomes PageIndex "2"
        // and PageSize "20".
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", "" + pageSize);
        return params;
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubProductPointLog_Select.ashx";
    }

    @Override
    public View setEmptyView() {
        CommonEmptyView commonEmptyView = new CommonEmptyView(this,
                getResources().getDrawable(R.drawable.no_data_detail),
                getString(R.string.no_data_cap_record));
        return commonEmptyView;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // The divider takes its color from the background_window color resource and its thickness
        // from the px_1 dimension.
        final HorizontalDividerItemDecoration horizontalDividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(this).
                        colorResId(R.color.background_window).
                        sizeResId(R.dimen.px_1).
                        build();
        return horizontalDividerItemDecoration;
    }

    @Override
    public int setPageCount() {
        // Overrides the base class page size with 20.
        return 20;
    }
}
