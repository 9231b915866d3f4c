/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdate (3dmap SDK). The SDK is served, but its map
 * does none of its work here (its native renderer never starts under Robolectric, so the camera
 * never moves), so the map family is replaced by a plain stand-in whose camera does move.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A camera change made by CameraUpdateFactory; AMap.moveCamera/animateCamera apply it.
 */
public final class CameraUpdate {

    interface Change {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
