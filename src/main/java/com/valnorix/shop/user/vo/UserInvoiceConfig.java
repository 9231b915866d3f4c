/*
 * Serializable pair of invoice settings, an on/off flag kept as a String and an email string; both
 * fields are package-private, so same-package code can bypass the accessors.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

public class UserInvoiceConfig implements Serializable {
    String IsElectronicInvoice;//是否启用电子发票（1代表启用，0代表未启用）
    String LastUsedEmail;//最后一次使用的电子邮箱

    public String getIsElectronicInvoice() {
        return IsElectronicInvoice;
    }

    public void setIsElectronicInvoice(String isElectronicInvoice) {
        IsElectronicInvoice = isElectronicInvoice;
    }

    public String getLastUsedEmail() {
        return LastUsedEmail;
    }

    public void setLastUsedEmail(String lastUsedEmail) {
        LastUsedEmail = lastUsedEmail;
    }
}
