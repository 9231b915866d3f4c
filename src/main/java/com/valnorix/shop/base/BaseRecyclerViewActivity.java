/*
 * Base screen that shows a paged server list with pull-to-refresh and load-more. Subclasses supply
 * the URL, request parameters, a JSON-to-list parser and the adapter, and prepareData wires the
 * adapter, refresh header, listeners and layout manager onto the bound views. onResume or a pull
 * refreshes page FIRST_COUNT, and reaching the list end requests page skipCount. requestData
 * records which kind of request it is from upOrDown, and its callback either replaces the shared
 * list or appends through the adapter, then advances skipCount and ends load-more once a page
 * comes back short.
 */
package com.valnorix.shop.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.common.NetUtils;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of the first page; every refresh requests it and resets skipCount to it.
     */
    public static final int FIRST_COUNT = 1;
    /**
     * Default page size from setPageCount; a shorter response marks the last page.
     */
    public static final int PAGE_COUNT = 10;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    RefreshLayout refreshLayout;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;

    List list;
    BaseQuickAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Page number the next load-more requests: 1 after prepareData, 2 after a successful refresh,
     * then one higher for each page loaded.
     */
    int skipCount;
    /**
     * True when the next requestData is a refresh that replaces the list, false for a load-more
     * that appends.
     */
    boolean upOrDown = true;
    /**
     * When set, onResume refreshes even though the list already has items.
     */
    boolean forceRefresh = false;
    /**
     * When false, onResume never loads data on its own.
     */
    boolean isAutoResume = true;

    @Override
    public int getContentViewId() {
        return customContentView();
    }

    @Override
    public void prepareData() {
        initTitleLayout();
        skipCount = FIRST_COUNT;
        list = new ArrayList();
        adapter = setAdapter();
        // With a null adapter, none of the listeners, header or layout manager below are attached.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            refreshLayout.setRefreshHeader(new MallRefreshHeader(this));
            refreshLayout.setOnRefreshListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            // setLayoutManager is called twice, so the instance kept comes from the second call;
            // with none, a vertical WrapContentLinearLayoutManager is used.
            if (setLayoutManager() != null) {
                layoutManager = setLayoutManager();
            } else {
                layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            }
            recyclerView.setLayoutManager(layoutManager);
            if (setDividerItemDecoration() != null) {
                recyclerView.addItemDecoration(setDividerItemDecoration());
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 初始化头部布局
     */
    public void initTitleLayout() {
    }

    /**
     * 如果需要分隔线，请重写此方法进行本地化的分隔线设置
     *
     * @return 分隔线
     */
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return null;
    }

    /**
     * 指定空视图
     *
     * @return
     */
    public View setEmptyView() {
        return null;
    }

    /**
     * 调整列表的方向
     *
     * @return
     */
    public LinearLayoutManager setLayoutManager() {
        return null;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on each resume while the list is empty or forceRefresh is set, unless
        // isAutoResume is false; otherwise the shown items are kept.
        if ((list == null || list.size() <= 0 || forceRefresh) && isAutoResume) {
            upOrDown = true;
            requestData(FIRST_COUNT);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    public void onRefresh() {
        // A pull while a load-more is in flight is stopped at once so a refresh does not start on
        // top of it; offline, a toast is shown and the spinner stopped without a request.
        if (adapter.isLoading()) {
            refreshLayout.finishRefresh();
        } else {
            if (NetUtils.isOnline(this)) {
                upOrDown = true;
                requestData(FIRST_COUNT);
            } else {
                ToastUtil.show(this, getString(R.string.network_not_connected));
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // During a refresh, the load-more is completed without making a request.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            adapter.loadMoreComplete();
        } else {
            upOrDown = false;
            requestData(skipCount);
        }
    }

    public List getList() {
        return list;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void needRefreshAndLoadMore() {
        refreshLayout.setEnableRefresh(false);
        adapter.setEnableLoadMore(false);
    }

    public void needRefresh(boolean isNeed) {
        refreshLayout.setEnableRefresh(isNeed);
    }

    public void needLoadMore(boolean isNeed) {
        adapter.setEnableLoadMore(isNeed);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setAutoResume(boolean autoResume) {
        isAutoResume = autoResume;
    }

    /**
     * The argument is the page number to fetch (FIRST_COUNT or skipCount) and becomes setParams's
     * first argument, with setPageCount() as the second.
     */
    public void requestData(int pageSize) {
        // Captured now so that a later change to upOrDown, such as a load-more starting before
        // this response arrives, cannot change how this response is applied.
        final boolean isRefresh = upOrDown;
        request(setUrl()).params(setParams(pageSize, setPageCount()))
                .execute(new HttpCallBack<Object>(this, false, true) {
                    @Override
                    public void onSuccess(Object object) {
                        // This local list shadows the field. The field is reached through
                        // BaseRecyclerViewActivity.this.list. A null result from parseList leaves
                        // the list empty on a refresh.
                        List list = parseList(JsonUtils.objectToJson(object));
                        if (isRefresh) {
                            skipCount = FIRST_COUNT;
                            refreshLayout.finishRefresh();
                            adapter.loadMoreComplete();
                            BaseRecyclerViewActivity.this.list.clear();
                            if (list != null) {
                                BaseRecyclerViewActivity.this.list.addAll(list);
                            }
                            if (setEmptyView() != null) {
                                adapter.setEmptyView(setEmptyView());
                            }
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.loadMoreComplete();
                            adapter.addData(list);
                        }
                        // After a refresh skipCount goes from 1 to 2, so the next load-more asks
                        // for page 2. With the default page size 10, a response of 7 items calls
                        // loadMoreEnd, while exactly 10 leaves load-more enabled.
                        skipCount++;
                        if (list == null || list.size() < setPageCount()) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Stops the indicator of whichever action started this request: the
                        // refresh spinner ends, or the load-more is marked failed rather than
                        // ended.
                        super.onError(e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    public int setPageCount() {
        return PAGE_COUNT;
    }

    /**
     * An overriding layout must still contain recycler_view, swipe_refresh and title_layout,
     * because all three are bound as required views.
     */
    public int customContentView() {
        return R.layout.fragment_base_recycler_view;
    }

    public abstract String setUrl();

    public abstract HttpParams setParams(int pageCount, int pageSize);

    /**
     * Receives the response converted back to JSON text; it may return null, which a refresh
     * treats as an empty page.
     */
    public abstract List parseList(String json);

    public abstract BaseQuickAdapter setAdapter();
}
