package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Reply of /BrandClub/BrandClub_LuckyDrawHistory_Select_All.ashx: prizes with an award code (Table)
 * and prizes still waiting for a claim method (Table1).
 */
public class ClubAwardCodeList {

    /**
     * Both lists use ClubLuckyDrawRecordBean. Either stays null when never set, so check before
     * iterating.
     */
    private List<ClubLuckyDrawRecordBean> Table;
    private List<ClubLuckyDrawRecordBean> Table1;

    public List<ClubLuckyDrawRecordBean> getTable() {
        return Table;
    }

    public void setTable(List<ClubLuckyDrawRecordBean> table) {
        Table = table;
    }

    public List<ClubLuckyDrawRecordBean> getTable1() {
        return Table1;
    }

    public void setTable1(List<ClubLuckyDrawRecordBean> table1) {
        Table1 = table1;
    }
}
