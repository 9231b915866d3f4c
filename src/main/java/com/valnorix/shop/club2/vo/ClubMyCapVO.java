/*
 * Pairs a list of per-club summaries in Table with a separate list of group rows in Table1, both
 * stored by reference. The lists are not linked here, so any joining by BrandClubID is left to
 * callers.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubMyCapVO implements Serializable {

    private List<ClubMyCapDetailVO> Table;

    private List<ClubMyCapDetailVO2> Table1;

    public List<ClubMyCapDetailVO> getTable() {
        return Table;
    }

    public void setTable(List<ClubMyCapDetailVO> table) {
        Table = table;
    }

    public List<ClubMyCapDetailVO2> getTable1() {
        return Table1;
    }

    public void setTable1(List<ClubMyCapDetailVO2> table1) {
        Table1 = table1;
    }
}
