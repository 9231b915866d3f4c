// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState): the 1.x
// line is not served by the registry here (only 2.x under com.scwang.smart.refresh).
// The states a pull-to-refresh goes through; a RefreshHeader is told of each change.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also defines loading states.
 */
public enum RefreshState {
    /** Nothing is happening; the header is hidden. */
    None,
    /** Pulled down, not yet far enough to refresh on release. */
    PullDownToRefresh,
    /** Pulled down far enough: releasing starts a refresh. */
    ReleaseToRefresh,
    /** Refreshing, until finishRefresh(). */
    Refreshing
}
