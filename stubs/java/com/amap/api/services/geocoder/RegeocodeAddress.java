/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (search SDK). The SDK is
 * served, but reverse geocoding needs AMap's servers (it answers error 1804, unknown host, here),
 * so it is replaced by a plain stand-in that answers from a small list of places (StandInPlaces).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;

import java.util.List;

/**
 * The address at a point: its area, neighbourhood, street number, nearby crossroads and the POIs
 * within the query's radius (nearest first). Empty strings and lists where nothing is known.
 */
public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String neighborhood;
    private final StreetNumber streetNumber;
    private final List<Crossroad> crossroads;
    private final List<PoiItem> pois;

    RegeocodeAddress(String province, String city, String district, String neighborhood,
                     StreetNumber streetNumber, List<Crossroad> crossroads, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.neighborhood = neighborhood;
        this.streetNumber = streetNumber;
        this.crossroads = crossroads;
        this.pois = pois;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<Crossroad> getCrossroads() {
        return crossroads;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
