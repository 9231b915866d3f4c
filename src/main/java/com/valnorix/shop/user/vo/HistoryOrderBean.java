/*
 * Holds one page of order history: the record count, page count, page index and page size exactly
 * as given, plus that page's rows as a list of OrderBean.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

public class HistoryOrderBean implements Serializable {
    /**
     * RecordCount :
     * PageCount :
     * PageIndex :
     * PageSize :
     * DataSet : []
     */

    private int RecordCount;
    /**
     * Stored as set and never derived from RecordCount and PageSize, so nothing here keeps the
     * four counters consistent with each other.
     */
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    /**
     * Null until setDataSet is called.
     */
    private List<OrderBean> DataSet;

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

    public List<OrderBean> getDataSet() {
        return DataSet;
    }

    public void setDataSet(List<OrderBean> DataSet) {
        this.DataSet = DataSet;
    }
}
