/*
 * Carries the banners of the club home page as a list named Table of TableBean rows. Each row has
 * a display order, a code, a title, an image address and a link address. Table is null until
 * setTable is called.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子主页 - banner图
 */
public class ClubBanner implements Serializable {
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public static class TableBean implements Serializable {

        // Banner显示的顺序
        private int DisplayOrder;
        // Banner的唯一标识
        private String SectionCode;
        // Banner的标题
        private String SectionTitle;
        // Banner上显示的图片的地址
        private String SectionImage;
        // Banner点击跳转的地址
        private String SectionLink;

        public String getSectionCode() {
            return SectionCode;
        }

        public void setSectionCode(String sectionCode) {
            SectionCode = sectionCode;
        }

        public String getSectionTitle() {
            return SectionTitle;
        }

        public void setSectionTitle(String sectionTitle) {
            SectionTitle = sectionTitle;
        }

        public String getSectionImage() {
            return SectionImage;
        }

        public void setSectionImage(String sectionImage) {
            SectionImage = sectionImage;
        }

        public String getSectionLink() {
            return SectionLink;
        }

        public void setSectionLink(String sectionLink) {
            SectionLink = sectionLink;
        }

        /**
         * DisplayOrder is only stored; nothing here sorts Table by it. Rows keep the order in
         * which the list was set, so orders 2 then 1 stay in that order unless the caller sorts
         * them.
         */
        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            DisplayOrder = displayOrder;
        }
    }
}
