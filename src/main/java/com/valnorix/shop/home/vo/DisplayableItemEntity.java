/*
 * Base class that tags an item with a view-type code chosen from the constants here. Only code in
 * this package can set the code, and a fresh instance reports 0, which matches none of the
 * constants.
 */
package com.valnorix.shop.home.vo;

public abstract class DisplayableItemEntity {
    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_FLASH = 2;
    public static final int VIEW_TYPE_ADS = 3;
    public static final int VIEW_TYPE_OFFER = 4;
    public static final int VIEW_TYPE_HOT = 5;
    public static final int VIEW_TYPE_ADS_TOP = 31;
    public static final int VIEW_TYPE_HOT_TOP = 51;
    int viewType = 0;

    public int getViewType() {
        return viewType;
    }

    void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
