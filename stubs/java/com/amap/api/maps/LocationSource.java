/*
 * Stand-in for AMap's com.amap.api.maps.LocationSource (3dmap SDK). The SDK is served, but its map
 * does none of its work here (its native renderer never starts under Robolectric), so the map
 * family is replaced by a plain stand-in. The app implements this to feed fixes to the map.
 */
package com.amap.api.maps;

import android.location.Location;

/**
 * Supplies my-location fixes: the map calls activate when its my-location layer is switched on
 * and deactivate when it is switched off.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
