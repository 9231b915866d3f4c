/*
 * Stand-in for AMap's com.amap.api.maps.model.LatLng (3dmap SDK). The SDK is served, but its map
 * does none of its work here (its native renderer never starts under Robolectric), so the map
 * family is replaced by a plain stand-in; this is the coordinate value it uses.
 */
package com.amap.api.maps.model;

/**
 * A latitude/longitude pair in degrees (GCJ-02, as AMap uses).
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
