package com.valnorix.shop.newclub.vo;

/**
 * One activity row of the list with its joined sign-up (Table1) or lucky draw (Table2) state;
 * either may be null.
 */
public class ClubActivityInfo {

    /**
     * Sign-up types (Travel, Tasting) use Table1, and draws use Table2; the other one stays null.
     */
    private ClubActivityTable Table;
    private ClubActivityTable1 Table1;
    private ClubActivityTable2 Table2;

    public ClubActivityTable getTable() {
        return Table;
    }

    public void setTable(ClubActivityTable table) {
        Table = table;
    }

    public ClubActivityTable1 getTable1() {
        return Table1;
    }

    public void setTable1(ClubActivityTable1 table1) {
        Table1 = table1;
    }

    public ClubActivityTable2 getTable2() {
        return Table2;
    }

    public void setTable2(ClubActivityTable2 table2) {
        Table2 = table2;
    }
}
