/*
 * Holds one page of a welfare query result: the paging counters plus a DataSet carrying two lists,
 * one of level welfare entries and one of tab entries. No serialVersionUID is declared, so Java
 * computes the class's stream identity from its members. Adding, removing or renaming a field
 * therefore stops objects serialized earlier from being read back.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubWelfareBean implements Serializable {
    /**
     * Paging counters read 0 until set, so an unfilled page looks like zero records on zero pages.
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
     * Static nested, so it can be created and serialized without an enclosing ClubWelfareBean.
     * Table and Table1 hold different element types, and both stay null until set.
     */
    public static class DataSetBean implements Serializable {
        private List<ClubLevelWelfare> Table;
        private List<ClubCapTabVO> Table1;

        public List<ClubLevelWelfare> getTable() {
            return Table;
        }

        public void setTable(List<ClubLevelWelfare> Table) {
            this.Table = Table;
        }

        public List<ClubCapTabVO> getTable1() {
            return Table1;
        }

        public void setTable1(List<ClubCapTabVO> Table1) {
            this.Table1 = Table1;
        }

    }
}
