/*
 * Stand-in for AMap's com.amap.api.services.core.SuggestionCity (search SDK). The SDK is served,
 * but its searches need AMap's servers (they answer error 1804, unknown host, here), so the search
 * family is replaced by a plain stand-in. Its place list covers one city, so it never has another
 * city to suggest; the type is kept for PoiResult.getSearchSuggestionCitys.
 */
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;
    private final String cityCode;
    private final String adCode;

    public SuggestionCity(String cityName, String cityCode, String adCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
