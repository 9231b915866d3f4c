/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationListener (location SDK). The SDK is
 * served, but its client binds AMap's own location service, which Robolectric never creates, so
 * the listener is never called; the location family is replaced by a plain stand-in device.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
