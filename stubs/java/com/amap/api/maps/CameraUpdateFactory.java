/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (3dmap SDK). The SDK is served, but
 * its map does none of its work here (its native renderer never starts under Robolectric, so the
 * camera never moves), so the map family is replaced by a plain stand-in whose camera does move.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Moves the target, keeping zoom, tilt and bearing; a null point leaves the camera as it is. */
    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((map, current) -> target == null ? current
                : new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(target == null ? current.target : target,
                zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((map, current) -> position == null ? current : position);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    /**
     * Centres the bounds in the view at the largest zoom that keeps them padding pixels away from
     * every edge. Before the view has a size only the centre is known, so the zoom is kept.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((map, current) -> {
            double x1 = Mercator.x(bounds.southwest.longitude);
            double x2 = Mercator.x(bounds.northeast.longitude);
            double y1 = Mercator.y(bounds.northeast.latitude);
            double y2 = Mercator.y(bounds.southwest.latitude);
            int width = map.viewWidth();
            int height = map.viewHeight();
            float zoom = current.zoom;
            int availableWidth = width - 2 * padding;
            int availableHeight = height - 2 * padding;
            if (availableWidth > 0 && availableHeight > 0) {
                double zoomX = x2 > x1 ? log2(availableWidth / (256 * (x2 - x1))) : Mercator.MAX_ZOOM;
                double zoomY = y2 > y1 ? log2(availableHeight / (256 * (y2 - y1))) : Mercator.MAX_ZOOM;
                zoom = Mercator.clampZoom((float) Math.min(zoomX, zoomY));
            }
            // The bounds' centre goes to the middle of the view; the target is the point that then
            // lies under the map's centre pixel (see AMap.setPointToCenter).
            double world = Mercator.worldSize(zoom);
            double centreX = (x1 + x2) / 2 + (map.centreX() - width / 2.0) / world;
            double centreY = (y1 + y2) / 2 + (map.centreY() - height / 2.0) / world;
            return new CameraPosition(Mercator.latLng(centreX, centreY), zoom, current.tilt, current.bearing);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
