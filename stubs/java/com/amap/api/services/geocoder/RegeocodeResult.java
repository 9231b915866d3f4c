/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (search SDK). The SDK is
 * served, but reverse geocoding needs AMap's servers (it answers error 1804, unknown host, here),
 * so it is replaced by a plain stand-in that answers from a small list of places.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
