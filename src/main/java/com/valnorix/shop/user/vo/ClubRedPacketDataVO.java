/*
 * Wraps the red-packet rows as one list, Table, which stays null until set.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 品牌俱乐部红包列表的返回
 */
public class ClubRedPacketDataVO {

    private List<BrandClubRedPacketVO> Table;

    public List<BrandClubRedPacketVO> getTable() {
        return Table;
    }

    public void setTable(List<BrandClubRedPacketVO> table) {
        Table = table;
    }
}
