/*
 * Wraps the rows of a red packet and coupon count reply; Table is null until setTable is called,
 * and each TableBean pairs a wallet type string with a quantity.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 红包、优惠券数量的返回，每种钱包类型一行或多行
 */
public class PacketNum {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    /**
     * WalletType：Cash 普通红包，BrandClubCash 俱乐部红包，Coupon 优惠券
     */
    public static class TableBean {

        private String WalletType;
        /**
         * One wallet type can have several rows, so its count is the sum of their Qty, e.g. two
         * Coupon rows of 2 and 3 give 5.
         */
        private int Qty;

        public String getWalletType() {
            return WalletType;
        }

        public void setWalletType(String walletType) {
            WalletType = walletType;
        }

        public int getQty() {
            return Qty;
        }

        public void setQty(int qty) {
            Qty = qty;
        }
    }
}
