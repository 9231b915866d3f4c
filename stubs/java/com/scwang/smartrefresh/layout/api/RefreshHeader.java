// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader): the 1.x line
// is not served by the registry here. The header shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    /** The header's view; the layout adds it above its content, at its measured height. */
    View getView();

    /** Called on every state change (None, PullDownToRefresh, ReleaseToRefresh, Refreshing). */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
