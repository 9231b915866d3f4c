/*
 * Lists years with their welfare months, each row a Year string and a Month string.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Months that have welfare ("Menu" request of /BrandClub/BrandClub_GetWelfare_ByCustomerID_V1.ashx).
 */
public class ClubWelfareMonth {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public static class TableBean {

        private String Year;
        /**
         * One month number or several, e.g. "1,3,12".
         */
        private String Month;

        public String getYear() {
            return Year;
        }

        public void setYear(String year) {
            Year = year;
        }

        /**
         * Returns the raw text. Splitting on commas turns "1,3,12" into three month numbers, and a
         * single month such as "7" yields one.
         */
        public String getMonth() {
            return Month;
        }

        public void setMonth(String month) {
            Month = month;
        }
    }
}
