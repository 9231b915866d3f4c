/*
 * Shows one product category as a paged, pull-to-refresh list or two-column grid, with
 * add/remove-to-cart controls in each row. A request starts from fetchData, from an event-bus
 * message (sort, filter, keyword, layout switch) or from the refresh and load-more callbacks; each
 * one edits searchParameter and calls productService.getProductList_v1.
 * MyProductServiceGetListCallBackListener then passes the page to bindProduct, which merges it
 * into listProduct and asks for stock for every loaded variant. When stock arrives, hasStockData
 * unlocks the cart controls that convert wires up. convert reads state shared across the class:
 * parentFragment.isListOrGrid, hasStockData, and the cart lists that loadCartData refreshes.
 * initViews must run before fetchData or any event, because it sets searchParameter,
 * parentFragment and the adapter.
 */
package com.valnorix.shop.product.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.animutil.AddToCartAnime;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.NetUtils;
import com.valnorix.shop.common.ProductParse;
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
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.handler.HomeActivity;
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
import com.valnorix.shop.user.view.BrandClubProductIOnClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProductListFragment extends BasePagerFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The current query. fetchData and getProductListSearch replace it with a new object; refresh,
     * load-more, setOrder and the keyword event change it in place.
     */
    private ProductSearchParameter searchParameter;

    private RefreshLayout refreshLayout;

    private RecyclerView productRecyclerView;

    private ImageView loadingImg;

    private ImageView tvbackToTop;


    /**
     * One service instance is used for every list request, and each caller installs a fresh
     * MyProductServiceGetListCallBackListener before calling getProductList_v1.
     */
    ProductServiceImpl productService = new ProductServiceImpl();
    /**
     * Holds the page index and page count of the last successful response; onLoadMoreRequested
     * compares them to decide whether another page exists.
     */
    ProductListPagerVO listPagerVO = new ProductListPagerVO();
    //产品
    List<ProductVO> listProduct = new ArrayList<>();
    /**
     * Rebuilt by setRecyclerViewAdapter on each layout switch, but always over the same
     * listProduct, so cleared or appended products show up after notifyDataSetChanged.
     */
    ProductListAdapter productListAdapter;

    /**
     * Cast from getParentFragment, so this fragment must be nested in a CategoryFragment; its
     * isListOrGrid is true for the single-column list and false for the two-column grid.
     */
    CategoryFragment parentFragment;


    /**
     * Stores the search parameter in the fragment arguments under the ProductSearchParameter key,
     * which initViews reads back, so the parameter survives fragment re-creation.
     */
    public static ProductListFragment newInstance(ProductSearchParameter productSearchParameter) {
        Bundle args = new Bundle();
        args.putSerializable(ProductSearchParameter, productSearchParameter);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ProductSearchParameter = "ProductSearchParameter";

    // 商品排序属性
    public static final String NEW_ORDER_PARAMETER = "NEW_ORDER_PARAMETER";

    // 商品筛选属性
    public static final String NEW_FILTER_PARAMETER = "NEW_FILTER_PARAMETER";

    // 商品查询条件
    public static final String NEW_RECOMMEND_PARAMETER = "NEW_RECOMMEND_PARAMETER";

    //切换列表/网格样式
    public static final String CHANGE_LIST_STATE =  "CHANGE_LIST_STATE";


    // 当前正在加载商品数据
    private boolean isLoadingData;

    /**
     * The host activity, whose cart badge (tvCartNum), cart icon and price-layout toggle are
     * updated by the cart handlers in the adapter.
     */
    private HomeActivity homeActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeActivity.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initViews(View rootView) {
        // parentFragment must be set before setRecyclerViewAdapter runs below, because that method
        // reads isListOrGrid.
        parentFragment = (CategoryFragment) getParentFragment();
        searchParameter = (ProductSearchParameter) getArguments().getSerializable(ProductSearchParameter);

        productRecyclerView = rootView.findViewById(R.id.rv_product_list);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        loadingImg = rootView.findViewById(R.id.loading_img);
        // Placeholder image shown while the first page loads; both outcomes of the list callback
        // hide it.
        Glide.with(this).load(R.drawable.loading_bg).into(loadingImg);
        tvbackToTop = rootView.findViewById(R.id.tvbackToTop);
        // A new list for each view build; the adapter created just below is bound to this
        // instance, and bindProduct then changes it only in place.
        listProduct = new ArrayList<>();

        refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);

        // On the first build the recycler has no layout manager yet, so setRecyclerViewAdapter
        // keeps the start position at 0.
        setRecyclerViewAdapter();
        tvbackToTop = rootView.findViewById(R.id.tvbackToTop);

        tvbackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productRecyclerView.smoothScrollToPosition(0);
            }
        });

    }

    @Override
    public void fetchData() {
        // Sends an analytics event tagged with this fragment's category each time the page is
        // fetched.
        UMonUtils.UMonEvent(getContext(), "V2_ProductList", "", searchParameter.getProductCategory());
        // Products already loaded are kept as they are; a request goes out only when the list is
        // empty.
        if (listProduct == null || listProduct.size() <= 0) {
            // Starts from a parameter built from the category alone, so earlier keyword or filter
            // values are not carried into this first load.
            searchParameter = new ProductSearchParameter(searchParameter.getProductCategory());
            getProductListSearch(searchParameter);
        }
        // Dropping the cart service makes the delayed loadCartData create a new
        // LocalCartServiceImpl before cart lists are read again.
        localCartService = null;
        //这里的购物车可能还没有加载，所以延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCartData();
            }
        }, 100);
    }


    /**
     * Page 1 replaces the list and later pages append. For example, a first page of 20 gives 20
     * rows; page 2 with 20 more gives 40. Stock is then requested for the whole list.
     */
    private void bindProduct(List<ProductVO> listProduct, int pageIndex) {
        if (pageIndex == 1 && this.listProduct != null) {
            this.listProduct.clear();
        }
        if (listProduct != null && this.listProduct != null) {
            this.listProduct.addAll(listProduct);
        }
        productListAdapter.notifyDataSetChanged();
        getProductListUUStockData(pageIndex);
    }

    /**
     * 获取商品库存
     */
    private void getProductListUUStockData(final int pageIndex) {
        // Nothing is requested when no products are loaded. Otherwise the variant IDs of every
        // loaded product are joined with commas, e.g. IDs 11, 12, 13 become "11,12,13". So loading
        // page 3 fetches stock again for pages 1 to 3.
        if (listProduct == null || listProduct.size() == 0) {
            return;
        }
        StringBuilder idNubmers = new StringBuilder();
        for (ProductVO productVO : listProduct) {
            idNubmers.append(productVO.getProductVariantID());
            idNubmers.append(',');
        }
        if (idNubmers.length() > 0) {
            // Removes the trailing comma left by the loop.
            idNubmers = new StringBuilder(idNubmers.substring(0, idNubmers.length() - 1));
        }
        productService.getProductListStockData(idNubmers.toString(), new ProductServiceProductStockCallBackListener() {
            @Override
            public void onSuccess(List<ProductListUUStockVO> listStock,CustomerDiscountRate customerDiscountRate) {
                // Once stock is known, convert enables the add/minus controls, the stock label and
                // the pre-order button logic for the rows.
                hasStockData = true;
                // A discount rate in the response is stored on the logged-in user; convert
                // multiplies member prices by it.
                if(customerDiscountRate!= null && AppStatic.isLogined()){
                    AppStatic.getUser().setDiscountRate(customerDiscountRate.getDiscountRate());
                }
                // Each stock entry is matched by variant ID against every loaded product. Products
                // missing from the response keep whatever stock value they already had.
                for (ProductListUUStockVO stockVO : listStock) {
                    for (ProductVO product : listProduct) {
                        if (product.getProductVariantID() == stockVO.getProductVariantID()) {
                            product.setUUStockQty(stockVO.getUUStockQty());
                        }
                    }
                }

                productListAdapter.notifyDataSetChanged();
                // Only a first-page load jumps back to the top; after load-more the scroll
                // position stays where it is.
                if (pageIndex == 1) {
                    productRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // On failure hasStockData keeps the false value set by the list callback, so add
                // and minus taps stay rejected.
                toast("获取库存数据失败");
            }
        });
    }

    @Override
    public void onEventBusMsgReceived(KeyValuePairVO keyValuePairVO) {
        super.onEventBusMsgReceived(keyValuePairVO);
        // Messages with no key are ignored before any key comparison.
        if (keyValuePairVO == null || TextUtils.isEmpty(keyValuePairVO.getKey())) {
            return;
        }
        // The three request keys end with this fragment's category, so each category's fragment
        // reacts only to its own sort, filter and keyword messages. CHANGE_LIST_STATE has no
        // suffix, so every instance rebuilds its layout.
        String newOrderParameterKey = NEW_ORDER_PARAMETER + searchParameter.getProductCategory();
        String newFilterParameterKey = NEW_FILTER_PARAMETER + searchParameter.getProductCategory();
        String newRecommendParameterKey = NEW_RECOMMEND_PARAMETER + searchParameter.getProductCategory();
        // 更新商品排序
        if (newOrderParameterKey.equals(keyValuePairVO.getKey())) {
            // The value must be an Order; setOrder updates the sort fields and reloads from page
            // 1.
            setOrder((Order) keyValuePairVO.getValue());
        }
        // 更新商品筛选
        if (newFilterParameterKey.equals(keyValuePairVO.getKey())) {
            // The message's parameter becomes the new query. getProductListSearch copies this
            // fragment's category and current sort onto it, so changing a filter keeps the chosen
            // ordering.
            getProductListSearch((ProductSearchParameter) keyValuePairVO.getValue());
            productRecyclerView.scrollToPosition(0);
        }
        // 更新商品查询条件
        if (newRecommendParameterKey.equals(keyValuePairVO.getKey())) {
            // A keyword search drops the stored name/value filters and sets the new keyword. The
            // full-screen loading image appears only if no products are on screen yet; then the
            // list reloads from page 1.
            searchParameter.addNvps(null);
            searchParameter.setKeyword((String) keyValuePairVO.getValue());
            if (listProduct.size() == 0) {
                loadingImg.setVisibility(View.VISIBLE);
            } else {
                HideLoadingDialog();
            }
            onRefresh(refreshLayout);
        }

        if(CHANGE_LIST_STATE.equals(keyValuePairVO.getKey())){
           // Rebuilds adapter and layout manager for the parent's new isListOrGrid value and keeps
           // the scroll position.
           setRecyclerViewAdapter();
        }
    }

    /**
     * 重置排序
     */
    public void resetOrder() {
        // Clears ordering without reloading; the default order applies from the next request
        // onwards.
        searchParameter.setOrderBy(null);
        searchParameter.setSort(null);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the product detail for the tapped item and passes that row's image and name views.
        jumpToProductDetail(productListAdapter.getItem(position), view.findViewById(R.id.ivProduct), view.findViewById(R.id.tvName), false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is turned down while a pull refresh is running. loadMoreComplete resets the
        // footer so it can fire again, so the two requests never overlap.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            productListAdapter.loadMoreComplete();
        } else {
            upOrDown = false;
            int pageIndex = listPagerVO.getPageIndex();
            // For example, with page 2 of 5 loaded, page 3 is requested; with page 5 of 5,
            // loadMoreEnd shows the end-of-list footer and nothing is requested.
            if (pageIndex < listPagerVO.getPageCount()) {
                searchParameter.setPageIndex(pageIndex + 1);
                searchParameter.setIsSelectCategory(false);
                productService.setServiceGetListCallBackListener(new MyProductServiceGetListCallBackListener());
                Log.i("listProductTest","onLoadMoreRequested");
                productService.getProductList_v1(searchParameter);
                // Stays true until the list callback clears it on success or failure.
                isLoadingData = true;
            } else {
                productListAdapter.loadMoreEnd();
            }

        }
    }

    boolean upOrDown = true;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The counterpart of the check in onLoadMoreRequested: a refresh during a load-more closes
        // the header at once instead of starting a second request.
        if (productListAdapter.isLoading()) {
            refreshLayout.finishRefresh();
        } else {
            // When offline, a toast appears and the header closes without a request; the current
            // list stays.
            if (NetUtils.isOnline(getContext())) {
                upOrDown = true;
                // Page 1 makes bindProduct replace the list instead of appending to it.
                searchParameter.setPageIndex(1);
                searchParameter.setIsSelectCategory(false);
                productService.setServiceGetListCallBackListener(new MyProductServiceGetListCallBackListener());
                Log.i("listProductTest","onBGARefreshLayoutBeginRefreshing");
                productService.getProductList_v1(searchParameter);
                isLoadingData = true;
            } else {
                ToastUtil.show(getContext(), getString(R.string.network_not_connected));
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Both outcomes hide the loading image and dialog, clear isLoadingData, and finish the refresh
     * header and load-more footer, so neither keeps spinning after a response.
     */
    private class MyProductServiceGetListCallBackListener implements ProductServiceGetListCallBackListener {

        @Override
        public void onSuccess(ResultBusinessVO<ProductListPagerVO> businessVo) {
            loadingImg.setVisibility(View.GONE);
            isLoadingData = false;
            HideLoadingDialog();
            // On a null response the refresh header and load-more footer are still finished.
            if (businessVo == null) {
                refreshLayout.finishRefresh();
                productListAdapter.loadMoreComplete();
                return;
            }
            // The "no data" empty view is installed only after the first response, so an empty
            // list does not show it while the first load is still under way.
            productListAdapter.setEmptyView(new CommonEmptyView(getActivity(),getResources().getDrawable(R.drawable.no_data_shangpin),getString(R.string.no_data_shangpin), ToolsUtil.dip2px(getActivity(), 184)));
            refreshLayout.finishRefresh();
            productListAdapter.loadMoreComplete();
            if (businessVo.isSuccess()) {
                // The server's page replaces the pager state, and searchParameter takes the page
                // index the server reports, so the next load-more counts on from that page.
                listPagerVO = businessVo.getData();
                searchParameter.setPageIndex(listPagerVO.getPageIndex());
                // Reset before binding so rows drawn before the new stock response reject cart
                // taps and skip stock-based visibility.
                hasStockData = false;
                bindProduct(listPagerVO.getListProduct(), listPagerVO.getPageIndex());
            } else {
                // When the response is not a success, the list stays unchanged and only a toast
                // appears.
                toast("检索失败");
            }
        }

        @Override
        public void onFailure(ServiceException e) {
            loadingImg.setVisibility(View.GONE);
            isLoadingData = false;
            HideLoadingDialog();
            refreshLayout.finishRefresh();
            productListAdapter.loadMoreComplete();
            toast("检索失败");
            e.printStackTrace();
        }
    }

    /**
     * The sort choices that setOrder maps to an order field and sort direction.
     */
    public enum Order {
        general,
        price_high,
        price_low,
        sales
    }

    public void setOrder(Order order) {
        // general clears both fields for the server default; price_high sorts by RetailUnitPrice
        // descending, price_low by RetailUnitPrice ascending, and sales by Qty descending.
        switch (order) {
            case general:
                searchParameter.setOrderBy(null);
                searchParameter.setSort(null);
                break;
            case price_high:
                searchParameter.setOrderBy(OrderByEnum.RetailUnitPrice);
                searchParameter.setSort(SortDirectionEnum.DESC);
                break;
            case price_low:
                searchParameter.setOrderBy(OrderByEnum.RetailUnitPrice);
                searchParameter.setSort(SortDirectionEnum.ASC);
                break;
            case sales:
                searchParameter.setOrderBy(OrderByEnum.Qty);
                searchParameter.setSort(SortDirectionEnum.DESC);
                break;
        }
        // With products already shown, the list stays visible during the reload instead of being
        // covered by the loading image.
        if (listProduct.size() == 0) {
            loadingImg.setVisibility(View.VISIBLE);
        } else {
            HideLoadingDialog();
        }
        onRefresh(refreshLayout);

    }

    /**
     * Adopts the given parameter as the new query, reset to page 1, after copying category, order
     * field and sort direction from the current one. The copying must come before the assignment
     * further down, since it reads the old searchParameter. When fetchData passes searchParameter
     * itself, the copies change nothing.
     */
    public void getProductListSearch(ProductSearchParameter productSearchParameter) {
        ShowLoadingDialog(getActivity());
        productSearchParameter.setPageIndex(1);
        productSearchParameter.setIsSelectCategory(false);
        productSearchParameter.setProductCategory(searchParameter.getProductCategory());
        productSearchParameter.setOrderBy(searchParameter.getOrderBy());
        productSearchParameter.setSort(searchParameter.getSort());
        productService.setServiceGetListCallBackListener(new MyProductServiceGetListCallBackListener());
        searchParameter = productSearchParameter;
        Log.i("listProductTest","getProductListSearch");
        productService.getProductList_v1(productSearchParameter);
        isLoadingData = true;
    }

    private void setRecyclerViewAdapter() {
        int layoutResourceId;
        RecyclerView.LayoutManager layoutManager;
        int currentFirstPosition = 0;
        // The list uses single-column rows; the grid uses two columns with the grid item layout.
        if (parentFragment.isListOrGrid) {
            layoutResourceId = R.layout.item_product;
            layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        } else {
            layoutResourceId = R.layout.item_product_grid;
            layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        }
        // Each rebuild re-registers the item-click, child-click and load-more listeners on the new
        // adapter, and the load-more listener is bound to this recycler.
        productListAdapter = new ProductListAdapter(layoutResourceId, listProduct);
        productListAdapter.setOnItemClickListener(this);
        productListAdapter.setOnItemChildClickListener(this);
        productListAdapter.setOnLoadMoreListener(this, productRecyclerView);
        productListAdapter.setLoadMoreView(new MallLoadMoreView());
        // Saves the first fully visible position before the layout manager is swapped, e.g. row 7
        // in list mode opens the grid at item 7. On the first build there is no manager yet, so
        // the view starts at 0.
        if (productRecyclerView.getLayoutManager() != null) {
            currentFirstPosition = ((LinearLayoutManager) productRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(productListAdapter);
        productRecyclerView.scrollToPosition(currentFirstPosition);

    }

    /**
     * Binds one product row or cell. vo and sp_view remember the item and view of the last cart
     * tap. ivmap maps an adapter position to the image view last bound there; onAdd reads it to
     * get the drawable for the fly-to-cart animation.
     */
    public class ProductListAdapter extends BaseQuickAdapter<ProductVO, BaseViewHolder> {

        ProductVO vo = null;
        View sp_view = null;
        HashMap<Integer, ImageView> ivmap = new HashMap<>();

        public ProductListAdapter(int layoutResId, List<ProductVO> listProduct) {
            super(layoutResId, listProduct);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ProductVO item) {
            Log.i("recyclerTest", "" + helper.getAdapterPosition());

            RelativeLayout item_layout = helper.getView(R.id.item_layout);
            ImageView ivProduct = helper.getView(R.id.ivProduct);

            ImageView  iv_BrandClubProduct = helper.getView(R.id.iv_BrandClubProduct);
            TextView tvName = helper.getView(R.id.tvName);
            TextView tv_sales_qty = helper.getView(R.id.tv_sales_qty);
            TextView tv_uu_stock_qty = helper.getView(R.id.tv_uu_stock_qty);
            TextView tvPrice = helper.getView(R.id.tvPrice);
            TextView tvVipPrice = helper.getView(R.id.tvVipPrice);
            LinearLayout tip_layout = helper.getView(R.id.tip_layout);

            AddMinusView add_minus_view = helper.getView(R.id.add_minus_view);
            // Grid cells show only the add button; list rows get the full add/minus control.
            add_minus_view.showAddOnly(!parentFragment.isListOrGrid);
            TextView tv_check_promotion = helper.getView(R.id.tv_check_promotion);
            LinearLayout ll_check_promotion = helper.getView(R.id.ll_check_promotion);
            ImageView iv_per_order_buy = helper.getView(R.id.iv_per_order_buy);

            // List rows are 110 dp tall with no margins. Grid cells are 220 dp tall: even
            // positions get a 1 dp right margin and odd positions a 1 dp left margin, which leaves
            // a 2 dp gap between the two columns when no header rows shift the positions.
            if (parentFragment.isListOrGrid) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolsUtil.dip2px(getActivity(), 110));
                layoutParams.setMargins(0, 0, 0, 0);
                item_layout.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolsUtil.dip2px(getActivity(), 220));
                if (helper.getAdapterPosition() % 2 == 0) {
                    layoutParams.setMargins(0, ToolsUtil.dip2px(getActivity(), 2), ToolsUtil.dip2px(getActivity(), 1), 0);
                } else {
                    layoutParams.setMargins(ToolsUtil.dip2px(getActivity(), 1), ToolsUtil.dip2px(getActivity(), 2), 0, 0);
                }
                item_layout.setLayoutParams(layoutParams);
                item_layout.setPadding(0, ToolsUtil.dip2px(getActivity(), 15), 0, ToolsUtil.dip2px(getActivity(), 5));

            }

            // Visibility follows the position being bound, not scroll events: binding row 11 or
            // beyond shows the back-to-top button, and binding a row near the top again hides it.
            tvbackToTop.setVisibility(helper.getAdapterPosition() > 10 ? View.VISIBLE : View.GONE);

            // A failing image load is caught so the rest of the row still binds; in that case
            // ivmap gets no entry for this position.
            try {
                Glide.with(ProductListFragment.this)
                        .load(item.getItemImagePath())
                        .apply(AppStatic.glide_options)
                        .into(ivProduct);
                ivmap.put(helper.getAdapterPosition(), ivProduct);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tips are a comma-separated list, each shown as a one-line badge, e.g. "A,B" gives
            // two badges. The "限时抢" tip gets the blue style and any other tip the orange one.
            // tip_show records whether any badges exist.
            boolean tip_show = true;
            if (!TextUtils.isEmpty(item.getTips())) {
                String[] tips = item.getTips().split(",");
                tip_layout.setVisibility(View.VISIBLE);
                // Row views are recycled, so old badges are removed first; otherwise they would
                // pile up on each bind.
                tip_layout.removeAllViews();
                for (int i = 0; i < tips.length; i++) {
                    String value = tips[i];
                    TextView customTipTv = new TextView(getActivity());

                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 20, 0);
                    customTipTv.setLayoutParams(layoutParams);
                    customTipTv.setTextSize(11);
                    customTipTv.setMaxLines(1);
                    customTipTv.setEllipsize(TextUtils.TruncateAt.END);
                    customTipTv.setText(value);
                    customTipTv.setPadding(DeviceUtil.dip2px(getActivity(), 3), 0, DeviceUtil.dip2px(getActivity(), 3), 0);
                    if (value.equals("限时抢")) {
                        customTipTv.setTextColor(getResources().getColor(R.color.default_blue));
                        customTipTv.setBackgroundResource(R.drawable.shape_blue_stroke_tv);
                    } else {
                        customTipTv.setTextColor(getResources().getColor(R.color.coupon_price_color));
                        customTipTv.setBackgroundResource(R.drawable.shape_orage_stroke_tv);
                    }
                    tip_layout.addView(customTipTv);
                }
            } else {
                tip_layout.removeAllViews();
                tip_layout.setVisibility(View.GONE);
                add_minus_view.setVisibility(View.VISIBLE);
                ll_check_promotion.setVisibility(View.GONE);
                tip_show = false;
            }

            // isShowPop equal to 1 swaps the add/minus control for the promotion button,
            // overriding the visibility set in the no-tips branch above.
            if (item.getIsShowPop() == 1) {
                add_minus_view.setVisibility(View.GONE);
                ll_check_promotion.setVisibility(View.VISIBLE);
            } else {
                add_minus_view.setVisibility(View.VISIBLE);
                ll_check_promotion.setVisibility(View.GONE);
            }

            // The brand-club icon needs three things: a city configuration, brand club enabled for
            // that city, and a positive brand-club product ID on the item.
            final  boolean isOpenBrandClub = (AppStatic.getCityStateVO() !=null      &&  //城市配置不为空
                                              (AppStatic.getCityStateVO().getIsOpenBrandClub() == 1 ) //城市是否配置品牌会
                                              && (item.getBrandClubProductID() > 0));                 //产品是否为品牌会产品


            if(isOpenBrandClub){
                iv_BrandClubProduct.setVisibility(View.VISIBLE);
                iv_BrandClubProduct.setOnClickListener(new BrandClubProductIOnClickListener((BaseActivity) getActivity(),item.getBrandClubProductID()));//拉起品牌会
            }else{
                iv_BrandClubProduct.setVisibility(View.GONE);
            }

            // In list mode the name shrinks to one line when both tip badges and the brand-club
            // icon take up room; grid cells always allow two lines.
            if (parentFragment.isListOrGrid) {

                if(tip_show && isOpenBrandClub){
                  tvName.setMaxLines(1);
                }else{
                    tvName.setMaxLines(2);
                }

            }else{
                tvName.setMaxLines(2);
            }
            // Hidden first because views are recycled; the stock check below may show it again.
            iv_per_order_buy.setVisibility(View.GONE);
            // These stock rules apply only after stock has arrived. Add is enabled only for
            // positive stock. An item with no stock, pre-order turned on, not PreSale and isPreDel
            // not 1 shows the pre-order button in place of both cart controls. For example, stock
            // 0 on a normal product shows pre-order, while stock 0 on a PreSale item falls back to
            // the promotion/add logic.
            if (hasStockData) {
                add_minus_view.setAddEnable(item.getUUStockQty() > 0);
                tv_check_promotion.setBackgroundResource(item.getUUStockQty() > 0 ?
                        R.drawable.selector_add_cart : R.drawable.add_disabled);

                if (AppStatic.isPerOrderBuyEnable() && item.getUUStockQty() <= 0 && !"PreSale".equals(item.getProductTypeKey())&&item.getIsPreDel()!=1) {
                    iv_per_order_buy.setVisibility(View.VISIBLE);
                    ll_check_promotion.setVisibility(View.GONE);
                    add_minus_view.setVisibility(View.GONE);
                } else {
                    iv_per_order_buy.setVisibility(View.GONE);
                    if (item.getIsShowPop() == 1) {
                        add_minus_view.setVisibility(View.GONE);
                        ll_check_promotion.setVisibility(View.VISIBLE);
                    } else {
                        add_minus_view.setVisibility(View.VISIBLE);
                        ll_check_promotion.setVisibility(View.GONE);
                    }
                }
            }

            ToolsUtil.setVariantName4FuckingServer(item, tvName, getActivity());
            tv_sales_qty.setText(String.format(Locale.CHINA, "月销售%d份", item.getQTY()));
            // PreSale items never show a stock count. Other items show it once stock is known;
            // outside production builds the label fades in over 500 ms the first time it turns
            // visible.
            if ("PreSale".equals(item.getProductTypeKey())) {
                tv_uu_stock_qty.setVisibility(View.GONE);
            } else if (hasStockData) {
                tv_uu_stock_qty.setText(String.format(Locale.CHINA, "库存 %d", item.getUUStockQty()));
                //非生产环境要显示库存
                if (!AppConstant.IS_PRODUCTION && tv_uu_stock_qty.getVisibility() == View.GONE){
                    tv_uu_stock_qty.setVisibility(View.VISIBLE);
                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(500);
                    tv_uu_stock_qty.startAnimation(alpha);
                }
            }
            // The rate is the logged-in user's non-zero discount, else 1, and only items with
            // isMemberPrice 1 use it. Example: nowPrice 50 at rate 0.9 gives 45, formatted
            // "45.00".
            float userDiscountRate = (AppStatic.isLogined() && (AppStatic.getUser().getDiscountRate() != 0)) ? AppStatic.getUser().getDiscountRate() : 1 ;
            double memberPrice = item.getIsMemberPrice() == 1 ?  item.getNowPrice() * userDiscountRate: item.getNowPrice();
            String vipPriceStr = String.format(Locale.CHINA, "%#.2f", memberPrice);
            tvVipPrice.setText(ToolsUtil.adjustPriceStyle(getActivity(), vipPriceStr));

            String priceStr = String.format(Locale.CHINA, "¥%#.2f", item.getOldPrice());
            if (TextUtils.equals(priceStr, vipPriceStr)) {
                priceStr = "";
            }
            tvPrice.setText(priceStr);
            // The original price is drawn with strike-through so it reads as the pre-discount
            // price.
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Shared by the promotion button and its text. An item whose known stock is below 1
            // opens the stock-not-enough flow with a snapshot of the product and the notice flag
            // set. Otherwise the promotion dialog opens, and when it closes the badge is rewritten
            // from AppStatic.Cart_Num and hidden at zero.
            View.OnClickListener addToCartOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp_view = v;
                    vo = item;
                    if (vo.getUUStockQty() < 1) {
                        Bundle bundle = new Bundle();
                        BespeakProductVO productVO = new BespeakProductVO();
                        productVO.setProductVariantID(item.getProductVariantID());
                        productVO.setPromotionID(item.getPromotionID());
                        productVO.setPromotionItemID(item.getPromotionItemID());
                        productVO.setItemImagePath(item.getItemImagePath());
                        productVO.setProductTypeKey(item.getProductTypeKey());
                        productVO.setIsPreDel(item.getIsPreDel());
                        productVO.setRealPrice(AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice()));
                        productVO.setOldPrice(item.getOldPrice());
                        productVO.setTips(item.getTips());
                        productVO.setUUStockQty(item.getUUStockQty());
                        productVO.setVariantName(item.getVariantName());
                        productVO.setQTY(item.getQTY());
                        bundle.putSerializable("PerOrderBuyProduct", productVO);
                        bundle.putBoolean("isShowNotice", true);
                        OnStockNotEnoughClickListener onStockNotEnoughClickListener = new OnStockNotEnoughClickListener((BaseActivity) getActivity(), bundle);
                        onStockNotEnoughClickListener.onClick(null);
                        return;
                    }

                    ((BaseActivity) getActivity()).showPromotionDialog(vo, "继续购物", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            homeActivity.tvCartNum.setText("" + AppStatic.Cart_Num);
                            homeActivity.tvCartNum.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
                        }
                    });

                }
            };

            // Snapshot for the pre-order button, the same fields as the out-of-stock path but with
            // the notice flag false.
            Bundle bundle = new Bundle();
            BespeakProductVO productVO = new BespeakProductVO();
            productVO.setProductVariantID(item.getProductVariantID());
            productVO.setPromotionID(item.getPromotionID());
            productVO.setPromotionItemID(item.getPromotionItemID());
            productVO.setItemImagePath(item.getItemImagePath());
            productVO.setProductTypeKey(item.getProductTypeKey());
            productVO.setIsPreDel(item.getIsPreDel());
            productVO.setRealPrice(AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice()));
            productVO.setOldPrice(item.getOldPrice());
            productVO.setTips(item.getTips());
            productVO.setUUStockQty(item.getUUStockQty());
            productVO.setVariantName(item.getVariantName());
            productVO.setQTY(item.getQTY());
            bundle.putSerializable("PerOrderBuyProduct", productVO);
            bundle.putBoolean("isShowNotice", false);

            iv_per_order_buy.setOnClickListener(new OnPerOrderBuyClickListener((BaseActivity) getActivity(), bundle));
            ll_check_promotion.setOnClickListener(addToCartOnClickListener);
            tv_check_promotion.setOnClickListener(addToCartOnClickListener);

            vo = item;
            // Reloads both cart lists for each bind so the count below reflects the latest cart
            // state.
            loadCartData();
            int count = 0;
            int temp = 0;
            //统计购物车中该商品的数量
            for (LocalCartItemProduct cart_product : stat_list) {
                if (cart_product.getPromotionID() > 0) {
                    if (cart_product.getPromotionID() == vo.getPromotionID())
                        count = cart_product.getQty();
                } else {
                    if (cart_product.getProductVariantID() == vo.getProductVariantID())
                        count = cart_product.getQty();
                }
            }
            for (LocalCartItemProduct db_product : db_list) {
                if (db_product.getPromotionID() > 0) {
                    if (db_product.getPromotionID() == vo.getPromotionID())
                        temp += db_product.getQty();
                } else {
                    if (db_product.getProductVariantID() == vo.getProductVariantID())
                        temp += db_product.getQty();
                }
            }
            count = count + temp;

            add_minus_view.setText(String.valueOf(count));

            // The row's product image is where the add-to-cart animation starts.
            ImageView mDrawable = ivProduct;
            add_minus_view.setOnChangeListener(new AddMinusView.OnChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public boolean onAdd(TextView textView, View view, int value) {
                    // Until stock is known, a tap returns false without touching the cart.
                    if (!hasStockData) {
                        return false;
                    }

                    vo = item;
                    // Adding is refused when stock is below 1 or when the control's value has
                    // reached the stock, e.g. with stock 3, value 2 proceeds and value 3 opens the
                    // stock-not-enough flow instead.
                    if (vo.getUUStockQty() < 1 || ((vo.getUUStockQty()) <= value)) {
                        Bundle bundle = new Bundle();
                        BespeakProductVO productVO = new BespeakProductVO();
                        productVO.setProductVariantID(item.getProductVariantID());
                        productVO.setPromotionID(item.getPromotionID());
                        productVO.setPromotionItemID(item.getPromotionItemID());
                        productVO.setItemImagePath(item.getItemImagePath());
                        productVO.setProductTypeKey(item.getProductTypeKey());
                        productVO.setIsPreDel(item.getIsPreDel());
                        productVO.setRealPrice(AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice()));
                        productVO.setOldPrice(item.getOldPrice());
                        productVO.setTips(item.getTips());
                        productVO.setUUStockQty(item.getUUStockQty());
                        productVO.setVariantName(item.getVariantName());
                        productVO.setQTY(item.getQTY());
                        bundle.putSerializable("PerOrderBuyProduct", productVO);
                        bundle.putBoolean("isShowNotice", true);
                        OnStockNotEnoughClickListener onStockNotEnoughClickListener = new OnStockNotEnoughClickListener((BaseActivity) getActivity(), bundle);
                        onStockNotEnoughClickListener.onClick(null);
                        return false;
                    } else {
                        // The drawable comes from the image view recorded in ivmap for this row's
                        // position.
                        Drawable drawable = ivmap.get(helper.getAdapterPosition()).getDrawable();
                        // Raises the shared cart count and mirrors it into
                        // GetCartNum.returnCartNum before the animation starts.
                        GetCartNum.returnCartNum = ++AppStatic.Cart_Num;

                        AddToCartAnime addToCartAnime = new AddToCartAnime(getActivity(), homeActivity.tvCartNum, homeActivity.imgCart_icon);
                        addToCartAnime.startAddToCartAnim(drawable, mDrawable, view, productRecyclerView);
                        // The item becomes a local cart entry, is marked as checked for checkout,
                        // and is added to the local cart database.
                        LocalCartItemProduct localCartItemProduct = ProductParse.preaseLocalCartItemProduct(item);
                        //设置已选中
                        BaseActivity.saveCheckedState((BaseActivity) getActivity(), localCartItemProduct, true);
                        localCartService.add(localCartItemProduct);
                        UMonUtils.UMonEvent((BaseActivity) getActivity(), "V2_AddShoppingCart", "", localCartItemProduct.getVariantName());
                        homeActivity.showOrHideHowMuchPriceLayout(false);
                        return true;
                    }
                }

                @Override
                public boolean onMinus(TextView textView, View view, int value) {
                    if (!hasStockData) {
                        return false;
                    }

                    vo = item;
                    // Removing works through add with a quantity of -1, a delta against the stored
                    // quantity.
                    LocalCartItemProduct localCartItemProduct = ProductParse.preaseLocalCartItemProduct(vo);
                    localCartItemProduct.setQty(-1);
                    localCartService.add(localCartItemProduct);
                    // The badge number is read back from its text, lowered by one and written to
                    // the badge, AppStatic.Cart_Num and GetCartNum.returnCartNum, so all three
                    // agree.
                    int cart_count_0 = Integer.parseInt(homeActivity.tvCartNum.getText().toString());
                    cart_count_0--;
                    homeActivity.tvCartNum.setText(String.valueOf(cart_count_0));
                    AppStatic.Cart_Num = cart_count_0;
                    homeActivity.tvCartNum.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
                    GetCartNum.returnCartNum = AppStatic.Cart_Num;
                    homeActivity.showOrHideHowMuchPriceLayout(false);
                    return true;
                }
            });

        }
    }

    /**
     * Created lazily by loadCartData; fetchData clears it so a new instance is made on the next
     * load.
     */
    private LocalCartServiceImpl localCartService;

    /**
     * The server cart comes from the static AppStatic list, replaced by an empty list when null;
     * the local cart is read from the database on every call.
     */
    private void loadCartData() {
        if (localCartService == null) {
            localCartService = new LocalCartServiceImpl(getContext());
        }
        stat_list = AppStatic.ListServerCartItemProduct;
        if (stat_list == null) {
            stat_list = new ArrayList<>();
        }
        db_list = localCartService.getList();
    }

    /**
     * Takes the static server cart list at construction; loadCartData replaces it before convert
     * reads it.
     */
    private List<LocalCartItemProduct> stat_list = AppStatic.ListServerCartItemProduct;
    private List<LocalCartItemProduct> db_list = new ArrayList<>();

    /**
     * Shared by the stock callback, the list callback and each row's binding and cart handlers;
     * true only between a stock response and the next list response.
     */
    private boolean hasStockData = false;

    /**
     * 切换下拉刷新开关
     *
     * @param flag true：开启下拉刷新，否则关闭下拉刷新
     */
    public void switchRefreshState(boolean flag) {
        // Tolerates calls before initViews, when the refresh layout does not exist yet.
        if (refreshLayout != null)
            refreshLayout.setEnableRefresh(flag);

    }
}
