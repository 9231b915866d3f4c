package com.valnorix.shop.product.vo;

/**
 * 商品品类（搜索结果左侧品类表 Table1、品类查询 Table）；目前没有页面读取其字段
 */
public class CategoryVO {
}
