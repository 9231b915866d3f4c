/*
 * Stores and returns the three row lists exactly as set and does no joining itself. Each list is
 * null until its setter runs. ClubActivityInfo is the shape that holds one Table row with its
 * matched Table1 or Table2 row.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Reply of /BrandClub/BrandClubActivities_Select.ashx. Table rows are joined to Table1 or Table2
 * rows by RelatedCode.
 */
public class ClubActivityList {

    private List<ClubActivityTable> Table;
    private List<ClubActivityTable1> Table1;
    private List<ClubActivityTable2> Table2;

    public List<ClubActivityTable> getTable() {
        return Table;
    }

    public void setTable(List<ClubActivityTable> table) {
        Table = table;
    }

    public List<ClubActivityTable1> getTable1() {
        return Table1;
    }

    public void setTable1(List<ClubActivityTable1> table1) {
        Table1 = table1;
    }

    public List<ClubActivityTable2> getTable2() {
        return Table2;
    }

    public void setTable2(List<ClubActivityTable2> table2) {
        Table2 = table2;
    }
}
