/*
 * Holds one department record as strings: identifiers and name, branch and city codes with their
 * Par counterparts, a delivery-check value, and latitude and longitude. Setters and plain getters
 * pass strings through unchanged. Only getLatitudeD and getLongitudeD convert, parsing the stored
 * coordinate text into a Double on every call.
 */
package com.valnorix.shop.common.vo;

public class Department {

    private String AddressCityCode;
    private String CheckDelivery;
    private String BranchID;
    private String CityCode;
    private String ParBranchID;
    private String ParCityCode;
    private String DepartmentID;
    private String DepartmentName;
    /**
     * Coordinates are kept as the text received; the D getters below are the only numeric view of
     * them.
     */
    private String Latitude;
    private String Longitude;

    public String getAddressCityCode() {
        return AddressCityCode;
    }

    public void setAddressCityCode(String addressCityCode) {
        AddressCityCode = addressCityCode;
    }

    public String getCheckDelivery() {
        return CheckDelivery;
    }

    public void setCheckDelivery(String checkDelivery) {
        CheckDelivery = checkDelivery;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getParBranchID() {
        return ParBranchID;
    }

    public void setParBranchID(String parBranchID) {
        ParBranchID = parBranchID;
    }

    public String getParCityCode() {
        return ParCityCode;
    }

    public void setParCityCode(String parCityCode) {
        ParCityCode = parCityCode;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getLatitude() {
        return Latitude;
    }

    /**
     * Parses Latitude with Double.valueOf, so "31.5" yields 31.5. A null field throws
     * NullPointerException and non-numeric text throws NumberFormatException. Nothing is cached.
     */
    public Double getLatitudeD(){
        return Double.valueOf(Latitude);
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Same parsing rules as getLatitudeD, applied to Longitude.
     */
    public Double getLongitudeD(){
        return Double.valueOf(Longitude);
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
