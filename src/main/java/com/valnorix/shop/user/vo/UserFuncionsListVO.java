/*
 * Serializable list of TableBean rows, each with an int ImID, a text and an int Visibility; the
 * outer class keeps the list reference it is given.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

public class UserFuncionsListVO implements Serializable{
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public static class TableBean implements Serializable {
        /**
         * Initialized before the constructor body runs, so each new row starts at 0 until
         * setVisibility is called.
         */
        private int Visibility = 0;

        /**
         * Being the sole constructor, it forces callers to supply ImID and text up front.
         */
        public TableBean(int imID, String text) {
            ImID = imID;
            this.text = text;
        }

        private int ImID;
        private String text;
        public int getVisibility() {
            return Visibility;
        }

        public void setVisibility(int visibility) {
            Visibility = visibility;
        }

        public int getImID() {
            return ImID;
        }

        public void setImID(int ImID) {
            this.ImID = ImID;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
