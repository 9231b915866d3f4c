/*
 * Part of the stand-in for AMap's map (3dmap SDK), which is served but cannot run here: its native
 * renderer never starts under Robolectric. Web Mercator arithmetic the stand-in map uses to turn
 * points into view pixels and back (the real SDK does this inside its renderer).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * World coordinates are fractions (0..1) of the whole map; at zoom z the world is 256 * 2^z
 * pixels wide.
 */
final class Mercator {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double MAX_LAT = 85.05112878;

    private Mercator() {
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
