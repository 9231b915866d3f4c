/*
 * Pairs the prize rows with a second table of club and draw names. The prize rows reuse
 * ClubLuckyDrawRecordBean, the type ClubAwardCodeList also holds, so code written for that bean
 * serves both replies.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Reply of /BrandClub/BrandClub_LuckyDrawHistory_Select.ashx: the prizes (Table) and the club and
 * draw they come from (Table1).
 */
public class ClubLuckyDrawRecordList {

    private List<ClubLuckyDrawRecordBean> Table;
    private List<Table1Bean> Table1;

    public List<ClubLuckyDrawRecordBean> getTable() {
        return Table;
    }

    public void setTable(List<ClubLuckyDrawRecordBean> table) {
        Table = table;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> table1) {
        Table1 = table1;
    }

    /**
     * Holds only the club and draw names, with no id linking a row to a prize in Table.
     */
    public static class Table1Bean {

        private String BrandClubName;
        private String ActivityName;

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }
    }
}
