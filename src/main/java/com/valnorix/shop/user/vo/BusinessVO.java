package com.valnorix.shop.user.vo;

/**
 * 商圈（按路口或城市查询的列表 Table）；目前没有页面读取其字段
 */
public class BusinessVO {
}
