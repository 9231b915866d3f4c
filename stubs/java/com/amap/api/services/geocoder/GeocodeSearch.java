/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (search SDK). The SDK is served,
 * but reverse geocoding needs AMap's servers (it answers error 1804, unknown host, here), so this
 * plain stand-in answers from a small list of places (StandInPlaces): the address of the place
 * nearest to the point, and the places within the query's radius as its POIs.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;
import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    /** Coordinate type of AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    /** AMap's success code. */
    private static final int CODE_SUCCESS = 1000;
    /** A point farther than this from every known place has no known address. */
    private static final float MAX_ADDRESS_DISTANCE = 50000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    /**
     * The listener the next results go to; a result goes to the listener set when it is delivered.
     */
    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reverse-geocodes the query's point; the result arrives on the main thread with code 1000.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = new RegeocodeResult(addressAt(query));
                // Always code 1000 here, even when no place lies near the point; the SDK reports
                // failures with other codes.
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress addressAt(RegeocodeQuery query) {
        final LatLonPoint point = query.point;
        StandInPlaces.Place nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        List<StandInPlaces.Place> inRadius = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.all()) {
            float distance = StandInPlaces.distance(point, place.point);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = place;
            }
            if (distance <= query.radius) {
                inRadius.add(place);
            }
        }
        inRadius.sort(Comparator.comparingDouble(place -> StandInPlaces.distance(point, place.point)));
        List<PoiItem> pois = new ArrayList<>();
        for (StandInPlaces.Place place : inRadius) {
            pois.add(place.toPoiItem());
        }
        if (nearest == null || nearestDistance > MAX_ADDRESS_DISTANCE) {
            return new RegeocodeAddress("", "", "", "", new StreetNumber("", ""),
                    Collections.<Crossroad>emptyList(), pois);
        }
        List<Crossroad> crossroads = new ArrayList<>();
        if (nearest.crossroad != null) {
            crossroads.add(new Crossroad(nearest.crossroad[0], nearest.crossroad[1]));
        }
        return new RegeocodeAddress(nearest.province, nearest.city, nearest.district, nearest.neighborhood,
                new StreetNumber(nearest.street, nearest.number), crossroads, pois);
    }
}
