/*
 * Wraps a list of share entries, each holding a title, info text, link and icon as plain strings
 * in a serializable nested bean. The list may be null or empty, so callers that index into it need
 * to check it first.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;
import java.util.List;

public class FlashSaleShareVO implements Serializable{

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * A static nested class, so entries exist apart from any FlashSaleShareVO; no field is
     * checked, and ShareUrl is not parsed as a URL here.
     */
    public static class TableBean implements Serializable {

        private String ShareTitle;
        private String ShareInfo;
        private String ShareUrl;
        private String ShareIcon;

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String ShareTitle) {
            this.ShareTitle = ShareTitle;
        }

        public String getShareInfo() {
            return ShareInfo;
        }

        public void setShareInfo(String ShareInfo) {
            this.ShareInfo = ShareInfo;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getShareIcon() {
            return ShareIcon;
        }

        public void setShareIcon(String ShareIcon) {
            this.ShareIcon = ShareIcon;
        }
    }
}
