/*
 * Groups three lists of city data and exposes a filtered view of the city-state list that keeps
 * only entries whose mall state is 1. The filtered list is built on first read and cached, and
 * getTable2 returns that filtered view, not the raw list passed to setTable2.
 */
package com.valnorix.shop.home.vo;

import java.util.ArrayList;
import java.util.List;

public class DeliverCityList {
    private List<CityVO> Table1;
    private List<CityStateVO> Table2;
    private List<CityStateVO> validCityStateList;
    private List<InitialItem> Table;

    /**
     * The cache is built only once, so later calls return the same list even after setTable2 is
     * called again, since that setter does not clear it; for example, states 1, 0, 1 yield a
     * two-item list.
     */
    public List<CityStateVO> getValidCityStateList() {
        if (validCityStateList == null) {
            // If Table2 was never set, an empty list is returned and nothing is cached yet.
            if (Table2 == null) {
                return new ArrayList<>();
            }
            validCityStateList = new ArrayList<>();
            for (CityStateVO cityStateVO : Table2) {
                if (cityStateVO.getMallState() == 1) {
                    validCityStateList.add(cityStateVO);
                }
            }
        }
        return validCityStateList;
    }

    public List<InitialItem> getTable() {
        return Table;
    }

    public void setTable(List<InitialItem> table) {
        Table = table;
    }

    public List<CityVO> getTable1() {
        return Table1;
    }

    public void setTable1(List<CityVO> table1) {
        Table1 = table1;
    }

    public List<CityStateVO> getTable2() {
        return getValidCityStateList();
    }

    public void setTable2(List<CityStateVO> table2) {
        Table2 = table2;
    }

    public static class InitialItem {
        String Initial;

        public String getInitial() {
            return Initial;
        }

        public void setInitial(String initial) {
            Initial = initial;
        }
    }
}
