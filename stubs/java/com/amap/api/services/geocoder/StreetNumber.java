/*
 * Stand-in for AMap's com.amap.api.services.geocoder.StreetNumber (search SDK). The SDK is served,
 * but reverse geocoding needs AMap's servers (it answers error 1804, unknown host, here), so it is
 * replaced by a plain stand-in that answers from a small list of places. The app only prints it.
 */
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    @Override
    public String toString() {
        return street + number;
    }
}
