package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * An order with its welfare, as listed in the welfare center.
 */
public class ClubWelfareInfo {

    /**
     * A single order, not a list as in ClubWelfareList. Table1 holds that order's welfares.
     */
    private ClubWelfareTable Table;
    private List<ClubWelfareTable1> Table1;

    public ClubWelfareTable getTable() {
        return Table;
    }

    public void setTable(ClubWelfareTable table) {
        Table = table;
    }

    public List<ClubWelfareTable1> getTable1() {
        return Table1;
    }

    public void setTable1(List<ClubWelfareTable1> table1) {
        Table1 = table1;
    }
}
