/*
 * Carries two UnionPay transaction values, tn and txnTime, as plain strings with no checks.
 */
package com.valnorix.shop.cart.vo;

public class UnionPayInfo {

    private String tn;
    private String txnTime;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }
}
