/*
 * Stand-in for AMap's com.amap.api.services.road.Crossroad (search SDK). The SDK is served, but
 * reverse geocoding needs AMap's servers (it answers error 1804, unknown host, here), so it is
 * replaced by a plain stand-in that answers from a small list of places; this is the crossroad
 * nearest to the queried point.
 */
package com.amap.api.services.road;

public class Crossroad {
    private final String firstRoadName;
    private final String secondRoadName;

    public Crossroad(String firstRoadName, String secondRoadName) {
        this.firstRoadName = firstRoadName;
        this.secondRoadName = secondRoadName;
    }

    public String getFirstRoadName() {
        return firstRoadName;
    }

    public String getSecondRoadName() {
        return secondRoadName;
    }
}
