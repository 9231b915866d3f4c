/*
 * Contract for fetching product categories by item name, with results delivered to a separately
 * registered listener.
 */
package com.valnorix.shop.product.service;

/**
 *
 * 商品类别service
 *
 *
 */
public interface CategoryService {
     public void getList(String itemName);
    /**
     * 设置获取列表回调函数
     * @param l
     */
     public void setCategoryServiceGetListCallBackListener(CategoryServiceGetListCallBackListener l);

}
