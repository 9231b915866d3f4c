package com.valnorix.shop.map.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the search SDK's LatLonPoint and the map SDK's LatLng, and distances.
 */
public class AMapUtil {

    /**
     * Same coordinates as a map LatLng; null stays null (the app position may not be known yet).
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // A null point gives null, so check the result before passing it to calculateLineDistance.
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Straight-line distance between two points, in metres.
     */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        // Both points must be set; results of convertToLatLng can be null.
        return AMapUtils.calculateLineDistance(start, end);
    }
}
