/*
 * Holds five payment-method switches as strings, one per payment option, each set and read
 * unchanged.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming fields changes it and breaks reading instances serialized before the change.
 */
public class PaySwitch implements Serializable{
    /**
     * Switch values are strings, not booleans; this class does no interpretation, so callers
     * decide what text means enabled.
     */
    private String EnableYPay;
    private String EnableCashOnDelivery;
    private String EnableYwtPay;
    private String EnablePrepayCard;
    private String EnableUnionPay;


    public String getEnableYPay() {
        return EnableYPay;
    }

    public void setEnableYPay(String enableYPay) {
        EnableYPay = enableYPay;
    }

    public String getEnableCashOnDelivery() {
        return EnableCashOnDelivery;
    }

    public void setEnableCashOnDelivery(String enableCashOnDelivery) {
        EnableCashOnDelivery = enableCashOnDelivery;
    }

    public String getEnableYwtPay() {
        return EnableYwtPay;
    }

    public void setEnableYwtPay(String enableYwtPay) {
        EnableYwtPay = enableYwtPay;
    }

    public String getEnablePrepayCard() {
        return EnablePrepayCard;
    }

    public void setEnablePrepayCard(String enablePrepayCard) {
        EnablePrepayCard = enablePrepayCard;
    }

    public String getEnableUnionPay() {
        return EnableUnionPay;
    }

    public void setEnableUnionPay(String enableUnionPay) {
        EnableUnionPay = enableUnionPay;
    }
}
