/*
 * Holds a month's welfare as two flat lists, orders in Table and their welfare in Table1. Rows of
 * the two are linked only by matching BrandClubID and OrderCode.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Welfare of one month (/BrandClub/BrandClub_GetWelfare_ByCustomerID_V1.ashx).
 */
public class ClubWelfareList {

    private List<ClubWelfareTable> Table;
    private List<ClubWelfareTable1> Table1;

    public List<ClubWelfareTable> getTable() {
        return Table;
    }

    public void setTable(List<ClubWelfareTable> table) {
        Table = table;
    }

    public List<ClubWelfareTable1> getTable1() {
        return Table1;
    }

    public void setTable1(List<ClubWelfareTable1> table1) {
        Table1 = table1;
    }
}
