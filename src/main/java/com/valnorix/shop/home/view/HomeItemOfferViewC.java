/*
 * Shows the recommended section: a clickable title with its image, an optional clickable ad image,
 * and two horizontal lists, one of products and one of brands. Each list is a field shared by
 * reference with its RecyclerView adapter, so setData clears and refills it in place and then
 * notifies that adapter. setData also stores the entity that onClick later reads to find the
 * tapped URL, so clicks rely on a prior bind. Only URLs starting with the custom scheme prefix are
 * dispatched as commands, while every click is recorded through UMonUtils.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.common.view.MyRecyclerAdapter;
import com.valnorix.shop.common.view.RecyclerViewNoBugLinearLayoutManager;
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomeItemOfferEntityC;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.ArrayList;
import java.util.List;

//首页推荐
public class HomeItemOfferViewC extends MyAdapterItemLayout<DisplayableItemEntity> implements View.OnClickListener {


    /**
     * Backing list of productAdapter, changed in place and never reassigned; brandEntityList
     * serves brandAdapter the same way.
     */
    private final List<HomePageTable1> productEntityList = new ArrayList<>();
    private final List<HomePageTable1> brandEntityList = new ArrayList<>();
    private final TextView tv_home_item_osusume_name;
    private final ImageView iv_home_item_osusume_image, iv_title;
    private final RecyclerView hlv_osusume_products;
    private final RecyclerView hlv_osusume_brands;
    private final MyRecyclerAdapter<OfferProductView, HomePageTable1> productAdapter;
    private final MyRecyclerAdapter<OfferBrandView, HomePageTable1> brandAdapter;
    private Context context;
    private HomeItemOfferEntityC entity;

    public HomeItemOfferViewC(@NonNull Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.item_home_list_type_c, this);
        tv_home_item_osusume_name = findViewById(R.id.tv_home_item_osusume_name);
        iv_home_item_osusume_image = findViewById(R.id.iv_home_item_osusume_image);
        iv_title = findViewById(R.id.iv_title);
        hlv_osusume_products = findViewById(R.id.hlv_osusume_products);
        hlv_osusume_brands = findViewById(R.id.hlv_osusume_brands);
        // Both lists scroll horizontally, in normal (not reversed) order.
        hlv_osusume_products.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hlv_osusume_brands.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        productAdapter = new MyRecyclerAdapter<>(context, productEntityList, OfferProductView.class, HomePageTable1.class);
        brandAdapter = new MyRecyclerAdapter<>(context, brandEntityList, OfferBrandView.class, HomePageTable1.class);
        hlv_osusume_products.setAdapter(productAdapter);
        hlv_osusume_brands.setAdapter(brandAdapter);
        // Only the title text and the ad image take clicks, and both route to onClick.
        tv_home_item_osusume_name.setOnClickListener(this);
        iv_home_item_osusume_image.setOnClickListener(this);
    }

    @Override
    public void setData(DisplayableItemEntity data, int position, ViewGroup parent) {
        entity = (HomeItemOfferEntityC) data;
        entity.getDataHomePageTable1();
        // With no title table, the title text and image keep whatever an earlier bind set.
        if (null != entity.getHomePageTableTitle()) {
            tv_home_item_osusume_name.setText(entity.getHomePageTableTitle().getSectionTitle());
            HomeItemDisplayView.loadImage(getContext(),entity.getHomePageTableTitle().getSectionImagePath(),iv_title);
        }
        if (entity.getHomePageTableAD() != null) {
            HomeItemDisplayView.loadImage(getContext(),entity.getHomePageTableAD().getSectionImagePath(), iv_home_item_osusume_image);
            iv_home_item_osusume_image.setVisibility(View.VISIBLE);
        } else {
            // A missing ad always hides the image. When IsAll is not 1, a missing list leaves the
            // view's previous visibility in place, and the lists were already cleared.
            iv_home_item_osusume_image.setVisibility(View.GONE);
        }
        productEntityList.clear();
        // A null or empty product list counts as no products.
        if (null != entity.getProductListHomePageTable1() && entity.getProductListHomePageTable1().size() > 0) {
            hlv_osusume_products.setVisibility(View.VISIBLE);
            productEntityList.addAll(entity.getProductListHomePageTable1());
            // Notified in both branches, so clearing the list always refreshes the adapter.
            productAdapter.notifyDataSetChanged();
        } else {
            productAdapter.notifyDataSetChanged();
            // Only an IsAll value of 1 hides the product list.
            if (entity.getIsAll() == 1) {
                hlv_osusume_products.setVisibility(View.GONE);
            }
        }
        brandEntityList.clear();
        if (null != entity.getBrandListHomePageTable1() && entity.getBrandListHomePageTable1().size() > 0) {
            hlv_osusume_brands.setVisibility(View.VISIBLE);
            brandEntityList.addAll(entity.getBrandListHomePageTable1());
            brandAdapter.notifyDataSetChanged();
        } else {
            brandAdapter.notifyDataSetChanged();
            if (entity.getIsAll() == 1) {
                hlv_osusume_brands.setVisibility(View.GONE);
            }
        }
        // Re-measures after the list and image visibility changes above.
        requestLayout();
    }

    @Override
    public void onClick(View view) {
        // Stays empty for any other view id, so the event below is recorded with an empty URL.
        String url = "";
        switch (view.getId()) {
            case R.id.iv_home_item_osusume_image:
                // The ad image is hidden whenever the ad table is missing, so it exists here.
                url = entity.getHomePageTableAD().getNavigationUrl();
                break;
            case R.id.tv_home_item_osusume_name:
                // A null title leaves url empty: nothing is dispatched, but the click is still
                // recorded.
                if (entity.getHomePageTableTitle() != null) {
                    url = entity.getHomePageTableTitle().getNavigationUrl();
                }
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            // Only this scheme prefix is dispatched. replace removes every occurrence of the
            // prefix, and the rest goes to dealWithCommand. Any other URL does nothing beyond the
            // event below.
            if (url.startsWith("pxjhmall://")) {
                PopADCommandDealer.dealWithCommand((BaseActivity) context, url.replace("pxjhmall://", ""));
            }
        }
        // Recorded on every click, whether dispatched or not.
        UMonUtils.UMonEvent(context,UMonUtils.HPRecommend(),url,"");
    }
}
