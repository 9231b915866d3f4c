/*
 * Fragment version of the paged list screen: initViews finds the list and refresh views in the
 * root view, then wires the adapter, refresh header, listeners and layout manager. fetchData loads
 * the first page only when the list is empty or forceRefresh is set, a pull refreshes page
 * FIRST_COUNT, and reaching the end requests page skipCount. requestData captures upOrDown so its
 * callback either replaces the shared list or appends through the adapter, then advances skipCount
 * and ends load-more on a short page. Subclasses provide the URL, parameters, parser and adapter.
 */
package com.valnorix.shop.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的RecyclerView
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRecyclerViewFragment extends BasePagerFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // First page number; each refresh requests it and resets skipCount to it.
    public static final int FIRST_COUNT = 1;
    // Default page size; a shorter response marks the last page.
    public static final int PAGE_COUNT = 10;

    RecyclerView recyclerView;

    RefreshLayout refreshLayout;

    List list;
    BaseQuickAdapter adapter;
    LinearLayoutManager layoutManager;
    // Next page for load-more: 1 after initViews, 2 after a successful refresh, then one higher
    // for each page loaded.
    int skipCount;
    // True means the next request replaces the list (refresh); false means it appends (load-more).
    boolean upOrDown = true;
    // Makes fetchData reload even when items are already shown.
    boolean forceRefresh = false;

    @Override
    public int getContentViewId() {
        return customContentView();
    }

    @Override
    protected void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The layout from customContentView must contain recycler_view and swipe_refresh;
        // otherwise findViewById returns null here.
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        initTitleLayout(rootView);
        skipCount = FIRST_COUNT;
        list = new ArrayList();
        adapter = setAdapter();
        // With a null adapter nothing below is wired, including the refresh listener.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            // setRefreshHeader is called twice, so the header attached comes from the second call;
            // without one, the default MallRefreshHeader is used.
            if (setRefreshHeader() != null) {
                refreshLayout.setRefreshHeader(setRefreshHeader());
            } else {
                refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity()));
            }
            refreshLayout.setOnRefreshListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            // The layout manager is handled the same way, falling back to a vertical
            // WrapContentLinearLayoutManager.
            if (setLayoutManager() != null) {
                layoutManager = setLayoutManager();
            } else {
                layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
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
    public void initTitleLayout(View rootView) {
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
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    public void onRefresh() {
        // A pull during a load-more stops at once instead of overlapping it; offline, a toast is
        // shown in place of the request.
        if (adapter.isLoading()) {
            refreshLayout.finishRefresh();
        } else {
            if (NetUtils.isOnline(getContext())) {
                upOrDown = true;
                requestData(FIRST_COUNT);
            } else {
                ToastUtil.show(getContext(), getString(R.string.network_not_connected));
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // During a refresh, the load-more completes without making a request.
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

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public int getSkipCount() {
        return skipCount;
    }

    // Disables both pull-to-refresh and load-more.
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

    public void forceRefresh(boolean force) {
        forceRefresh = force;
    }

    public boolean ifForceRefresh(){
        return forceRefresh;
    }

    public boolean getUpOrDown() {
        return upOrDown;
    }

    // Changing this before requestData alters whether that request's response replaces the list or
    // appends to it.
    public void setUpOrDown(boolean upOrDown) {
        this.upOrDown = upOrDown;
    }

    @Override
    public void fetchData() {
        // Requests nothing while items are shown and forceRefresh is off, so repeated calls make
        // no extra requests.
        if (list == null || list.size() <= 0 || forceRefresh) {
            upOrDown = true;
            requestData(FIRST_COUNT);
        }
    }

    // The argument is a page number (FIRST_COUNT or skipCount), passed first to setParams with
    // setPageCount() second.
    public void requestData(int pageSize) {
        // Captured so that a later upOrDown change cannot alter how this response is applied.
        final boolean isRefresh = upOrDown;
        request(setUrl()).params(setParams(pageSize, setPageCount()))
                .execute(new HttpCallBack<Object>(getActivity(), false, false) {
                    @Override
                    public void onSuccess(Object object) {
                        // A null parse result leaves the list empty on a refresh, as the check
                        // below allows for null.
                        List list = parseList(JsonUtils.objectToJson(object));
                        if (isRefresh) {
                            // It is reset here and incremented below, so after a refresh skipCount
                            // is 2 and the next load-more fetches page 2.
                            skipCount = FIRST_COUNT;
                            refreshLayout.finishRefresh();
                            adapter.loadMoreComplete();
                            BaseRecyclerViewFragment.this.list.clear();
                            if (list != null) {
                                BaseRecyclerViewFragment.this.list.addAll(list);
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
                        skipCount++;
                        // With page size 10, a response of 10 items keeps load-more on, while 4
                        // items or null call loadMoreEnd to mark the end.
                        if (list == null || list.size() < setPageCount()) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Ends the refresh spinner or marks the load-more failed, whichever
                        // started this request, so neither indicator keeps running.
                        super.onError(e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    // Sets both the size passed to setParams and the short-page threshold.
    public int setPageCount() {
        return PAGE_COUNT;
    }

    // Return a header to replace MallRefreshHeader; return the same one on each call, since it is
    // called twice.
    public RefreshHeader setRefreshHeader() {
        return null;
    }

    public int customContentView() {
        return R.layout.fragment_base_recycler_view;
    }

    public abstract String setUrl();

    public abstract HttpParams setParams(int pageCount, int pageSize);

    // Receives the response converted back to JSON text by JsonUtils.
    public abstract List parseList(String json);

    public abstract BaseQuickAdapter setAdapter();
}
