/*
 * Shows a searchable, sortable and paged list of products, with a cart badge and in-row add and
 * remove buttons. It opens either by keyword, from the intent's "keyword" extra, or by coupon
 * code, from "promotionCouponCode". In both modes one ProductServiceImpl and its list callback are
 * created once. Every later request (new search, sort change, pull-to-refresh, load-more) reuses
 * that service and the shared searchParameter, and each response reaches bindProduct. bindProduct
 * then asks for stock for all loaded rows. When stock arrives, hasStockData is set, and the
 * adapter uses it to enable the add, pre-order and promotion controls. Cart quantities per row are
 * read from the server-cart list in AppStatic and from the local cart database.
 */
package com.valnorix.shop.product.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.animutil.AddToCartAnime;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.NetUtils;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.StringUtils;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.refresh.MallLoadMoreView;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.product.service.LocalSearchKeyService;
import com.valnorix.shop.product.service.LocalSearchKeyServiceImpl;
import com.valnorix.shop.product.service.OnPerOrderBuyClickListener;
import com.valnorix.shop.product.service.OnStockNotEnoughClickListener;
import com.valnorix.shop.product.service.ProductServiceGetListCallBackListener;
import com.valnorix.shop.product.service.ProductServiceImpl;
import com.valnorix.shop.product.service.ProductServiceProductStockCallBackListener;
import com.valnorix.shop.product.vo.CustomerDiscountRate;
import com.valnorix.shop.product.vo.OrderByEnum;
import com.valnorix.shop.product.vo.ProductListPagerVO;
import com.valnorix.shop.product.vo.ProductListUUStockVO;
import com.valnorix.shop.product.vo.ProductSearchParameter;
import com.valnorix.shop.product.vo.ProductVO;
import com.valnorix.shop.product.vo.SortDirectionEnum;
import com.valnorix.shop.user.handler.MySuggestionActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.view.BrandClubProductIOnClickListener;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 搜索结果页
 */
