/*
 * Stores the offline cart on the device: products are added with quantity merging, saved with
 * replacement, and deleted one at a time or all at once.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.greendao.LocalCartItemProduct;

import java.util.List;

/**
 * 离线购物车service
 */
public interface LocalCartService {
    /**
     * Returns the stored cart product rows.
     */
    List<LocalCartItemProduct> getList();

    /**
     * 添加
     */
    void add(LocalCartItemProduct localCartItemProduct);

    /**
     * 保存
     */
    void save(LocalCartItemProduct localCartItemProduct);

    /**
     * 删除
     *
     * @param localCartItemProduct
     */
    void delete(LocalCartItemProduct localCartItemProduct);

    /**
     * 删除所有
     */
    void deleteAll();
}
