/*
 * Finds the device position with the AMap location client and turns it into a POIAddressEntity
 * through an AMap reverse-geocode search, all behind one process-wide instance. Control runs from
 * locate or locateOnce to a location listener. On a good fix that listener stops the client and
 * calls locateSearch, whose geocode listener builds the entity from the first POI plus fields of
 * the fix and hands it to OnLocateResult. Both flows share the one option object, the single
 * pending mOnLocateResult callback and the lastLocate timestamp. onDetroy must come last, because
 * it nulls the client and the cached instance.
 */
package com.valnorix.shop.map.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valnorix.shop.map.vo.POIAddressEntity;

public class LocateUtil {


    /**
     * The one option object for the client; init, locateOnce and locate each change fields on it
     * and re-apply it, so a setting such as the 8000 ms HTTP timeout from locateOnce carries into
     * later locate calls.
     */
    private AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    /**
     * Holds one listener at a time; locateSearch replaces it on every call before starting a
     * query.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Created lazily by getInstance and set back to null by onDetroy.
     */
    private static LocateUtil instance;

    /**
     * The check is not synchronized, and the context is used only when the instance is first
     * built; later calls ignore their argument.
     */
    public static LocateUtil getInstance(Context context) {
        if (instance == null)
            instance = new LocateUtil(context);
        return instance;
    }

    private LocateUtil(Context context) {
        //初始化client
        init(context);

    }

    /**
     * Sets the starting defaults of high-accuracy mode and a 2000 ms interval, and builds the
     * geocode search from the same context.
     */
    private void init(Context context) {
        // The client is created once here. After onDetroy sets it to null, the instance is
        // discarded, so the next getInstance builds a new one with a fresh client.
        mLocationClient = new AMapLocationClient(context);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2 * 1000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        geocoderSearch = new GeocodeSearch(context);

        Log.d("LocateUtil", "LocateUtil.init(): finished");
    }

