package com.valnorix.shop.user.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.service.MallClubService;
import com.valnorix.shop.user.vo.MapVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择领取门店：列出可领取该礼品的门店（WhichOne 0 积分礼品按 GiftID，1 俱乐部权益按 ProductClubGiftID），
 * 点击后以 RESULT_OK 返回，"data" 为所选门店 MapVO。
 */
public class SelectStoreActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    BaseQuickAdapter<MapVO, BaseViewHolder> adapter;
    /**
     * The adapter holds this list object, so reloads clear and refill it in place instead of
     * replacing it.
     */
    List<MapVO> storeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        initViews();
        loadData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.select_store_recyclerview);
        adapter = new BaseQuickAdapter<MapVO, BaseViewHolder>(R.layout.item_select_store, storeList) {
            @Override
            protected void convert(BaseViewHolder helper, MapVO item) {
                helper.setText(R.id.select_store_name_tv, item.getDepartmentName());
                helper.setText(R.id.select_store_address_tv, getString(R.string.store_address) + item.getAddress());
                helper.setText(R.id.select_store_phone_tv, getString(R.string.store_phone) + item.getOfficePhone());
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Any WhichOne other than 1 takes the points-gift path.
        int whichOne = getIntent().getIntExtra("WhichOne", 0);
        List<NameValuePair> params = new ArrayList<>();
        AjaxUtilCallBackListener listener = new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                HideLoadingDialog();
                // The list is cleared before the code is checked, so a failed reply shows the
                // empty view rather than old rows.
                storeList.clear();
                // Code 1 means success. Any other code shows the server's message and leaves the
                // list empty.
                if (result.getCode() == 1 && result.getData() != null) {
                    JsonElement table = result.getData().get("Table");
                    // A missing or non-array Table leaves the list empty.
                    if (table != null && table.isJsonArray()) {
                        List<MapVO> stores = AppConstant.GSON.fromJson(table, new TypeToken<List<MapVO>>() {
                        }.getType());
                        storeList.addAll(stores);
                    }
                } else {
                    toast(result.getMessage());
                }
                // The adapter shows this empty view only while the list holds no rows.
                setEmptyView();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取门店失败");
                // On failure the list is neither cleared nor refreshed, so rows from an earlier
                // load would remain.
                setEmptyView();
            }
        };
        ShowLoadingDialog(this);
        if (whichOne == 1) {
            String productClubGiftID = getIntent().getStringExtra("ProductClubGiftID");
            // A missing ProductClubGiftID is sent as an empty string.
            params.add(new BasicNameValuePair("ProductClubGiftID", productClubGiftID == null ? "" : productClubGiftID));
            MallClubService.getProductClubGiftStoreListUrl(params, listener);
        } else {
            // A missing GiftID is sent as "0".
            params.add(new BasicNameValuePair("GiftID", "" + getIntent().getIntExtra("GiftID", 0)));
            MallClubService.getCustomerPointGiftStoreList(params, listener);
        }
    }

    private void setEmptyView() {
        // The casts pick the (Context, Drawable) constructor.
        CommonEmptyView emptyView = new CommonEmptyView((Context) this, (Drawable) null);
        emptyView.setTextStyle(false, 22, getResources().getColor(R.color.grey888), "暂无可领取的门店");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The chosen store goes back as a Serializable MapVO under "data".
        intent.putExtra("data", storeList.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
