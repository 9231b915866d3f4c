/*
 * Carries one page of an order list: four long paging counters and a DataSet with an order list
 * and an order-item list. Values are stored as given; nothing checks that PageCount agrees with
 * RecordCount and PageSize.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 订单列表的分页查询
 */
public class OrderItemListPagerVO {
	/**
	 * 总记录数
	 */
    private long RecordCount;
    /**
     * 总页数
     */
    private long PageCount;

    /**
     * 当前页面
     */
    private long PageIndex;
    /**
     * 每页记录数
     */
    private long PageSize;
    private DataSet DataSet;

    public long getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(long recordCount) {
        RecordCount = recordCount;
    }

    public long getPageCount() {
        return PageCount;
    }

    public void setPageCount(long pageCount) {
        PageCount = pageCount;
    }

    public long getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(long pageIndex) {
        PageIndex = pageIndex;
    }

    public long getPageSize() {
        return PageSize;
    }

    public void setPageSize(long pageSize) {
        PageSize = pageSize;
    }

    /**
     * The accessors are spelled getDataset/setDataset while the field is DataSet. Both read and
     * write that one field.
     */
    public OrderItemListPagerVO.DataSet getDataset() {
        return DataSet;
    }

    public void setDataset(OrderItemListPagerVO.DataSet dataset) {
        DataSet = dataset;
    }

    /**
     * 订单与订单明细两个数据集
     */
    public static class DataSet{
        /**
         * Table and Table1 are public fields with no accessors, so callers read and assign them
         * directly, and either may be null.
         */
        public List<OrdersVO> Table;
        public List<OrdersProductVO> Table1;
    }
}
