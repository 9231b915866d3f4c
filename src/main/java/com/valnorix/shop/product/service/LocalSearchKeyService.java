package com.valnorix.shop.product.service;

import java.util.List;

/**
 * 搜索keyword service
 *
 *
 */
public interface LocalSearchKeyService {
    /**
     * 获取全部关键字
     * @return
     */
    public List<String> getAllList();
    /**
     * 添加关键字
     */
    public void save(String keyword);
    /**
     * 删除关键字
     */
    public void delete(String keyword);
    /**
     * 删除全部关键字
     */
    public void deleteAll();
}
