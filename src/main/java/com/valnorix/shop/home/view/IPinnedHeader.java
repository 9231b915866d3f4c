/*
 * Contract for a pinned list header: its state for each position, and how to configure its view.
 */
package com.valnorix.shop.home.view;

import android.view.View;

/**
 * 头布局
 */

public interface IPinnedHeader {
    int PINNED_HEADER_GONE = 0;

    int PINNED_HEADER_VISIBLE = 1;

    int PINNED_HEADER_PUSHED_UP = 2;

    int getPinnedHeaderState(int position);

    void configurePinnedHeader(View header, int position);
}
