package com.valnorix.shop.user.vo;

/**
 * 个人中心——已加入的品牌俱乐部
 */
public class ClubIconForUserCenter {

    /**
     * 一个已加入的俱乐部
     */
    public static class TableBean {
    }
}
