/*
 * Carries one page of a user's club growth record. RecordCount, PageCount, PageIndex and PageSize
 * describe the paging, and DataSet.Table lists the record rows. Each row has an id, a point type
 * code and its name, a point amount, a points name, a business code, a remark and a creation date
 * kept as a String. Rows are reached through getDataSet().getTable(), and both steps return null
 * until set.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子-成长记录
 */
public class ClubCapRecordVO implements Serializable {

    /**
     * The four paging numbers are stored as given; the class does not derive PageCount from
     * RecordCount and PageSize. For example, 45 records at size 20 need 3 pages, but getPageCount
     * returns only the value that was set.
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

    public static class DataSetBean implements Serializable {
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * This class is nested inside DataSetBean, so its full name is
         * ClubCapRecordVO.DataSetBean.TableBean. Do not confuse it with the TableBean classes of
         * the other VOs.
         */
        public static class TableBean implements Serializable {

            private int ID;
            private String ProductPointType;
            private String ProductPointTypeName;
            /**
             * Points is an int with no sign check, so the class stores whatever is set.
             * ProductPointType is kept as a code, with ProductPointTypeName beside it for display.
             */
            private int Points;
            private String PointsName;
            private String BusinessCode;
            private String Remark;
            private String CreatedDate;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getProductPointType() {
                return ProductPointType;
            }

            public void setProductPointType(String ProductPointType) {
                this.ProductPointType = ProductPointType;
            }

            public String getProductPointTypeName() {
                return ProductPointTypeName;
            }

            public void setProductPointTypeName(String ProductPointTypeName) {
                this.ProductPointTypeName = ProductPointTypeName;
            }

            public int getPoints() {
                return Points;
            }

            public void setPoints(int Points) {
                this.Points = Points;
            }

            public String getPointsName() {
                return PointsName;
            }

            public void setPointsName(String PointsName) {
                this.PointsName = PointsName;
            }

            public String getBusinessCode() {
                return BusinessCode;
            }

            public void setBusinessCode(String BusinessCode) {
                this.BusinessCode = BusinessCode;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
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
