/*
 * Stand-in for AMap's com.amap.api.maps.model.CameraPosition (3dmap SDK). The SDK is served, but
 * its map does none of its work here (its native renderer never starts under Robolectric), so the
 * map family is replaced by a plain stand-in; this is the camera state the stand-in map keeps.
 */
package com.amap.api.maps.model;

/**
 * Where the camera looks: target point, zoom level, tilt and bearing in degrees.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
