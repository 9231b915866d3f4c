package com.valnorix.shop.product.vo;

/**
 * 缓存的引导页图片（LocalViwepagerItemDao 的实体）
 */
public class LocalImageItem {
}
