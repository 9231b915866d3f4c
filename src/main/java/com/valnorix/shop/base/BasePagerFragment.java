package com.valnorix.shop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for fragments shown as pages (ViewPager pages, tabs). It inflates getContentViewId(),
 * binds the subclass's ButterKnife fields, hands the view to initViews and calls fetchData each
 * time the page is shown once its view exists: when the view is created while the page is
 * visible, and on every later change to visible. fetchData implementations that should load only
 * once guard that themselves. Everything else (request, toasts, dialogs, navigation, event bus)
 * comes from BaseFragmentV4.
 */
public abstract class BasePagerFragment extends BaseFragmentV4 {

    /**
     * True from onActivityCreated until onDestroyView. fetchData never runs outside that span.
     */
    private boolean isViewInitiated = false;
    private Unbinder unbinder;

    /**
     * 页面布局
     */
    public abstract int getContentViewId();

    /**
     * 初始化控件，view为getContentViewId()的布局
     */
    protected abstract void initViews(View view);

    /**
     * 加载数据，页面可见时调用
     */
    public abstract void fetchData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Bound before initViews so the subclass can use its bound fields there.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Covers a page that was already visible before its view existed.
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists or after it is gone; prepareFetchData then does
        // nothing.
        prepareFetchData();
    }

    /**
     * Loading is done by fetchData; the lazy-load step of BaseFragmentV4 adds nothing here.
     */
    @Override
    protected void lazyLoad() {
    }

    private void prepareFetchData() {
        // Runs on every call that finds the page visible, so a repeated true hint fetches again.
        if (isViewInitiated && getUserVisibleHint()) {
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so a later visibility change cannot reach views that are no
        // longer bound.
        isViewInitiated = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
