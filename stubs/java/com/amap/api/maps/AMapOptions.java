/*
 * Stand-in for AMap's com.amap.api.maps.AMapOptions (3dmap SDK). The SDK is served, but its map
 * does none of its work here (its native renderer never starts under Robolectric), so the map
 * family is replaced by a plain stand-in; the options give the stand-in map its first camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Only the first camera is kept here; the SDK's other options are absent.
 */
public class AMapOptions {
    CameraPosition camera;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
