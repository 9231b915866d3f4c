/*
 * Wraps one page of club articles. RecordCount, PageCount, PageIndex and PageSize describe the
 * paging, and DataSet.Table holds the ClubArticleListBean rows of that page.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubArticleListVO implements Serializable {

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

    /**
     * DataSet is null until set, so getDataSet().getTable() needs a null check at both steps. The
     * class does not check that the number of rows matches PageSize.
     */
    public DataSetBean getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSetBean DataSet) {
        this.DataSet = DataSet;
    }

    public static class DataSetBean implements Serializable {
        private List<ClubArticleListBean> Table;

        public List<ClubArticleListBean> getTable() {
            return Table;
        }

        public void setTable(List<ClubArticleListBean> Table) {
            this.Table = Table;
        }
    }
}
