/*
 * Holds one page of article comments as plain mutable state: four paging counters sit beside a
 * DataSet whose Table list carries ArticleCommentVO rows. Nothing is computed, and each getter
 * returns exactly what its setter last stored.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubCommentListVO implements Serializable {


    /**
     * The four paging ints start at 0 and are never derived from one another, so PageCount is not
     * worked out from RecordCount and PageSize; whoever fills the object must set each of them.
     */
    private int RecordCount;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    /**
     * Null until setDataSet is called, so getDataSet().getTable() throws NullPointerException on a
     * fresh object.
     */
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
     * Serializable, like the outer class, so a populated DataSet can be serialized.
     */
    public static class DataSetBean implements Serializable {


        private List<ArticleCommentVO> Table;

        public List<ArticleCommentVO> getTable() {
            return Table;
        }

        public void setTable(List<ArticleCommentVO> Table) {
            this.Table = Table;
        }

    }
}
