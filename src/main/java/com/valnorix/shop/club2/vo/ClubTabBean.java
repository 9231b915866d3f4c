/*
 * Holds a list of section rows, each with a code, a title, a display order and an unread-icon
 * flag.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubTabBean implements Serializable {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public static class TableBean implements Serializable {

        private String SectionCode;
        private String SectionTitle;
        /**
         * The order is stored, not applied: the list keeps whatever sequence it was given, so
         * sorting rows by DisplayOrder, for example 2 before 5, falls to the reader.
         */
        private int DisplayOrder;
        /**
         * An int here, while ClubDetailBean keeps the same-named flag as a boolean; any int value
         * is accepted.
         */
        private int ShowUnreadIcon;

        public String getSectionCode() {
            return SectionCode;
        }

        public void setSectionCode(String SectionCode) {
            this.SectionCode = SectionCode;
        }

        public String getSectionTitle() {
            return SectionTitle;
        }

        public void setSectionTitle(String SectionTitle) {
            this.SectionTitle = SectionTitle;
        }

        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int DisplayOrder) {
            this.DisplayOrder = DisplayOrder;
        }

        public int getShowUnreadIcon() {
            return ShowUnreadIcon;
        }

        public void setShowUnreadIcon(int ShowUnreadIcon) {
            this.ShowUnreadIcon = ShowUnreadIcon;
        }
    }
}