    /**
     * Once mode stays set on the shared option until locate sets it back to false; the new
     * listener replaces any earlier one before startLocation.
     */
    public void locateOnce(AMapLocationMode locationMode, AMapLocationListener listener) {
        //设置定位模式
        mLocationOption.setLocationMode(locationMode);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置网络请求超时时间,单位毫秒,默认为30000ms
        mLocationOption.setHttpTimeOut(8 * 1000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mLocationClient.setLocationListener(listener);

        //开始定位
        mLocationClient.startLocation();

        Log.d("LocateUtil", "locateOnce(): start");
    }

    /**
     * Interval is in milliseconds: 5000 asks for a fix about every 5 seconds until stopLocation is
     * called.
     */
    public void locate(long interval, AMapLocationMode locationMode,
                       AMapLocationListener listener) {
        //设置定位模式
        mLocationOption.setLocationMode(locationMode);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(interval);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mLocationClient.setLocationListener(listener);

        //开始定位
        mLocationClient.startLocation();

        Log.d("LocateUtil", "locate(): start");
    }

    /**
     * Returns false after onDetroy, since the client is then null.
     */
    public boolean isStart() {
        if (mLocationClient != null)
            return mLocationClient.isStarted();
        else return false;

    }

    /**
     * Does nothing after onDetroy has nulled the client.
     */
    public void stopLocation() {
        if (mLocationClient != null)
            mLocationClient.stopLocation();
    }

    /**
     * The query searches within 200 metres of the point in AMap coordinates; the result arrives
     * later on the listener's onRegeocodeSearched, not as a return value.
     */
    public void locateSearch(LatLonPoint mLatLonPoint, OnGeocodeSearchListener listener) {
        geocoderSearch.setOnGeocodeSearchListener(listener);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Acts only while the client exists, so a second call does nothing; clearing instance makes
     * the next getInstance build a new object.
     */
    public void onDetroy() {
        if (mLocationClient != null) {
            stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            instance = null;
        }
    }

    //最后locate time
    private long lastLocate;


    /**
     * The single pending result callback for both flows; the inner listeners read this field
     * through LocateUtil.this rather than their parameter, so a new request replaces the target of
     * any request still in flight.
     */
    OnLocateResult mOnLocateResult;

    /**
     * Runs the client in periodic mode, but the first successful fix stops it, so each call yields
     * at most one geocoded result; period only spaces the attempts made before that.
     */
    public void locateAndSearch(long period, OnLocateResult mOnLocateResult) {


        // Stops any earlier run before the callback is swapped, so old fixes do not arrive while
        // the new request is being set up.
        stopLocation();
        this.mOnLocateResult = mOnLocateResult;
        locate(period, AMapLocationMode.Hight_Accuracy, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                // A null fix is reported as a failure, and the client is stopped only when a
                // callback is waiting.
                if (aMapLocation == null) {
                    if (LocateUtil.this.mOnLocateResult != null) {
                        LocateUtil.this.mOnLocateResult.onFail("aMapLocation == null");
                        stopLocation();
                    }
                    return;
                }

                // An error code of 0 marks a usable fix; any other code goes to the failure branch
                // with its code and info text.
                if (aMapLocation.getErrorCode() == 0) {

                    // Stopping first keeps later periodic fixes from starting more reverse-geocode
                    // searches while this one is pending.
                    stopLocation();
                    double lat = aMapLocation.getLatitude();
                    double lon = aMapLocation.getLongitude();
                    LatLonPoint mLatLonPoint = new LatLonPoint(lat, lon);
                    locateSearch(mLatLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            // Each null or empty check reports its own text through onFail and
                            // returns before any entity is built.
                            if (LocateUtil.this.mOnLocateResult != null) {
                                if (regeocodeResult == null) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult == null");
                                    return;
                                }
                                if (regeocodeResult.getRegeocodeAddress() == null) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult.getRegeocodeAddress() == null");
                                    return;
                                }
                                if (regeocodeResult.getRegeocodeAddress().getPois() == null) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult.getRegeocodeAddress().getPois() == null");
                                    return;
                                }
                                if (regeocodeResult.getRegeocodeAddress().getPois().size() <= 0) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult.getRegeocodeAddress().getPois().size() <= 0");
                                    return;
                                }
                                POIAddressEntity mPOIAddressEntity = new POIAddressEntity();
                                // The first POI supplies the id, the type and the POI item itself;
                                // address, adcode and names come from the fix, and the city comes
                                // from the reverse-geocode address.
                                PoiItem mPoiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                                mPOIAddressEntity.setPoiItem(mPoiItem);
                                mPOIAddressEntity.setAdcode(aMapLocation.getAdCode());
                                mPOIAddressEntity.setPoiaddress(aMapLocation.getAddress());
                                mPOIAddressEntity.setPoiid(mPoiItem.getPoiId());
                                mPOIAddressEntity.setPoiname(aMapLocation.getPoiName());

                                // Concatenating with an empty string uses Double.toString, so a
                                // latitude of 31.2304 is stored as "31.2304".
                                mPOIAddressEntity.setPointlat(lat + "");
                                mPOIAddressEntity.setPointlng(lon + "");
                                mPOIAddressEntity.setPoitype(mPoiItem.getTypeDes());
                                mPOIAddressEntity.setReceiveraddr(aMapLocation.getAddress());
                                mPOIAddressEntity.setShortname(aMapLocation.getPoiName());
                                mPOIAddressEntity.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                                // 两次回调间隔不足2秒时不回调结果
                                if ((System.currentTimeMillis() - lastLocate) > 2000) {
                                    // lastLocate starts at 0, so the first success always passes;
                                    // a success at 10000 ms followed by one at 11500 ms gives a
                                    // gap of 1500, which is not above 2000, so the second one is
                                    // not delivered.
                                    LocateUtil.this.mOnLocateResult.onSuccess(mPOIAddressEntity);
                                    lastLocate = System.currentTimeMillis();
                                }
                            }

                            // Reached after onSuccess, or after the throttle skips it, and the
                            // request is then treated as finished.
                            LocateUtil.this.mOnLocateResult = null;
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                            // This forward-geocode callback is not used by these flows and only
                            // clears the pending callback.
                            LocateUtil.this.mOnLocateResult = null;
                        }
                    });
                } else {
                    //定位失败
                    String errText = "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo();
                    // Logged under a separate tag so that location errors can be filtered apart
                    // from this class's debug lines.
                    Log.e("AmapError", errText);

                    if (LocateUtil.this.mOnLocateResult != null) {
                        LocateUtil.this.mOnLocateResult.onFail(errText);
                    }
                    // Cleared after an error, and the periodic client is stopped here as well.
                    stopLocation();
                    LocateUtil.this.mOnLocateResult = null;
                }
            }

        });
    }

    /**
     * The same pipeline as locateAndSearch, but the client runs in once mode, and this flow does
     * not apply the 2-second throttle.
     */
    public void locateAndSearchOnce(OnLocateResult mOnLocateResult) {

        stopLocation();
        this.mOnLocateResult = mOnLocateResult;
        locateOnce(AMapLocationMode.Hight_Accuracy, new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {

                if (aMapLocation == null) {
                    if (LocateUtil.this.mOnLocateResult != null) {
                        LocateUtil.this.mOnLocateResult.onFail("aMapLocation == null");
                    }
                    return;
                }

                // toStr gives the fix's full field dump for debugging.
                Log.d("locateAndSearchOnce", "onLocationChanged: " + aMapLocation.toStr());
                if (aMapLocation.getErrorCode() == 0) {
                    final double lat = aMapLocation.getLatitude();
                    final double lon = aMapLocation.getLongitude();

                    // Stops the client before the reverse geocode, matching the periodic flow.
                    stopLocation();

                    LatLonPoint mLatLonPoint = new LatLonPoint(lat, lon);
                    locateSearch(mLatLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            if (LocateUtil.this.mOnLocateResult != null) {
                                if (regeocodeResult == null) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult == null");
                                    return;
                                }
                                if (regeocodeResult.getRegeocodeAddress() == null) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult.getRegeocodeAddress() == null");
                                    return;
                                }
                                if (regeocodeResult.getRegeocodeAddress().getPois() == null) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult.getRegeocodeAddress().getPois() == null");
                                    return;
                                }
                                if (regeocodeResult.getRegeocodeAddress().getPois().size() <= 0) {
                                    LocateUtil.this.mOnLocateResult.onFail("regeocodeResult.getRegeocodeAddress().getPois().size() <= 0");
                                    return;
                                }
                                POIAddressEntity mPOIAddressEntity = new POIAddressEntity();
                                PoiItem mPoiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                                mPOIAddressEntity.setPoiItem(mPoiItem);
                                mPOIAddressEntity.setAdcode(aMapLocation.getAdCode());
                                mPOIAddressEntity.setPoiaddress(aMapLocation.getAddress());
                                mPOIAddressEntity.setPoiid(mPoiItem.getPoiId());
                                mPOIAddressEntity.setPoiname(aMapLocation.getPoiName());
                                mPOIAddressEntity.setPointlat(lat + "");
                                mPOIAddressEntity.setPointlng(lon + "");
                                mPOIAddressEntity.setPoitype(mPoiItem.getTypeDes());
                                mPOIAddressEntity.setReceiveraddr(aMapLocation.getAddress());
                                mPOIAddressEntity.setShortname(aMapLocation.getPoiName());
                                mPOIAddressEntity.setCityName(regeocodeResult.getRegeocodeAddress().getCity());

                                // Delivered without checking or updating lastLocate, so this flow
                                // does not affect the throttle of locateAndSearch.
                                LocateUtil.this.mOnLocateResult.onSuccess(mPOIAddressEntity);
                            }

                            LocateUtil.this.mOnLocateResult = null;
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                            LocateUtil.this.mOnLocateResult = null;
                        }
                    });
                } else {
                    //定位失败
                    String errText = "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo();
                    Log.e("AmapError", errText);

                    if (LocateUtil.this.mOnLocateResult != null) {
                        LocateUtil.this.mOnLocateResult.onFail(errText);
                    }
                    // After a failed fix the callback is cleared without a stopLocation call,
                    // unlike the periodic flow.
                    LocateUtil.this.mOnLocateResult = null;
                }
            }

        });
    }

    /**
     * onSuccess gets the fully assembled entity; onFail gets a readable message, either a
     * null-check description or the AMap error code and info.
     */
    public interface OnLocateResult {
        public void onSuccess(POIAddressEntity mPOIAddressEntity);

        public void onFail(String errText);
    }
}
