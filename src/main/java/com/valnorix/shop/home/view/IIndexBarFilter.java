/*
 * Filters a list by the letter touched on an index bar.
 */
package com.valnorix.shop.home.view;

/**
 * 根据字母过滤
 */

public interface IIndexBarFilter {
    void filterList(float touchY, int measuredHeight, String letter);
}
