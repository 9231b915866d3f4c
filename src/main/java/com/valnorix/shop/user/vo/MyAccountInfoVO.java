/*
 * Wraps a list of account rows, each with a user identifier, phone, grade, earned points and
 * header picture content. The phone and picture getters turn null into an empty string, while the
 * other getters return their fields as stored.
 */
package com.valnorix.shop.user.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MyAccountInfoVO implements Serializable {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public static class TableBean implements Serializable {
        private long UserID;
        private String MobilePhone;
        private String CustomerGrade;
        private long EarnedPoints;
        private String HeaderPicContent;

        public long getUserID() {
            return UserID;
        }

        public void setUserID(long UserID) {
            this.UserID = UserID;
        }

        public String getMobilePhone() {
            // TextUtils.isEmpty is true for null and for a length of 0, so both cases give "" and
            // callers never see null; a single space is not empty and comes back as it is.
            if (TextUtils.isEmpty(MobilePhone)){
                return "";
            }else {
                return MobilePhone;
            }
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        /**
         * There is no empty-string fallback here, so this can return null.
         */
        public String getCustomerGrade() {
            return CustomerGrade;
        }

        public void setCustomerGrade(String CustomerGrade) {
            this.CustomerGrade = CustomerGrade;
        }

        public long getEarnedPoints() {
            return EarnedPoints;
        }

        public void setEarnedPoints(long EarnedPoints) {
            this.EarnedPoints = EarnedPoints;
        }

        public String getHeaderPicContent() {
            if (TextUtils.isEmpty(HeaderPicContent)){
                return "";
            }else {
                return HeaderPicContent;
            }
        }

        public void setHeaderPicContent(String HeaderPicContent) {
            this.HeaderPicContent = HeaderPicContent;
        }
    }
}
