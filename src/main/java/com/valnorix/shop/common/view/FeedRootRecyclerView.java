/*
 * A BetterRecyclerView whose requestDisallowInterceptTouchEvent does nothing, so nested children
 * such as pagers cannot turn off this list's touch interception. All three constructors chain to
 * the three-argument super constructor.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 列表滑动嵌套ViewPage并拦截父级RecyclerView的事件该控件专用
 */
public class FeedRootRecyclerView extends BetterRecyclerView {
    public FeedRootRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FeedRootRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRootRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The super method is never called, so the request is also not passed on to ancestor views.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        //忽略子控件的请求，始终保留拦截能力
    }
}
