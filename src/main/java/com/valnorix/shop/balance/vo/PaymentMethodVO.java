package com.valnorix.shop.balance.vo;

/**
 * One row of the payment-method list, built by the screen itself rather than read from the
 * server. paymentMethodId is the code the pay call sends; neckName is the key that matches the
 * server's payment notes (ItemName) and marks the "unionPay" row.
 */
public class PaymentMethodVO {

    /**
     * 0 until set. This is the code the pay call sends.
     */
    private int paymentMethodId;
    private String name;
    private String describe;
    /**
     * 0 until set, and 0 is never a valid resource id.
     */
    private int iconResId;
    /**
     * Nothing here keeps a single row selected; whoever owns the list clears the others.
     */
    private boolean selected;
    /**
     * Empty until set, so a row built without one still compares and displays as a normal row.
     */
    private String neckName = "";

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNeckName() {
        return neckName;
    }

    /**
     * Passing null gives up the empty default described on the field.
     */
    public void setNeckName(String neckName) {
        this.neckName = neckName;
    }
}
