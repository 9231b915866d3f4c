/*
 * Turns a coordinate into a readable address through AMap reverse geocoding. search sends an
 * asynchronous query to the GeocodeSearch created in the constructor. The answer arrives in
 * onRegeocodeSearched, which builds a PositionEntity from the district, a crossroad description,
 * the neighbourhood and the city, then reports it through onRegecodeGet of the listener set with
 * setOnLocationGetListener.
 */
package com.valnorix.shop.map.task;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.valnorix.shop.user.vo.PositionEntity;

public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private GeocodeSearch mGeocodeSearch;
    /**
     * Radius passed to every reverse-geocode query around the given point.
     */
    private static final float SEARCH_RADIUS = 50;

    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }


    public void search(double latitude, double longitude) {
        // GeocodeSearch.AMAP marks the input as AMap coordinates, given in latitude then longitude
        // order.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude),
                SEARCH_RADIUS, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.mOnLocationGetListener = onLocationGetListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // All four checks must pass; otherwise nothing is reported, so a failed lookup or a
        // missing listener gives the caller no signal at all.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null && mOnLocationGetListener != null) {
            RegeocodeAddress address = result.getRegeocodeAddress();

            Log.d("逆地址：", address.getStreetNumber()+"");
            String roadName1 = "";
            String roadName2 = "";
            // Only the last crossroad's names survive the loop: for crossroads (A,B) then (C,D),
            // the result is C and D. With no crossroads, both names stay empty strings.
            for (Crossroad crossroad : address.getCrossroads()) {
                roadName1 = crossroad.getFirstRoadName();
                roadName2 = crossroad.getSecondRoadName();
            }
            // The text joins the district, the first road, "与", the second road and "交叉口", which
            // reads as the intersection of the two roads.
            String jiaochakou = address.getDistrict()+ roadName1 + "与" + roadName2 + "交叉口";


            PositionEntity positionEntity = new PositionEntity();
            positionEntity.setDistrict(address.getDistrict());
            positionEntity.setNearRoadName(jiaochakou);
            positionEntity.address = address.getNeighborhood();
            positionEntity.city = address.getCity();
            // When the city comes back as an empty string, the province is used as the city
            // instead.
            if("".equals(positionEntity.city)){
                positionEntity.city = address.getProvince();
            }
            mOnLocationGetListener.onRegecodeGet(positionEntity);

        }
    }

    /**
     * Forward geocoding is never requested by this class, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
