/*
 * Stand-in for AMap's com.amap.api.services.core.LatLonPoint (search SDK). The SDK is served, but
 * its searches need AMap's servers (they answer error 1804, unknown host, here), so the search
 * family is replaced by a plain stand-in that answers from a small list of places; this is its
 * coordinate value.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
