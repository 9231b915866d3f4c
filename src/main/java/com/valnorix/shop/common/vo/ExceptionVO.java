/*
 * Bundles an error report: mall and customer identifiers, platform, app version, platform model,
 * SDK version and the error message text, each behind a plain getter and setter.
 */
package com.valnorix.shop.common.vo;

public class ExceptionVO {
    /**
     * The identifiers are primitive longs, so an unset one reads 0 rather than null, and callers
     * cannot tell a missing ID from zero.
     */
    private long mallID;
    private long customerID;
    private String platform; //平台
    private String appVersion;//app版本号
    /**
     * Every descriptive field is a free-form string stored exactly as given, with no length or
     * format check.
     */
    private String platformmodel; //平台型号
    private String sdkVersion; //版本
    private String errorMessage;//报错信息


    public long getMallID() {
        return mallID;
    }

    public void setMallID(long mallID) {
        this.mallID = mallID;
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatformmodel() {
        return platformmodel;
    }

    public void setPlatformmodel(String platformmodel) {
        this.platformmodel = platformmodel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
