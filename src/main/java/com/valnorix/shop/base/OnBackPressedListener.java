package com.valnorix.shop.base;

/**
 * Lets a page handle the back key before its host does.
 */
public interface OnBackPressedListener {

    /**
     * @return true的时候 表示已经拦截了返回事件 基础页不会继续处理
     */
    boolean onBackPressed();

}
