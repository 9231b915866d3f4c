/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (location SDK). The SDK is
 * served, but its client binds AMap's own location service, which Robolectric never creates, so
 * the location family is replaced by a plain stand-in device; these are its request settings.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists in this stub; the SDK's enum also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    long httpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    /**
     * Milliseconds between fixes in continuous mode; values below 1000 count as 1000.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeoutMs) {
        this.httpTimeOut = timeoutMs;
        return this;
    }

    AMapLocationClientOption copy() {
        AMapLocationClientOption copy = new AMapLocationClientOption();
        copy.locationMode = locationMode;
        copy.interval = interval;
        copy.onceLocation = onceLocation;
        copy.httpTimeOut = httpTimeOut;
        return copy;
    }
}
