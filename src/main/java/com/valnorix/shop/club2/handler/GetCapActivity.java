/*
 * Shows, in a two-column grid, the products that one cap group can be earned from, with a header
 * holding that cap's image, name and rule once the response carries them. onCreate adds a top bar
 * and the hidden header to the title layout, and reads the group id from the intent. setParams
 * then builds each page request from branch, group id and the page index and size it is given.
 * parseList turns each response into that page's items and, through showCapInfo, fills the header
 * from the first row of Table. Tapping an item opens the detail of its product variant.
 */
package com.valnorix.shop.club2.handler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.adapter.GetCapListAdapter;
import com.valnorix.shop.club2.vo.CapExchangeProductVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.http.model.HttpParams;

import java.util.List;

/**
 * 获取瓶盖：列出购买后可获得某一瓶盖（"GroupID"）的商品，两列网格；头部显示该瓶盖的图标、名称和获取规则。
 * 点击商品进入商品详情。
 */
public class GetCapActivity extends BaseRecyclerViewActivity {

    TopBarView topBar;
    View headerView;
    ImageView capImg;
    TextView capNameTv;
    TextView capRuleTv;
    /**
     * Sent as GroupID in every page request; it stays 0 when the intent has no GroupID extra.
     */
    int groupId = 0;
    WrapContentGridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View titleView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(titleView);
        topBar = titleView.findViewById(R.id.topBar);
        topBar.setTitle("获取瓶盖");

        headerView = LayoutInflater.from(this).inflate(R.layout.header_get_cap, null);
        capImg = headerView.findViewById(R.id.cap_img);
        capNameTv = headerView.findViewById(R.id.cap_name_tv);
        capRuleTv = headerView.findViewById(R.id.cap_rule_tv);
        // 头部在拿到瓶盖信息后才显示
        headerView.setVisibility(View.GONE);
        // The header goes into the title layout beside the top bar rather than into the adapter,
        // so the adapter's positions stay equal to the indexes in getList().
        getTitleLayout().addView(headerView);

        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("GroupID", 0);
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new GetCapListAdapter(this, getList());
    }

    @Override
    public LinearLayoutManager setLayoutManager() {
        // 基类会调用两次，返回同一个实例
        if (gridLayoutManager == null) {
            gridLayoutManager = new WrapContentGridLayoutManager(this, 2);
        }
        return gridLayoutManager;
    }

    @Override
    public List parseList(String json) {
        // Table carries the cap group's own info and Table1 the products of this page. The header
        // is redrawn from Table's first row on every page that has a non-empty Table, and is left
        // as it is otherwise.
        CapExchangeProductVO vo = JsonUtils.jsonToObject(json, CapExchangeProductVO.class);
        if (vo.getTable() != null && vo.getTable().size() > 0) {
            showCapInfo(vo.getTable().get(0));
        }
        // The page's products are returned as they came in Table1, without copying.
        return vo.getTable1();
    }

    private void showCapInfo(CapExchangeProductVO.TableBean capInfo) {
        // Making the header visible here means it only appears after a response with cap info has
        // been parsed.
        headerView.setVisibility(View.VISIBLE);
        // The image loads with the app's shared Glide options into the header's ImageView.
        Glide.with(this).load(capInfo.getGroupImagePath()).apply(AppStatic.glide_options).into(capImg);
        capNameTv.setText(capInfo.getGroupName());
        capRuleTv.setText(capInfo.getRuleDescription());
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        // Every value is sent as a string, and the branch comes from the currently selected city
        // state. For example, groupId 12 with page 2 of size 10 sends "12", "2" and "10".
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("GroupID", groupId + "");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        return params;
    }

    @Override
    public String setUrl() {
        return AppConstant.CAP_EXCHANGE_PRODUCT_LIST;
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(this, getResources().getDrawable(R.drawable.no_data_shangpin), getString(R.string.no_data_shangpin));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getList(), the same list the adapter was built with in setAdapter. Its
        // elements are cast to Table1Bean, the element type of the list that parseList returns.
        CapExchangeProductVO.Table1Bean item = (CapExchangeProductVO.Table1Bean) getList().get(position);
        gotoProductDetail(item.getProductVariantID());
    }
}
