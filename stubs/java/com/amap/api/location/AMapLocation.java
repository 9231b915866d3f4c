/*
 * Stand-in for AMap's com.amap.api.location.AMapLocation (location SDK). The SDK is served, but its
 * client binds AMap's own location service, which Robolectric never creates, so no fix ever
 * arrives; the location family is replaced by a plain stand-in device that reports these.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A fix (error code 0) or a failed attempt (non-zero error code with its reason).
 */
public class AMapLocation extends Location {
    private String address = "";
    private String city = "";
    private String adCode = "";
    private String poiName = "";
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(String provider, String address, String city, String adCode, String poiName) {
        super(provider);
        this.address = address;
        this.city = city;
        this.adCode = adCode;
        this.poiName = poiName;
    }

    static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * All fields on one line, for logging.
     */
    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#city=" + city
                + "#adCode=" + adCode + "#address=" + address + "#poiName=" + poiName
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo + "#provider=" + getProvider()
                + "#time=" + getTime();
    }
}
