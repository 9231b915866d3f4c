/*
 * Builds the top section of the home list: a banner carousel, an optional section image above a
 * grid of buttons, and the grid itself. The constructor wires the click handlers and the grid
 * adapter once. setData runs on every bind and clears and refills the two item lists those
 * handlers read. The banner list is cut down to items that have an image, capped by the entity's
 * max item count. A tap on a banner page or grid cell calls gotoProductDetail when the item has a
 * variant ID, otherwise dispatches its navigation URL, and then records an event through
 * UMonUtils.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.BannerImageLoader;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomeItemHeadEntityA;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

//首页头部Banner
public class HomeItemHeadViewA extends MyAdapterItemLayout<DisplayableItemEntity> {


    private final Banner banner_home;
    private final GridView gv_home_type_a;
    private final MyAdapter<HeadGridItemView, HomePageTable1> adapter;
    /**
     * Owned by this view and refilled on every bind. The banner listener reads it by page index.
     */
    List<HomePageTable1> homePageTable1TOBannerImage = new ArrayList<>();
    /**
     * The same list instance the grid adapter was built with, so setData changes it in place and
     * notifies the adapter instead of replacing it.
     */
    List<HomePageTable1> homePageTable1TOGridButton = new ArrayList<>();
    private final RelativeLayout rl_gv_home_type_a_top;
    private final ImageView iv_gv_home_type_a_top;
    private final Context context;

    public HomeItemHeadViewA(@NonNull Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.item_home_list_type_a, this);
        banner_home = findViewById(R.id.banner_home);
        gv_home_type_a = findViewById(R.id.gv_home_type_a);
        rl_gv_home_type_a_top = findViewById(R.id.rl_gv_home_type_a_top);
        iv_gv_home_type_a_top = findViewById(R.id.iv_gv_home_type_a_top);
        banner_home.setImageLoader(new BannerImageLoader());
        banner_home.setIndicatorGravity(BannerConfig.CENTER);
        banner_home.setOnBannerListener(i -> {
            // The index comes from the banner's image list, which drops items with an empty image
            // path. setData keeps this list limited to the same items, so the index matches.
            HomePageTable1 homePageTable1 = homePageTable1TOBannerImage.get(i);
            // A non-empty variant ID takes priority. The navigation URL is used only when the ID
            // is empty.
            if (!TextUtils.isEmpty(homePageTable1.getProductVariantID())) {
                String productVariantID = homePageTable1.getProductVariantID();
                String promotionID = homePageTable1.getPromotionID();
                String promotionItemID = homePageTable1.getPromotionItemID();
                PopADCommandDealer.gotoProductDetail(getContext(), productVariantID, promotionID, promotionItemID);
            } else {
                String itemNavigationUrl = homePageTable1.getItemNavigationUrl();
                // The cast requires the hosting context to be a BaseActivity.
                PopADCommandDealer.dealWithCommandFull((BaseActivity) context, itemNavigationUrl);
            }
            UMonUtils.UMonEvent(this.context, UMonUtils.HPBanner(), homePageTable1.getItemNavigationUrl(), homePageTable1.getItemName());
        });
        adapter = new MyAdapter<>(context, homePageTable1TOGridButton, HeadGridItemView.class, HomePageTable1.class);
        gv_home_type_a.setAdapter(adapter);
        gv_home_type_a.setOnItemClickListener((adapterView, view, i, l) -> {
            // The item is cast to HomePageTable1, the element type the adapter was created with.
            HomePageTable1 item = (HomePageTable1) adapterView.getAdapter().getItem(i);
            if (!TextUtils.isEmpty(item.getProductVariantID())) {
                String productVariantID = item.getProductVariantID();
                String promotionID = item.getPromotionID();
                String promotionItemID = item.getPromotionItemID();
                PopADCommandDealer.gotoProductDetail(getContext(), productVariantID, promotionID, promotionItemID);
            } else {
                String itemNavigationUrl = item.getItemNavigationUrl();
                PopADCommandDealer.dealWithCommandFull((BaseActivity) context, itemNavigationUrl);
            }
            UMonUtils.UMonEvent(this.context, UMonUtils.HPCategory(), item.getItemNavigationUrl(), item.getItemName());
        });
        setbannerMargin(banner_home);
    }

    @Override
    public void setData(DisplayableItemEntity data, int position, ViewGroup parent) {
        HomeItemHeadEntityA homeItemHeadEntityA = (HomeItemHeadEntityA) data;
        if (!TextUtils.isEmpty(homeItemHeadEntityA.getSectionImagePath())) {
            HomeItemDisplayView.loadImage(context,homeItemHeadEntityA.getSectionImagePath(), iv_gv_home_type_a_top);
        } else {
            // Resource 0 clears any image left by an earlier bind of this reused view.
            iv_gv_home_type_a_top.setImageResource(0);
            requestLayout();
        }
        // The listener is replaced on every bind so it captures the current entity. The tap is
        // recorded with an empty item name.
        iv_gv_home_type_a_top.setOnClickListener(view -> {
            String navigationUrl = homeItemHeadEntityA.getNavigationUrl();
            PopADCommandDealer.dealWithCommandFull((BaseActivity) context, navigationUrl);
            UMonUtils.UMonEvent(context, UMonUtils.HPCategory(), navigationUrl, "");
        });
        // A null or non-numeric count makes Integer.valueOf throw. The exception is swallowed and
        // maxCount stays 0, which below means no cap.
        String number = homeItemHeadEntityA.getMaxItemCount();
        int maxCount = 0;
        try {
            maxCount = Integer.valueOf(number);
        } catch (Exception e) {

        }
        // Cleared first so items from an earlier bind never carry over.
        homePageTable1TOBannerImage.clear();
        if (null != homeItemHeadEntityA.getHomePageTable1TOBannerImage()) {
            banner_home.setVisibility(View.VISIBLE);
            homePageTable1TOBannerImage.addAll(homeItemHeadEntityA.getHomePageTable1TOBannerImage());
        } else {
            banner_home.setVisibility(View.GONE);
        }
        List<Object> list = new ArrayList<>();
        List<HomePageTable1> shownItems = new ArrayList<>();
        // Only items with an image path become pages. A maxCount of 0 or less means no cap,
        // exactly 1 caps at 5 pages, and 2 or more caps at that many. For example, maxCount 3 with
        // six imaged items stops after the third, and maxCount 1 stops after the fifth.
        for (HomePageTable1 homePageTable1 : homePageTable1TOBannerImage) {
            String itemImagePath = homePageTable1.getItemImagePath();
            if (!TextUtils.isEmpty(itemImagePath)) {
                list.add(itemImagePath);
                shownItems.add(homePageTable1);
                if (maxCount > 0) {
                    if (maxCount < 2) {
                        if (list.size() == 5) {
                            break;
                        }
                    } else if (list.size() == maxCount) {
                        break;
                    }
                }
            }
        }
        homePageTable1TOBannerImage.clear();
        homePageTable1TOBannerImage.addAll(shownItems);
        // This check decides the banner's final visibility, overriding the earlier null check. A
        // banner list that is present but has no image paths still hides the banner.
        if (list.size() > 0) {
            banner_home.update(list);
            banner_home.start();
            banner_home.setVisibility(VISIBLE);
        } else {
            banner_home.setVisibility(GONE);
        }
        homePageTable1TOGridButton.clear();
        if (null != homeItemHeadEntityA.getHomePageTable1TOGridButton()) {
            gv_home_type_a.setVisibility(View.VISIBLE);
            homePageTable1TOGridButton.addAll(homeItemHeadEntityA.getHomePageTable1TOGridButton());
            // More than 9 buttons give 5 columns, otherwise 4. For example, 10 buttons fill two
            // rows of 5, and 8 fill two rows of 4.
            if (homeItemHeadEntityA.getHomePageTable1TOGridButton().size() > 9) {
                gv_home_type_a.setNumColumns(5);
            } else {
                gv_home_type_a.setNumColumns(4);
            }
        } else {
            gv_home_type_a.setVisibility(View.GONE);
        }
        // Runs even when the grid list is null, so an emptied list also clears old cells.
        adapter.notifyDataSetChanged();
        gv_home_type_a.requestLayout();
    }

    /**
     * Pulls the view up with a negative top margin of 6.4% of the screen width, truncated toward
     * zero. On a 1080 px screen that is -(int)69.12 = -69 px. Params that are not margin params
     * are wrapped in new MarginLayoutParams so a margin can be set.
     */
    public void setbannerMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(0, -(int)(ToolsUtil.getScreenWidth(context) * 0.064), 0, 0);
        view.setLayoutParams(marginLayoutParams);
        view.requestLayout();
    }
}
