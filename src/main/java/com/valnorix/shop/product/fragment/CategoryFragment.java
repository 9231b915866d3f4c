/*
 * Loads the category map once and turns its keys into tab names, then steers each tab's
 * ProductListFragment through EventBus events. Each event key is an event prefix joined to the
 * category name. initViews wires the sort bar, search box, pager and filter drawer. fetchData then
 * either starts the load or, if categories exist, applies a category HomeActivity asked for. Sort
 * and keyword choices are kept per category in two maps and redrawn on every page change, while
 * isLoading keeps category requests from overlapping.
 */
package com.valnorix.shop.product.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.handler.OnAppStartedAndMallIdSetSessions;
import com.valnorix.shop.home.view.FilterView;
import com.valnorix.shop.home.vo.FilterGridItemEntity;
import com.valnorix.shop.home.vo.FilterListItemEntity;
import com.valnorix.shop.product.vo.ProductSearchParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类（首页第二个tab）
 * <p>
 * The top-level product categories (/product/SearchCategory.ashx, "全部") are the tabs; each tab
 * is a ProductListFragment of that category. Above the list: a keyword box searching within the
 * shown category, the sort bar (综合 / 价格 up-down / 销量), the list/grid switch and 筛选, which
 * opens the filter drawer with the category's filter options. Sort, filter and keyword go to the
 * shown category's list as events keyed with its category name; the list/grid switch goes to all.
 * HomeActivity.categoryName, when set (changeCategory, "Category/x" commands), picks the tab.
 */
public class CategoryFragment extends BasePagerFragment implements View.OnClickListener {

    /**
     * true: the product lists show one product per row; false: a two-column grid. The lists read
     * it when they build their adapter.
     */
    public boolean isListOrGrid = true;

    private RelativeLayout rootLayout;
    private EditText etSearch;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvOrderByGeneral, tvOrderByPrice, tvOrderBySales, tvFilter, tvEmpty;
    private ImageView ivChangeListState;
    private FilterView filterView;

    /** Category names, in tab order. */
    private final List<String> categoryList = new ArrayList<>();
    /**
     * The loaded category tree, kept so a rebuilt view can hand it to its new FilterView without
     * reloading; null until the first load returns.
     */
    private LinkedHashMap<FilterGridItemEntity, List<FilterListItemEntity>> categoryData;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * True while a category request is in flight, so repeated fetchData calls or taps on the empty
     * text start no second request; it is cleared as soon as the result arrives, even if the view
     * is gone by then.
     */
    private boolean isLoading;

    /**
     * Sort chosen per category (0 综合, 1 价格↑, 2 价格↓, 3 销量) and keyword per category, shown
     * again when the category's tab is chosen.
     */
    private final Map<String, Integer> orderStates = new HashMap<>();
    private final Map<String, String> keywords = new HashMap<>();
    /**
     * Red marks the active sort label and dark grey the others; showOrderState picks between them.
     */
    private final int selectedColor = Color.parseColor("#E4393C");
    private final int unselectedColor = Color.parseColor("#333333");

    @Override
    public int getContentViewId() {
        return R.layout.fragment_category;
    }

