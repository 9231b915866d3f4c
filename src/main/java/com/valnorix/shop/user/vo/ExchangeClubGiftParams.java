/*
 * Carries the inputs of a club gift exchange request: club and gift identifiers, an amount, the
 * customer's phone, name and address, a store setting, a department and a coordinate pair. Every
 * value is an unparsed String and is null until set, so format and range checks fall to whoever
 * fills or reads the object.
 */
package com.valnorix.shop.user.vo;

public class ExchangeClubGiftParams {
    /**
     * The fields are public and also have accessors, so writing a field directly skips the
     * setters; both paths reach the same storage.
     */
    public String ProductClubID;
    public String ProductClubGiftID;
    /**
     * Kept as text, so a caller that needs a number must parse it and handle null or non-numeric
     * input itself.
     */
    public String ExchangeAmount;
    public String CustomerPhone;
    public String CustomerName;
    public String CustomerAddress;
    public String isToStore;
    public String departmentID;
    public String Latitude;
    public String Longitude;

    public String getProductClubID() {
        return ProductClubID;
    }

    public void setProductClubID(String productClubID) {
        ProductClubID = productClubID;
    }

    public String getProductClubGiftID() {
        return ProductClubGiftID;
    }

    public void setProductClubGiftID(String productClubGiftID) {
        ProductClubGiftID = productClubGiftID;
    }

    public String getExchangeAmount() {
        return ExchangeAmount;
    }

    public void setExchangeAmount(String exchangeAmount) {
        ExchangeAmount = exchangeAmount;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        CustomerPhone = customerPhone;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getIsToStore() {
        return isToStore;
    }

    public void setIsToStore(String isToStore) {
        this.isToStore = isToStore;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