public class ProductSearchResultActivity extends BaseActivity implements
    OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Simple class name, kept as a log tag.
     */
    static final String tag = ProductSearchResultActivity.class.getSimpleName();

    /**
     * 返回值常量
     */
    private static final int GOTOCART = 0;
    /**
     * 关键字
     */
    String keyword = "";

    /**
     * Text colours for the three sort tabs: the active tab gets selectedColor and the other two
     * get unselectedColor. Both are resolved in onCreate.
     */
    int selectedColor;
    int unselectedColor;
    int keyColor;

    EditText etSearchKey;
    ImageView ivLeft;
    private TextView tv_titel;
    TextView tvSearch;
    private ImageView iv_clear_text;
    private TextView tv_order_by_general;
    private LinearLayout ll_order_by_price;
    private CheckBox tv_order_by_price;
    private TextView tv_order_by_sales;
    /**
     * Three end-icons for the price tab: neutral, ascending and descending. changePriceTvState
     * swaps them in to follow the tab's tag state.
     */
    private Drawable order_by_price;
    private Drawable order_by_price_up;
    private Drawable order_by_price_down;

    /**
     * 是否有库存数据
     */
    private boolean hasStockData = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView productRecyclerView;
    private ProgressBar pb;

    private static final int pullToRefreshStop = 1234;

    protected boolean isScroll;

    /**
     * Stores non-empty search keywords as local search history. doSearch uses it after each
     * search.
     */
    LocalSearchKeyService localSearchKeyService;

    /**
     * Rebuilt by setRecyclerViewAdapter on each list/grid toggle. It always wraps the same
     * listProduct list, so no loaded rows are lost.
     */
    ProductListAdapter productListAdapter;
    /**
     * 类型 1关键字搜索 2，使用优惠卷优惠代码搜索
     */
    private int type = 0;
    /**
     * 优惠卷优惠代码
     */
    private String couponCode;
    private ImageView changeListStateImg;
    /**
     * True shows a one-column list with item_product, false shows a two-column grid with
     * item_product_grid. It starts as false, so the screen opens in grid mode.
     */
    boolean isListOrGrid = false;
    private RelativeLayout rlcart_layout;
    private EditText tvCartNum;
    private ImageView imgCart_icon;

    protected AlertDialog.Builder builderConfirmLeft;
    protected long promotionItemID;
    protected long productVariantID;
    protected long promotionID;
    /**
     * Set to null in onResume and created again lazily by loadCartData, so each resume reads the
     * cart through a fresh service instance.
     */
    private LocalCartServiceImpl localCartService;
    /**
     * Cart rows held on the server side, taken from AppStatic.ListServerCartItemProduct by
     * loadCartData. It may be null, so convert checks it before looping.
     */
    private List<LocalCartItemProduct> stat_list;
    /**
     * Cart rows from the local database, loaded by loadCartData. convert adds their quantities to
     * the server-side ones for each row.
     */
    private List<LocalCartItemProduct> db_list;

    /**
     * Only replaces the badge text. Unlike getCartNum, it leaves the badge visibility and the cart
     * icon as they are.
     */
    public void getCartNumNoNotify(String num) {
        tvCartNum.setText(num);
    }

    /**
     * Builds the views and sort tabs, then sets the adapter before any data exists. It then reads
     * the intent to choose keyword mode (type 1) or coupon mode (type 2). With neither extra, type
     * stays 0 and no request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search_result);
        selectedColor = getResources().getColor(R.color.yellow_2);
        unselectedColor = getResources().getColor(R.color.grey333);
        localSearchKeyService = new LocalSearchKeyServiceImpl(this);
        pb = (ProgressBar) findViewById(R.id.pb);
        tv_order_by_general = (TextView) findViewById(R.id.tv_order_by_general);
        ll_order_by_price = (LinearLayout) findViewById(R.id.ll_order_by_price);
        tv_order_by_price = (CheckBox) findViewById(R.id.tv_order_by_price);
        tv_order_by_sales = (TextView) findViewById(R.id.tv_order_by_sales);
        tv_order_by_general.setOnClickListener(this);
        tv_order_by_price.setOnClickListener(this);
        ll_order_by_price.setOnClickListener(this);
        tv_order_by_sales.setOnClickListener(this);
        order_by_price_down = ContextCompat.getDrawable(this, R.drawable.category_price_down);
        order_by_price_up = ContextCompat.getDrawable(this, R.drawable.category_price_up);
        order_by_price = ContextCompat.getDrawable(this, R.drawable.category_price);
        // Tag 0 marks the price tab as unsorted. The price-tab click handler cycles this tag
        // through 1 and 2.
        tv_order_by_price.setTag(0);
        changePriceTvState(order_by_price);

        iv_clear_text = (ImageView) findViewById(R.id.iv_clear_text);
        iv_clear_text.setOnClickListener(this);

        changeListStateImg = (ImageView) findViewById(R.id.change_list_state_img);
        changeListStateImg.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        productRecyclerView = (RecyclerView) findViewById(R.id.rv_product_list);
        etSearchKey = (EditText) findViewById(R.id.etSearchKey);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tv_titel = (TextView) findViewById(R.id.tv_titel);
        tvSearch = (TextView) findViewById(R.id.tvSearch);

        rlcart_layout = (RelativeLayout) findViewById(R.id.rlcart_layout);
        rlcart_layout.setOnClickListener(this);
        tvCartNum = (EditText) findViewById(R.id.tvCartNum);
        imgCart_icon = (ImageView) findViewById(R.id.imgCart_icon);

        // A search runs only when the action id equals KeyEvent.KEYCODE_UNKNOWN. Returning false
        // leaves the editor's own action handling in place.
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == KeyEvent.KEYCODE_UNKNOWN) {
                    doSearch();
                }
                return false;
            }

        });

        ivLeft.setOnClickListener(this);

        tvSearch.setOnClickListener(this);
        keyColor = getResources().getColor(R.color.grey999);

        // The keyword field is still empty at this point. The intent's keyword is written into the
        // box again below, once it is read.
        etSearchKey.setText(keyword);

        // Must exist before setRecyclerViewAdapter runs, because the adapter keeps this list as
        // its data set and bindProduct fills it in place.
        listProduct = new ArrayList<>();
        ///设置刷新样式
        refreshLayout.setRefreshHeader(new MallRefreshHeader(this));
        refreshLayout.setOnRefreshListener(this);
        setRecyclerViewAdapter();
        // 获取数据
        Intent data = getIntent();

        // The keyword extra wins when both extras are present. In keyword mode the first request
        // is sent even for an empty keyword; only the analytics event is skipped and a prompt is
        // shown.
        if (data.hasExtra("keyword")) {
            type = 1;
            keyword = data.getStringExtra("keyword");
            etSearchKey.setText(keyword);
            forKeyword();
            if (keyword.length() > 0) {
                //// V2_ProductSearch	产品检索
                UMonUtils.UMonEvent(ProductSearchResultActivity.this, "V2_ProductSearch", "", keyword);
            } else {
                toast("请填写关键词");
            }
        } else if (data.hasExtra("promotionCouponCode")) {
            couponCode = data.getStringExtra("promotionCouponCode");
            // Coupon mode hides the sort bar, so the sort clicks below are only reachable in
            // keyword mode.
            findViewById(R.id.ll_filter).setVisibility(View.GONE);
            type = 2;
            etSearchKey.setHint("在结果中搜索");
            forCouponCode();
        }
    }


    /**
     * Refreshes the cart badge and reloads both cart lists on every return to this screen. The
     * adapter is then redrawn so each row's quantity reflects cart changes made on other screens.
     */
    @Override
    protected void onResume() {
        localCartService = null;
        getCartNum();
        loadCartData();
        if (productListAdapter != null) {
            // A full redraw makes convert run again for the visible rows, and convert reads the
            // cart lists that loadCartData just refreshed.
            productListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Central click handler for the sort tabs, clear button, layout toggle, back, search and cart.
     * Each sort tab first updates the three tab colours and the price icon. It then resets to page
     * 1, sends the request through the shared callback, shows the progress bar and scrolls to the
     * top.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_text:                                //清除文字
                etSearchKey.setText("");
                break;
            case R.id.tv_order_by_general:                                //综合
                tv_order_by_general.setTextColor(selectedColor);
                tv_order_by_price.setTextColor(unselectedColor);
                tv_order_by_sales.setTextColor(unselectedColor);
                tv_order_by_price.setTag(0);
                changePriceTvState(order_by_price);
                // Clearing both orderBy and sort asks for the server's default order.
                // The request starts again from page 1.
                searchParameter.setPageIndex(1);
                searchParameter.setOrderBy(null);
                searchParameter.setSort(null);
                // The sort options always go through the keyword search endpoint, which matches
                // that the sort bar is only visible in keyword mode.
                productService.productSearch_v1(searchParameter);
                pb.setVisibility(View.VISIBLE);
                if (productRecyclerView != null) {
                    productRecyclerView.scrollToPosition(0);
                }
                break;
            case R.id.ll_order_by_price:                                //价格
            case R.id.tv_order_by_price:
                tv_order_by_general.setTextColor(unselectedColor);
                tv_order_by_price.setTextColor(selectedColor);
                tv_order_by_sales.setTextColor(unselectedColor);
                // The tag holds the price sort state: 0 unsorted, 1 ascending, 2 descending. Each
                // tap moves 0→1, 1→2 and 2→1, so the first tap sorts ascending and later taps
                // alternate. Example: three taps give ASC, DESC, ASC.
                int index = (int) tv_order_by_price.getTag();
                switch (index) {
                    case 0:
                        tv_order_by_price.setTag(1);
                        changePriceTvState(order_by_price_up);
                        searchParameter.setSort(SortDirectionEnum.ASC);
                        break;
                    case 1:
                        tv_order_by_price.setTag(2);
                        changePriceTvState(order_by_price_down);
                        searchParameter.setSort(SortDirectionEnum.DESC);
                        break;
                    case 2:
                        tv_order_by_price.setTag(1);
                        changePriceTvState(order_by_price_up);
                        searchParameter.setSort(SortDirectionEnum.ASC);
                        break;
                }
                searchParameter.setPageIndex(1);
                // Price sorting orders by retail unit price in the direction chosen above.
                searchParameter.setOrderBy(OrderByEnum.RetailUnitPrice);
                productService.productSearch_v1(searchParameter);
                pb.setVisibility(View.VISIBLE);
                if (productRecyclerView != null) {
                    productRecyclerView.scrollToPosition(0);
                }
                break;
            case R.id.tv_order_by_sales:                                //销量
                tv_order_by_general.setTextColor(unselectedColor);
                tv_order_by_price.setTextColor(unselectedColor);
                tv_order_by_sales.setTextColor(selectedColor);
                // Leaving the price tab resets its state to 0, so the next price tap starts again
                // with ascending.
                tv_order_by_price.setTag(0);
                changePriceTvState(order_by_price);
                searchParameter.setPageIndex(1);
                // Sales sorting is always by quantity, highest first.
                searchParameter.setOrderBy(OrderByEnum.Qty);
                searchParameter.setSort(SortDirectionEnum.DESC);
                productService.productSearch_v1(searchParameter);
                pb.setVisibility(View.VISIBLE);
                if (productRecyclerView != null) {
                    productRecyclerView.scrollToPosition(0);
                }
                break;
            case R.id.change_list_state_img:                                //列表展示切换
                if (isListOrGrid) {
                    isListOrGrid = false;
                    changeListStateImg.setImageResource(R.drawable.category_list_state);
                } else {
                    isListOrGrid = true;
                    changeListStateImg.setImageResource(R.drawable.category_grid_state);
                }
                // Rebuilds the adapter and layout manager for the new mode. The rows stay loaded
                // and the scroll position is kept.
                setRecyclerViewAdapter();
                break;
            case R.id.ivLeft:
                onBackPressed();
                break;
            case R.id.tvSearch:                                        //搜索
                doSearch();
                break;
            case R.id.rlcart_layout:                                            //购物车
                // A logged-out user is sent to login with request code GOTOCART, and
                // onActivityResult opens the cart when login returns RESULT_OK.
                if (AppStatic.isLogined()) {
                    gotoOther(MyCartActivity.class);
                } else {
                    gotoOtherForResult(UserLoginActivity2.class, GOTOCART);
                }
                break;
        }
    }

    /**
     * Only a RESULT_OK reply to the GOTOCART request opens the cart. Any other result simply
     * returns to this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GOTOCART:                                            //跳转到购物车
                    gotoOther(MyCartActivity.class);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the row layout and layout manager from isListOrGrid, then creates a new adapter over
     * the shared listProduct. It wires the click, load-more and empty-view handlers, and swaps the
     * adapter in while keeping the first fully visible row in view.
     */
    private void setRecyclerViewAdapter() {
        LinearLayoutManager mLayoutManager;

        int layoutRes;
        if (isListOrGrid) {

            layoutRes = R.layout.item_product;
            mLayoutManager = new WrapContentLinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);

        } else {
            layoutRes = R.layout.item_product_grid;
            // A two-column grid. The adapter's convert uses even and odd positions to put a 1dp
            // margin on the inner side of each column.
            mLayoutManager = new WrapContentGridLayoutManager(this, 2);
        }
        productListAdapter = new ProductListAdapter(layoutRes, listProduct);
        productListAdapter.setOnItemClickListener(this);
        productListAdapter.setOnItemChildClickListener(this);
        productListAdapter.setOnLoadMoreListener(this, productRecyclerView);
        productListAdapter.setLoadMoreView(new MallLoadMoreView());
        // Shown while the list is empty. Its button opens the suggestion screen so a user can
        // report a product they could not find.
        CommonEmptyView emptyView = new CommonEmptyView(this,
                getResources().getDrawable(R.drawable.no_data_shangpin), getString(R.string.no_data_shangpin));
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.showNodataBtn("点击这里告诉我们", new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOther(MySuggestionActivity.class);
            }
        });
        productListAdapter.setEmptyView(emptyView);
        // Read from the old layout manager before it is replaced. On the first call there is none
        // yet, so the position stays 0. Both managers built here are LinearLayoutManager subtypes,
        // so the cast holds for the grid too.
        int firstVisibleItemPosition = 0;
        if (productRecyclerView.getLayoutManager() != null) {
            firstVisibleItemPosition = ((LinearLayoutManager) productRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }
        productRecyclerView.setLayoutManager(mLayoutManager);
        productRecyclerView.setAdapter(productListAdapter);
        // Scrolls the new layout to the row that was first fully visible before the switch, so
        // toggling list and grid does not jump back to the top.
        productRecyclerView.scrollToPosition(firstVisibleItemPosition);
    }

    /**
     * 获取购物车的数量
     */
    public void getCartNum() {
        // Reflects AppStatic.Cart_Num on the badge. At 0 the badge is hidden and shows "0".
        // Otherwise it shows the count. The icon is the filled cart only when the count is above
        // 0, so a negative count also shows the empty icon.
        if (AppStatic.Cart_Num == 0) {
            tvCartNum.setText("0");
            tvCartNum.setVisibility(View.GONE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num <= 0 ? R.drawable.home_cart : R.drawable.home_cart_1);
        } else {
            tvCartNum.setText("" + AppStatic.Cart_Num);
            tvCartNum.setVisibility(View.VISIBLE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num <= 0 ? R.drawable.home_cart : R.drawable.home_cart_1);
        }
    }

    /**
     * Created by forKeyword or forCouponCode, which also set its list callback. doSearch, sort
     * clicks, refresh and load-more all reuse this instance.
     */
    ProductServiceImpl productService;

    /**
     * Every loaded row across all pages. bindProduct clears it for page 1 and appends for later
     * pages, and the stock callback writes stock into these same objects.
     */
    List<ProductVO> listProduct;
    /**
     * The most recent list response. onLoadMoreRequested reads its page index and row count to
     * decide whether another page exists.
     */
    ProductListPagerVO listPagerVO;
    /**
     * Shared request state. Sort clicks, refresh and load-more change its page, order and category
     * flag in place, while doSearch replaces it with a new object.
     */
    ProductSearchParameter searchParameter;

    /**
     * 关键字页面进入
     */
    private void forKeyword() {
        // Keyword mode setup. It registers the list callback once, then asks for page 1 with
        // category selection turned on, behind a loading dialog.
        productService = new ProductServiceImpl();
        // Both outcomes stop every loading indicator: progress bar, pull-to-refresh, load-more
        // footer and dialog. This is needed because any of them may have started the request that
        // is now finishing.
        productService
                .setServiceGetListCallBackListener(new ProductServiceGetListCallBackListener() {
                    @Override
                    public void onSuccess(
                            ResultBusinessVO<ProductListPagerVO> result) {
                        pb.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        productListAdapter.loadMoreComplete();
                        HideLoadingDialog();
                        if (result.isSuccess()) {
                            listPagerVO = result.getData();
                            // Stock data from an earlier load no longer covers the rows about to
                            // be bound. Clearing the flag keeps the add and pre-order controls off
                            // until the new stock request succeeds.
                            hasStockData = false;
                            bindProduct(listPagerVO.getListProduct(),
                                    listPagerVO.getPageIndex());
                        } else {
                            toast("检索失败");
                        }
                        productListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ServiceException exception) {
                        pb.setVisibility(View.GONE);
                        HideLoadingDialog();
                        refreshLayout.finishRefresh();
                        productListAdapter.loadMoreComplete();
                        toast("检索失败");
                        exception.printStackTrace();
                    }
                });

        searchParameter = new ProductSearchParameter();
        searchParameter.setKeyword(keyword);
        searchParameter.setPageIndex(1);
        // Category selection is asked for only on this first request. Refresh and load-more switch
        // it off.
        searchParameter.setIsSelectCategory(true);
        ShowLoadingDialog(this);
        productService.productSearch_v1(searchParameter);
    }

    /**
     * 优惠代码页面进入
     */
    private void forCouponCode() {
        // Coupon mode setup. It has the same callback shape as forKeyword, but it also fills the
        // coupon title line and sends requests to the coupon-code list endpoint.
        productService = new ProductServiceImpl();
        productService
                .setServiceGetListCallBackListener(new ProductServiceGetListCallBackListener() {
                    @Override
                    public void onSuccess(
                            ResultBusinessVO<ProductListPagerVO> result) {
                        pb.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        productListAdapter.loadMoreComplete();
                        HideLoadingDialog();
                        if (result.isSuccess()) {
                            listPagerVO = result.getData();
                            tv_titel.setVisibility(View.VISIBLE);
                            // The face value is formatted with String2RMB. Without a minimum spend
                            // the title quotes only that value. Otherwise it reads as
                            // spend-min-then-subtract-face-value, with both amounts formatted.
                            String couponType = StringUtils.String2RMB(listPagerVO.getCouponType().getFaceValue());
                            String couponTypeUserLimit = listPagerVO.getCouponType().getMinSpending();
                            if (StringUtils.isEmpty(couponTypeUserLimit)) {
                                tv_titel.setText("以下商品满" + couponType + "元可以使用优惠券");
                            } else {
                                couponTypeUserLimit = StringUtils.String2RMB(couponTypeUserLimit);
                                tv_titel.setText("以下商品可以使用满" + couponTypeUserLimit + "减" + couponType + "优惠券");
                            }
                            // An empty page that arrives while rows are already shown means paging
                            // went past the end. A first page with no rows shows the empty view
                            // instead of this toast.
                            if (listPagerVO.getListProduct().size() == 0
                                    && listProduct.size() != 0) {
                                toast("已经是最后一页");
                            }
                            hasStockData = false;
                            bindProduct(listPagerVO.getListProduct(),
                                    listPagerVO.getPageIndex());
                        } else {
                            toast("检索失败");
                        }
                        productListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ServiceException exception) {
                        pb.setVisibility(View.GONE);
                        HideLoadingDialog();
                        refreshLayout.finishRefresh();
                        productListAdapter.loadMoreComplete();
                        toast("检索失败");
                        exception.printStackTrace();
                    }
                });

        // The keyword is still empty here, so the first coupon request lists every product for the
        // coupon. doSearch later narrows it with the keyword typed in the box.
        searchParameter = new ProductSearchParameter();
        searchParameter.setKeyword(keyword);
        searchParameter.setPromotionCouponCode(couponCode);
        searchParameter.setPageIndex(1);
        searchParameter.setIsSelectCategory(true);
        ShowLoadingDialog(this);
        productService.getListForCouponCode(searchParameter);
    }

    /**
     * 搜索
     */
    private void doSearch() {
        // Reads the box into a local variable, so the keyword field set from the intent is left
        // unchanged.
        String keyword = etSearchKey.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(etSearchKey);
        // A new parameter object is used, so any earlier sort order is not carried over. The
        // coupon code is copied in each time, which keeps coupon mode filtered after a search
        // within the results.
        searchParameter = new ProductSearchParameter();
        searchParameter.setKeyword(keyword);
        searchParameter.setPromotionCouponCode(couponCode);
        searchParameter.setPageIndex(1);
        searchParameter.setIsSelectCategory(true);
        ShowLoadingDialog(this);
        // Type 1 uses keyword search. Any other type goes to the coupon list endpoint.
        if (type == 1) {
            productService.productSearch_v1(searchParameter);
        } else {
            productService.getListForCouponCode(searchParameter);
        }
        // Only a non-empty keyword is written to local search history.
        if (!TextUtils.isEmpty(keyword)) {
            localSearchKeyService.save(keyword);
        }
    }

    /**
     * Merges one page of results into listProduct. Page 1 replaces the list, and any other page is
     * appended. After that, stock is requested for the whole list whenever it is non-empty.
     */
    private void bindProduct(List<ProductVO> newDataList, int index) {
        if (listProduct == null) {
            return;
        }
        // Example: a refresh or new sort returns pageIndex 1, so the old rows are cleared.
        // Load-more returns pageIndex 2 or higher, so rows are added after the existing ones.
        if (index == 1) {
            listProduct.clear();
        }

        listProduct.addAll(newDataList);
        // The stock request is skipped for an empty list, so getProductListUUStockData never
        // builds an empty id string.
        if (listProduct.size() > 0) {
            getProductListUUStockData();
        }
        productListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取列表项库存
     */
    private void getProductListUUStockData() {
        // Builds a comma-joined list of every loaded variant id, including earlier pages, so stock
        // is fetched for all rows again on each page.
        StringBuilder sb = new StringBuilder();
        for (ProductVO product : listProduct) {
            sb.append(product.getProductVariantID()).append(',');
        }
        // Drops the trailing comma. Example: ids 11 and 12 build "11,12," and become "11,12". This
        // needs at least one product, which bindProduct checks before calling.
        String productVariantIds = sb.substring(0, sb.length() - 1);
        productService.getProductListStockData(productVariantIds, new ProductServiceProductStockCallBackListener() {
            @Override
            public void onSuccess(List<ProductListUUStockVO> result, CustomerDiscountRate customerDiscountRate) {
                hasStockData = true;
                // The response may carry the customer's discount rate. It is stored on the
                // logged-in user, and convert uses it to compute member prices.
                if (customerDiscountRate != null && AppStatic.isLogined()) {
                    AppStatic.getUser().setDiscountRate(customerDiscountRate.getDiscountRate());
                }
                // Matches stock rows to products by variant id. If several products share a
                // variant id, each of them gets the same stock quantity.
                for (ProductListUUStockVO uuStockVO : result) {
                    for (ProductVO productVO : listProduct) {
                        if (productVO.getProductVariantID() == uuStockVO.getProductVariantID()) {
                            productVO.setUUStockQty(uuStockVO.getUUStockQty());
                        }
                    }
                }
                productListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ServiceException exception) {
                toast("获取库存数据失败");
            }
        });
    }

    /**
     * Binds one ProductVO into a list or grid row. Row size depends on isListOrGrid. Which of the
     * add/minus control, promotion button and pre-order button shows depends on tips, the pop
     * flag, stock and hasStockData. The quantity shown sums the server and local cart entries for
     * the product.
     */
    public class ProductListAdapter extends
            BaseQuickAdapter<ProductVO, BaseViewHolder> {

        public ProductListAdapter(int layoutResId,
                                  List<ProductVO> datas) {
            super(layoutResId, datas);
        }

        /**
         * The promotion view most recently clicked, set by the promotion click listener.
         */
        View sp_view = null;
        /**
         * Product image view per adapter position. onAdd reads the drawable from here to start the
         * fly-to-cart animation.
         */
        HashMap<Integer, ImageView> ivmap = new HashMap<>();

        /**
         * Runs for each row as it is bound or redrawn. It also reloads the cart lists each time,
         * so quantities stay current after any notifyDataSetChanged.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ProductVO item) {

            RelativeLayout item_layout = helper.getView(R.id.item_layout);
            ImageView ivProduct = helper.getView(R.id.ivProduct);
            ImageView ivBrandClubProduct = helper.getView(R.id.iv_BrandClubProduct);

            ImageView ivFlag = helper.getView(R.id.ivFlag);
            TextView tvName = helper.getView(R.id.tvName);
            TextView tvPrice = helper.getView(R.id.tvPrice);
            TextView tvSalesQty = helper.getView(R.id.tv_sales_qty);
            TextView tvUUStockQty = helper.getView(R.id.tv_uu_stock_qty);
            TextView tvVipPrice = helper.getView(R.id.tvVipPrice);
            LinearLayout tips = helper.getView(R.id.tip_layout);
            final AddMinusView tvNumeric = helper.getView(R.id.add_minus_view);
            // In grid mode the control shows only the add button. In list mode it shows both add
            // and minus.
            tvNumeric.showAddOnly(!isListOrGrid);
            TextView tvCheckPromotion = helper.getView(R.id.tv_check_promotion);
            LinearLayout llCheckPromotion = helper.getView(R.id.ll_check_promotion);
            ImageView ivPerOrderBuy = helper.getView(R.id.iv_per_order_buy);

            // List rows are 110dp tall with no margins. Grid cells are 220dp tall with vertical
            // padding, and even positions (left column) get a right margin while odd positions
            // (right column) get a left margin. Example: positions 0 and 1 together leave a 2dp
            // gap between the columns.
            if (isListOrGrid) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ToolsUtil.dip2px(
                        ProductSearchResultActivity.this, 110f));
                layoutParams.setMargins(0, 0, 0, 0);
                item_layout.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        ToolsUtil.dip2px(ProductSearchResultActivity.this, 220f));
                if (helper.getAdapterPosition() % 2 == 0) {
                    layoutParams.setMargins(0, ToolsUtil.dip2px(ProductSearchResultActivity.this, 2f), ToolsUtil.dip2px(ProductSearchResultActivity.this, 1f), 0);
                } else {
                    layoutParams.setMargins(ToolsUtil.dip2px(ProductSearchResultActivity.this, 1f), ToolsUtil.dip2px(ProductSearchResultActivity.this, 2f), 0, 0);
                }
                item_layout.setLayoutParams(layoutParams);
                item_layout.setPadding(0, ToolsUtil.dip2px(ProductSearchResultActivity.this, 15f), 0, ToolsUtil.dip2px(ProductSearchResultActivity.this, 5f));
            }

            Glide.with(ProductSearchResultActivity.this)
                    .load(item.getItemImagePath())
                    .apply(AppStatic.glide_options)
                    .into(ivProduct);
            // Keyed by adapter position, so a recycled row overwrites the entry for its new
            // position.
            ivmap.put(helper.getAdapterPosition(), ivProduct);

            boolean showTip = false;
            // Tips are a comma-separated string, and each part becomes its own small label. The
            // tip "限时抢" gets the blue style, and any other tip gets the orange style.
            if (!TextUtils.isEmpty(item.getTips())) {
                showTip = true;
                String[] split = item.getTips().split(",");
                tips.setVisibility(View.VISIBLE);
                tips.removeAllViews();
                for (int i = 0; i < split.length; i++) {
                    String tip = split[i];
                    TextView tv = new TextView(ProductSearchResultActivity.this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setTextColor(Color.WHITE);
                    layoutParams.setMargins(0, 0, 20, 0);
                    tv.setLayoutParams(layoutParams);
                    tv.setTextSize(11);
                    tv.setMaxLines(1);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setText(tip);
                    tv.setPadding(DeviceUtil.dip2px(ProductSearchResultActivity.this, 3), 0,
                            DeviceUtil.dip2px(ProductSearchResultActivity.this, 3), 0);
                    if (tip.equals("限时抢")) {
                        tv.setTextColor(getResources().getColor(R.color.default_blue));
                        tv.setBackgroundResource(R.drawable.shape_blue_stroke_tv);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.coupon_price_color));
                        tv.setBackgroundResource(R.drawable.shape_orage_stroke_tv);
                    }
                    tips.addView(tv);
                }
            } else {
                // Row views are recycled, so labels left from an earlier product must be removed
                // and the default add control shown again.
                tips.removeAllViews();
                tips.setVisibility(View.GONE);
                tvNumeric.setVisibility(View.VISIBLE);
                llCheckPromotion.setVisibility(View.GONE);
            }
            // Builds the pre-order payload for this row: ids, image, type, prices and stock. The
            // pre-order button's listener gets it, and the real price is computed by
            // AppStatic.calculatePrice from the now price and the member flag.
            final Bundle bundle = new Bundle();
            BespeakProductVO bespeakProduct = new BespeakProductVO();
            bespeakProduct.setProductVariantID(item.getProductVariantID());
            bespeakProduct.setPromotionID(item.getPromotionID());
            bespeakProduct.setPromotionItemID(item.getPromotionItemID());
            bespeakProduct.setItemImagePath(item.getItemImagePath());
            bespeakProduct.setProductTypeKey(item.getProductTypeKey());
            bespeakProduct.setIsPreDel(item.getIsPreDel());
            bespeakProduct.setRealPrice(AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice()));
            bespeakProduct.setOldPrice(item.getOldPrice());
            bespeakProduct.setTips(item.getTips());
            bespeakProduct.setUUStockQty(item.getUUStockQty());
            bespeakProduct.setVariantName(item.getVariantName());
            bespeakProduct.setQTY(item.getQTY());
            bundle.putSerializable("PerOrderBuyProduct", bespeakProduct);
            ivPerOrderBuy.setOnClickListener(new OnPerOrderBuyClickListener(ProductSearchResultActivity.this, bundle));


            // 名字
            ToolsUtil.setVariantName4FuckingServer(item, tvName, ProductSearchResultActivity.this);
            // 月销量
            tvSalesQty.setText(String.format(Locale.CHINA,"月销售%d份", item.getQTY()));
            // A row with the pop flag 1 shows the promotion button instead of the add/minus
            // control. The stock checks below may change this again.
            if (item.getIsShowPop() == 1) {
                tvNumeric.setVisibility(View.GONE);
                llCheckPromotion.setVisibility(View.VISIBLE);
            } else {
                tvNumeric.setVisibility(View.VISIBLE);
                llCheckPromotion.setVisibility(View.GONE);
            }
            //=============================品牌汇
            boolean isShowBrandClub = false;
            // The brand-club badge needs both the current city to have the brand club open and a
            // positive brand-club product id on the item. If the city state is null, the badge is
            // hidden.
            if (AppStatic.getCityStateVO() != null) {
                if (AppStatic.getCityStateVO().getIsOpenBrandClub() == 1 && item.getBrandClubProductID() > 0) {
                    isShowBrandClub = true;
                }
            }
            if (isShowBrandClub) {
                ivBrandClubProduct.setVisibility(View.VISIBLE);
                ivBrandClubProduct.setOnClickListener(new BrandClubProductIOnClickListener(ProductSearchResultActivity.this, item.getBrandClubProductID()));
            } else {
                ivBrandClubProduct.setVisibility(View.GONE);
            }

            // In list mode, when a row shows both tips and the brand-club badge, the name is
            // limited to one line. Every other case allows two lines.
            if (isListOrGrid) {
                if (showTip && isShowBrandClub) {
                    tvName.setMaxLines(1);
                } else {
                    tvName.setMaxLines(2);
                }
            } else {
                tvName.setMaxLines(2);
            }


            // Hidden by default. It is shown only after stock has loaded, for a non-PreSale item
            // with no stock left, when pre-ordering is enabled and the item's IsPreDel is not 1.
            // In that case it replaces both the add and promotion controls.
            ivPerOrderBuy.setVisibility(View.GONE);
            if (!"PreSale".equals(item.getProductTypeKey()) &&
                    hasStockData) {
                if (AppStatic.isPerOrderBuyEnable()
                        && item.getUUStockQty() <= 0
                        && !"PreSale".equals(item.getProductTypeKey())
                        && item.getIsPreDel() != 1
                        ) {
                    ivPerOrderBuy.setVisibility(View.VISIBLE);
                    llCheckPromotion.setVisibility(View.GONE);
                    tvNumeric.setVisibility(View.GONE);
                } else {
                    ivPerOrderBuy.setVisibility(View.GONE);
                    if (item.getIsShowPop() == 1) {
                        tvNumeric.setVisibility(View.GONE);
                        llCheckPromotion.setVisibility(View.VISIBLE);
                    } else {
                        tvNumeric.setVisibility(View.VISIBLE);
                        llCheckPromotion.setVisibility(View.GONE);
                    }
                }
            }
            // The discount applies only to a logged-in user with a non-zero rate; otherwise the
            // factor is 1.0. Example: now price 20.0, rate 0.9 and member price 1 give 18.0,
            // formatted as "18.00". A non-member item stays at 20.00.
            float v = AppStatic.isLogined() && AppStatic.getUser().getDiscountRate() != 0 ? AppStatic.getUser().getDiscountRate() : 1.0f;
            Locale locale = Locale.CHINA;
            Object[] objects = new Object[1];
            Double price = item.getIsMemberPrice() == 1 ? item.getNowPrice() * v : item.getNowPrice();
            objects[0] = price;
            String format = String.format(locale, "%#.2f", objects);
            tvVipPrice.setText(ToolsUtil.adjustPriceStyle(ProductSearchResultActivity.this,format));

            // The original price with a yuan sign and two decimals, drawn with a strike-through.
            String originPrice = String.format(Locale.CHINA,"\u00a5%#.2f", item.getOldPrice());
            tvPrice.setText(TextUtils.equals(originPrice, format) ? "" : originPrice);
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Shared by the promotion button and its container. With stock under 1 it opens the
            // stock-not-enough notice with the same payload as pre-order. Otherwise it opens the
            // inherited promotion dialog and updates the cart badge when that dialog closes.
            OnClickListener sp_dapeijianlistener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    sp_view = v;

                    if (item.getUUStockQty() < 1) {
                        final Bundle bundle = new Bundle();
                        BespeakProductVO bespeakProduct = new BespeakProductVO();
                        bespeakProduct.setProductVariantID(item.getProductVariantID());
                        bespeakProduct.setPromotionID(item.getPromotionID());
                        bespeakProduct.setPromotionItemID(item.getPromotionItemID());
                        bespeakProduct.setItemImagePath(item.getItemImagePath());
                        bespeakProduct.setProductTypeKey(item.getProductTypeKey());
                        bespeakProduct.setIsPreDel(item.getIsPreDel());
                        bespeakProduct.setRealPrice(AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice()));
                        bespeakProduct.setOldPrice(item.getOldPrice());
                        bespeakProduct.setTips(item.getTips());
                        bespeakProduct.setUUStockQty(item.getUUStockQty());
                        bespeakProduct.setVariantName(item.getVariantName());
                        bespeakProduct.setQTY(item.getQTY());
                        bundle.putSerializable("PerOrderBuyProduct", bespeakProduct);
                        bundle.putBoolean("isShowNotice", true);
                        new OnStockNotEnoughClickListener(ProductSearchResultActivity.this, bundle).onClick(null);
                        return;
                    }

                    showPromotionDialog(item, "继续购物", new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            tvCartNum.setText(AppStatic.Cart_Num + "");
                            tvCartNum.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
                            imgCart_icon.setImageResource(AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
                        }
                    });

                }
            };
            llCheckPromotion.setOnClickListener(sp_dapeijianlistener);
            tvCheckPromotion.setOnClickListener(sp_dapeijianlistener);

            // Refreshes stat_list and db_list for this row, so the quantity below counts cart
            // changes made since the last bind.
            loadCartData();

            // For each cart entry, one with a positive promotion id matches on promotion id, and
            // any other matches on variant id. If several entries match, the last one's quantity
            // is used.
            int num = 0;
            if (stat_list != null && stat_list.size() > 0) {
                for (LocalCartItemProduct localCartItemProduct : stat_list) {
                    if (localCartItemProduct.getPromotionID() > 0) {
                        if (localCartItemProduct.getPromotionID() == item.getPromotionID()) {
                            num = localCartItemProduct.getQty();
                        }
                    } else {
                        if (localCartItemProduct.getProductVariantID() == item.getProductVariantID()) {
                            num = localCartItemProduct.getQty();
                        }
                    }
                }
            }

            // Same matching rule on the local database cart. Example: server cart 2 plus local
            // cart 1 makes the row show 3.
            int num2 = 0;
            for (LocalCartItemProduct localCartItemProduct : db_list) {
                if (localCartItemProduct.getPromotionID() > 0) {
                    if (localCartItemProduct.getPromotionID() == item.getPromotionID()) {
                        num2 = localCartItemProduct.getQty();
                    }
                } else {
                    if (localCartItemProduct.getProductVariantID() == item.getProductVariantID()) {
                        num2 = localCartItemProduct.getQty();
                    }
                }
            }
            tvNumeric.setText(String.valueOf(num + num2));

            // Until stock data arrives the add control keeps its earlier state. Afterwards, adding
            // is allowed only when this item's stock is above 0.
            if (hasStockData) {
                tvNumeric.setAddEnable(item.getUUStockQty() > 0);
                tvCheckPromotion.setBackgroundResource(item.getUUStockQty() > 0 ? R.drawable.selector_add_cart : R.drawable.add_disabled);
            }

            // Both handlers do nothing and return false before stock data has loaded. This keeps
            // cart changes from being based on stock that is not known yet.
            tvNumeric.setOnChangeListener(new AddMinusView.OnChangeListener() {

                @Override
                public boolean onAdd(TextView view, View btnAdd, int currentValue) {
                    if (!hasStockData) return false;
                    // An add is accepted only while stock exceeds the current quantity. Example:
                    // stock 3 with current 2 adds one more, but current 3 opens the
                    // stock-not-enough notice instead.
                    if (item.getUUStockQty() >= 1 && item.getUUStockQty() > currentValue) {
                        Drawable drawable = ivmap.get(helper.getAdapterPosition()).getDrawable();
                        AddToCartAnime am = new AddToCartAnime(ProductSearchResultActivity.this, tvCartNum, imgCart_icon);
                        am.startAddToCartAnim(drawable, ivProduct, btnAdd, productRecyclerView);
                        LocalCartItemProduct localCartItemProduct = ProductParse.preaseLocalCartItemProduct(item);
                        MyCartActivity.saveCheckedState(ProductSearchResultActivity.this, localCartItemProduct, true);
                        localCartService.add(localCartItemProduct);
                        UMonUtils.UMonEvent(ProductSearchResultActivity.this, "V2_AddShoppingCart", "", localCartItemProduct.getVariantName());
                        // The new count is the badge's text plus one. getCartNum and onMinus
                        // always write a plain number there, which keeps this parse valid. The
                        // result goes to both shared counters.
                        GetCartNum.returnCartNum = AppStatic.Cart_Num = Integer.parseInt(tvCartNum.getText().toString()) + 1;
                        return true;
                    }
                    // Out of stock, or at the stock limit: shows the stock-not-enough notice with
                    // the pre-order payload and rejects the add.
                    final Bundle bundle = new Bundle();
                    BespeakProductVO bespeakProduct = new BespeakProductVO();
                    bespeakProduct.setProductVariantID(item.getProductVariantID());
                    bespeakProduct.setPromotionID(item.getPromotionID());
                    bespeakProduct.setPromotionItemID(item.getPromotionItemID());
                    bespeakProduct.setItemImagePath(item.getItemImagePath());
                    bespeakProduct.setProductTypeKey(item.getProductTypeKey());
                    bespeakProduct.setIsPreDel(item.getIsPreDel());
                    bespeakProduct.setRealPrice(AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice()));
                    bespeakProduct.setOldPrice(item.getOldPrice());
                    bespeakProduct.setTips(item.getTips());
                    bespeakProduct.setUUStockQty(item.getUUStockQty());
                    bespeakProduct.setVariantName(item.getVariantName());
                    bespeakProduct.setQTY(item.getQTY());
                    bundle.putSerializable("PerOrderBuyProduct", bespeakProduct);
                    bundle.putBoolean("isShowNotice", true);
                    new OnStockNotEnoughClickListener(ProductSearchResultActivity.this, bundle).onClick(null);
                    return false;
                }

                @Override
                public boolean onMinus(TextView view, View imgMinus, int currentValue) {
                    if (!hasStockData) return false;
                    LocalCartItemProduct localCartItemProduct = ProductParse.preaseLocalCartItemProduct(item);
                    // A quantity of -1 sent through add takes one unit off this product in the
                    // local cart.
                    localCartItemProduct.setQty(-1);
                    localCartService.add(localCartItemProduct);
                    // 修改购物车显示数量
                    int num = Integer.parseInt(tvCartNum.getText().toString()) - 1;
                    tvCartNum.setText(String.valueOf(num));
                    AppStatic.Cart_Num = num;
                    GetCartNum.returnCartNum = num;
                    // At zero or below the badge is hidden and the empty cart icon is shown.
                    tvCartNum.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
                    imgCart_icon.setImageResource(tvCartNum.getVisibility() == View.VISIBLE ? R.drawable.home_cart_1 : R.drawable.home_cart);
                    return true;
                }
            });
        }

    }

    /**
     * Puts the given icon at the end of the price tab, 5dp from its text. The parameter hides the
     * field of the same name.
     */
    private void changePriceTvState(Drawable order_by_price) {
        tv_order_by_price.setCompoundDrawablesWithIntrinsicBounds(null, null, order_by_price, null);
        tv_order_by_price.setCompoundDrawablePadding(DeviceUtil.dip2px(this, 5));
    }

    /**
     * Called when the list reaches its end. It requests the next page only when the last response
     * held exactly 10 rows, so a short page ends paging. Example: page 3 with 10 rows asks for
     * page 4, and page 3 with 7 rows shows the last-page toast.
     */
    @Override
    public void onLoadMoreRequested() {
        // A pull-to-refresh in progress will reload page 1, so the load-more footer is closed at
        // once instead of asking for a page at the same time.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            productListAdapter.loadMoreComplete();
        } else {
            int pageIndex = listPagerVO.getPageIndex();
            int pageSize = listPagerVO.getListProduct().size();
            if (pageSize == 10) {
                searchParameter.setPageIndex(pageIndex + 1);
                searchParameter.setIsSelectCategory(false);
                if (type == 1) {
                    productService.productSearch_v1(searchParameter);
                } else {
                    productService.getListForCouponCode(searchParameter);
                }
            } else {
                toast("已是最后一页");
                productListAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Opens product detail for the tapped row and passes its image and name views.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        jumpToProductDetail(productListAdapter.getItem(position),view.findViewById(R.id.ivProduct),view.findViewById(R.id.tvName),false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Reloads page 1 with the current search settings and sort order. It does nothing if load-more
     * is running, and when offline it shows a network toast and stops the refresh at once.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        if (productListAdapter.isLoading()) {
            layout.finishRefresh();
        } else {
            if (NetUtils.isOnline(this)) {
                searchParameter.setPageIndex(1);
                searchParameter.setIsSelectCategory(false);
                if (type == 1) {
                    productService.productSearch_v1(searchParameter);
                } else {
                    productService.getListForCouponCode(searchParameter);
                }
            } else {
                ToastUtil.show(this, getString(R.string.network_not_connected));
                layout.finishRefresh();
            }
        }
    }

    /**
     * 获取购物车数据
     */
    private void loadCartData() {
        if (localCartService == null) {
            localCartService = new LocalCartServiceImpl(this);
        }
        stat_list = AppStatic.ListServerCartItemProduct;
        db_list = localCartService.getList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }
}
