/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (3dmap SDK). The SDK is served, but
 * its map does none of its work here (its native renderer never starts under Robolectric), so the
 * map family is replaced by a plain stand-in that draws no markers; a descriptor only records
 * which image was chosen.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image: a drawable resource, a bitmap, or the default pin of a given hue.
 */
public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
