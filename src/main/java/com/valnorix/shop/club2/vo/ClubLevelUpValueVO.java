/*
 * Holds one page of growth-value history: paging counters plus a DataSet whose Table lists
 * entries, each with an ID, a type name, an amount and a creation time. Its shape matches
 * ClubCommentListVO except for the row type, but the two DataSetBean classes are distinct nested
 * types and can't be swapped for each other.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubLevelUpValueVO implements Serializable {


    /**
     * As in ClubCommentListVO, the paging ints are stored independently and default to 0; nothing
     * keeps PageIndex within PageCount.
     */
    private int RecordCount;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    private DataSetBean DataSet;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public DataSetBean getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSetBean DataSet) {
        this.DataSet = DataSet;
    }

    /**
     * Both nested classes implement Serializable, so the outer object can be serialized once DataSet
     * is filled.
     */
    public static class DataSetBean implements Serializable {
        /**
         * Null until set; the list is shared with the caller, not copied.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * Nested two levels deep, so outside code refers to it as
         * ClubLevelUpValueVO.DataSetBean.TableBean.
         */
        public static class TableBean implements Serializable {

            private int ID;
            private String GrowthValueTypeName;
            /**
             * An int with no sign check, so a negative amount is stored as readily as a positive
             * one.
             */
            private int GrowthValue;
            /**
             * Text, not a date type, so sorting entries by it is string ordering.
             */
            private String CreatedDate;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getGrowthValueTypeName() {
                return GrowthValueTypeName;
            }

            public void setGrowthValueTypeName(String GrowthValueTypeName) {
                this.GrowthValueTypeName = GrowthValueTypeName;
            }

            public int getGrowthValue() {
                return GrowthValue;
            }

            public void setGrowthValue(int GrowthValue) {
                this.GrowthValue = GrowthValue;
            }

            public String getCreatedDate() {
                return CreatedDate;
            }

            public void setCreatedDate(String CreatedDate) {
                this.CreatedDate = CreatedDate;
            }
        }
    }
}
