/*
 * Stand-in for AMap's com.amap.api.services.core.PoiItem (search SDK). The SDK is served, but its
 * searches need AMap's servers (they answer error 1804, unknown host, here), so the search family
 * is replaced by a plain stand-in that answers from a small list of places (StandInPlaces); this
 * is one of those places as a search result.
 */
package com.amap.api.services.core;

/**
 * A point of interest: name (title), street address (snippet), type, city and district.
 */
public class PoiItem {
    private String poiId;
    private String title;
    private String snippet;
    private LatLonPoint latLonPoint;
    private String typeDes;
    private String cityName;
    private String adName;
    private String adCode;

    PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet, String typeDes,
            String cityName, String adName, String adCode) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }
}
