/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (3dmap SDK). The SDK is
 * served, but its map does none of its work here (its native renderer never starts under
 * Robolectric), so the map family is replaced by a plain stand-in that draws no markers.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Only the id is kept here; the SDK decodes the resource into a bitmap at this call.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null, 0f);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap, 0f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, null, hue);
    }
}
