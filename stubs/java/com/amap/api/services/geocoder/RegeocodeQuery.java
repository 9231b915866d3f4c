/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery (search SDK). The SDK is
 * served, but reverse geocoding needs AMap's servers (it answers error 1804, unknown host, here),
 * so it is replaced by a plain stand-in that answers from a small list of places.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point to reverse-geocode, the radius in metres to collect POIs in, and its coordinate type
 * (GeocodeSearch.AMAP).
 */
public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