    /**
     * Runs each time the view is built, while categoryList and the two maps live on in the
     * fragment, so the end of this method redraws the empty text, drawer options and sort/keyword
     * state from them.
     */
    @Override
    protected void initViews(View root) {
        rootLayout = root.findViewById(R.id.category_root);
        etSearch = root.findViewById(R.id.et_search);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        tvOrderByGeneral = root.findViewById(R.id.tv_order_by_general);
        tvOrderByPrice = root.findViewById(R.id.tv_order_by_price);
        tvOrderBySales = root.findViewById(R.id.tv_order_by_sales);
        tvFilter = root.findViewById(R.id.tv_filter);
        ivChangeListState = root.findViewById(R.id.change_list_state_img);
        tvEmpty = root.findViewById(R.id.tv_empty);

        tvOrderByGeneral.setOnClickListener(this);
        tvOrderByPrice.setOnClickListener(this);
        tvOrderBySales.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        ivChangeListState.setOnClickListener(this);
        tvEmpty.setOnClickListener(this);
        // While in list mode the grid icon is drawn; the click handler swaps it on each toggle.
        ivChangeListState.setImageResource(isListOrGrid ? R.drawable.category_grid_state : R.drawable.category_list_state);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and an Enter key-down; event can be
                // null, hence the check, and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchInCategory();
                    return true;
                }
                return false;
            }
        });

        // The lists are child fragments: the adapter finds the ones kept from before the view was
        // rebuilt (when the tab comes back) by their position.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab change redraws the sort labels and search text the newly shown category was
        // left with.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCategoryState();
            }
        });

        filterView = new FilterView(getActivity());
        filterView.initToRootView(rootLayout);
        filterView.setOnConfirmListener(new FilterView.OnConfirmListener() {
            @Override
            public void onConfirm(List<NameValuePair> list, int currentIndex) {
                filterView.hide();
                // currentIndex is the tab the drawer was opened for (see the tv_filter click); an
                // index outside the current list is dropped.
                if (currentIndex < 0 || currentIndex >= categoryList.size()) {
                    return;
                }
                String category = categoryList.get(currentIndex);
                // The tab is switched first so the list receiving the filter is the one on screen.
                viewPager.setCurrentItem(currentIndex);
                // A fresh parameter holding the category plus the chosen name/value pairs; only
                // the list whose event key ends in this category name picks it up.
                ProductSearchParameter parameter = new ProductSearchParameter(category);
                parameter.addNvps(list);
                EventBusUtil.sendEvent(new KeyValuePairVO(ProductListFragment.NEW_FILTER_PARAMETER + category, parameter));
            }
        });
        // On a rebuilt view the data is already here, so the new drawer gets its options without
        // waiting for a reload.
        if (categoryData != null) {
            filterView.setFilterList(categoryData);
        }
        tvEmpty.setVisibility(categoryList.isEmpty() ? View.VISIBLE : View.GONE);
        showCategoryState();
    }

    /**
     * The first call loads the categories; loadCategory then applies any HomeActivity request
     * itself, so later calls only need to apply one.
     */
    @Override
    public void fetchData() {
        if (categoryList.isEmpty()) {
            loadCategory();
        } else {
            selectCategoryFromHome();
        }
    }

    /**
     * 获取商品分类
     */
    private void loadCategory() {
        if (isLoading || getActivity() == null) {
            return;
        }
        isLoading = true;
        tvEmpty.setText("正在加载...");
        tvEmpty.setVisibility(View.VISIBLE);
        new OnAppStartedAndMallIdSetSessions(getContext()).getProductCategoryData(new OnAppStartedAndMallIdSetSessions.OnCategoryDataGotListener() {
            @Override
            public void onDataGot(LinkedHashMap<FilterGridItemEntity, List<FilterListItemEntity>> data) {
                isLoading = false;
                // A result arriving after the fragment lost its activity or view is dropped;
                // categoryList stays empty, so the next fetchData loads again.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                categoryData = data;
                categoryList.clear();
                // LinkedHashMap keys come back in insertion order, which becomes the tab order.
                for (FilterGridItemEntity entity : data.keySet()) {
                    categoryList.add(entity.getItemName());
                }
                // The pager and, through setupWithViewPager, the tabs read count and titles from
                // categoryList, so they must be told it changed.
                pagerAdapter.notifyDataSetChanged();
                filterView.setFilterList(data);
                // From now on the empty text offers a retry; it is only visible if the map had no
                // keys.
                tvEmpty.setText("暂无分类，点击重新加载");
                tvEmpty.setVisibility(categoryList.isEmpty() ? View.VISIBLE : View.GONE);
                showCategoryState();
                selectCategoryFromHome();
            }
        });
    }

    /**
     * Shows the category HomeActivity was asked for, once.
     */
    private void selectCategoryFromHome() {
        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (TextUtils.isEmpty(homeActivity.categoryName)) {
            return;
        }
        // The name must match a tab exactly; an unknown name is ignored.
        int index = categoryList.indexOf(homeActivity.categoryName);
        if (index >= 0) {
            viewPager.setCurrentItem(index, false);
        }
        // Cleared in both cases, so the request is applied once and a later visit to this tab does
        // not jump back to it.
        homeActivity.categoryName = "";
    }

    private String getCurrentCategory() {
        int index = viewPager.getCurrentItem();
        // Null while no categories are loaded or the pager index is out of range, which makes
        // search, sort and filter do nothing.
        return index >= 0 && index < categoryList.size() ? categoryList.get(index) : null;
    }

    private void searchInCategory() {
        String category = getCurrentCategory();
        if (category == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        // The trimmed text is stored and sent even when empty, and the stored value is what the
        // box shows when this tab comes back.
        String keyword = etSearch.getText().toString().trim();
        keywords.put(category, keyword);
        EventBusUtil.sendEvent(new KeyValuePairVO(ProductListFragment.NEW_RECOMMEND_PARAMETER + category, keyword));
    }

    /**
     * Sorts the shown category's list.
     *
     * @param state 0 综合, 1 价格↑, 2 价格↓, 3 销量
     */
    private void setOrder(int state) {
        String category = getCurrentCategory();
        if (category == null) {
            return;
        }
        // Stored before the event goes out, so leaving this tab and returning redraws the same
        // choice.
        orderStates.put(category, state);
        showOrderState(state);
        ProductListFragment.Order order;
        // For example, state 2 maps to price_high; the default branch covers 0 and any other
        // value.
        switch (state) {
            case 1:
                order = ProductListFragment.Order.price_low;
                break;
            case 2:
                order = ProductListFragment.Order.price_high;
                break;
            case 3:
                order = ProductListFragment.Order.sales;
                break;
            default:
                order = ProductListFragment.Order.general;
                break;
        }
        EventBusUtil.sendEvent(new KeyValuePairVO(ProductListFragment.NEW_ORDER_PARAMETER + category, order));
    }

    private int getOrderState() {
        // With no current category the key is null, which HashMap accepts and finds nothing for,
        // so the state reads as 0.
        Integer state = orderStates.get(getCurrentCategory());
        return state == null ? 0 : state;
    }

    /**
     * For example, state 2 greys 综合 and 销量, turns the price label red and sets its text to 价格↓.
     */
    private void showOrderState(int state) {
        tvOrderByGeneral.setTextColor(state == 0 ? selectedColor : unselectedColor);
        tvOrderByPrice.setTextColor(state == 1 || state == 2 ? selectedColor : unselectedColor);
        tvOrderBySales.setTextColor(state == 3 ? selectedColor : unselectedColor);
        tvOrderByPrice.setText(state == 1 ? "价格↑" : state == 2 ? "价格↓" : "价格");
    }

    /**
     * Shows the sort and keyword the shown category was left with.
     */
    private void showCategoryState() {
        showOrderState(getOrderState());
        String keyword = keywords.get(getCurrentCategory());
        // Setting the text only shows the stored keyword; a search is sent only by the editor
        // action.
        etSearch.setText(keyword == null ? "" : keyword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_by_general:
                setOrder(0);
                break;
            case R.id.tv_order_by_price:
                // First tap sorts low to high, each later tap flips the direction.
                setOrder(getOrderState() == 1 ? 2 : 1);
                break;
            case R.id.tv_order_by_sales:
                setOrder(3);
                break;
            case R.id.change_list_state_img:
                // One flag for all lists, so the event key carries no category name and every list
                // receives it.
                isListOrGrid = !isListOrGrid;
                ivChangeListState.setImageResource(isListOrGrid ? R.drawable.category_grid_state : R.drawable.category_list_state);
                EventBusUtil.sendEvent(new KeyValuePairVO(ProductListFragment.CHANGE_LIST_STATE, isListOrGrid));
                break;
            case R.id.tv_filter:
                if (!categoryList.isEmpty()) {
                    // The drawer is given the current tab index, which comes back as currentIndex
                    // in onConfirm.
                    filterView.show(viewPager.getCurrentItem());
                }
                break;
            case R.id.tv_empty:
                // Retry only while nothing is loaded; once categories exist the empty text is
                // hidden anyway.
                if (categoryList.isEmpty()) {
                    loadCategory();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The open filter drawer takes the back press.
     *
     * @return true when it was handled here
     */
    public boolean onBackPressed() {
        if (filterView != null && filterView.isShowing()) {
            filterView.hide();
            return true;
        }
        return false;
    }

    /**
     * "重新定位" on the no-location banner: with the device's location service off, asks to turn
     * it on; otherwise hides the banner and goes to the home tab, which locates the user.
     */
    public void showAlertDialogBeforeOpenLocationService() {
        if (getActivity() == null) {
            return;
        }
        // Both branches send OPEN_LOCATION_SERVICE_TIP with the service state; with the service
        // off, the dialog's cancel button does nothing and its other button opens the system
        // location settings screen.
        if (!ToolsUtil.isLocationServiceEnable(getActivity())) {
            EventBusUtil.sendEvent(new KeyValuePairVO("OPEN_LOCATION_SERVICE_TIP", true));
            new CommonDialog(getActivity()).buildTitleContentNormalDialog("定位失败", "请检查是否开启手机定位服务", "取消", "去开启", view -> {
            }, v -> startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS")));
        } else {
            EventBusUtil.sendEvent(new KeyValuePairVO("OPEN_LOCATION_SERVICE_TIP", false));
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setCurrentTab(0);
            }
        }
    }

    /**
     * Page count and titles are read straight from categoryList, so notifyDataSetChanged must
     * follow every change to that list.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page starts from a parameter holding only its category name; sort, filter and
            // keyword reach it later through events.
            return ProductListFragment.newInstance(new ProductSearchParameter(categoryList.get(position)));
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position);
        }
    }
}
