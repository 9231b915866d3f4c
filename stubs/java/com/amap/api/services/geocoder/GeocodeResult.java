/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (search SDK). The SDK is served,
 * but geocoding needs AMap's servers (it answers error 1804, unknown host, here). The app only
 * reverse-geocodes, so this forward-geocoding result is never produced; the type is kept for
 * GeocodeSearch.OnGeocodeSearchListener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
