/*
 * Wraps an AMap location client in one shared instance that turns location fixes into
 * PositionEntity objects. getInstance builds it on the first call and reuses it until onDestroy
 * clears it. startSingleLocate and startLocate both go through the private locate, which rewrites
 * the shared option, registers this object as listener and starts the client. Each successful fix
 * is handed to the listener set with setOnLocationGetListener.
 */
package com.valnorix.shop.map.task;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.valnorix.shop.user.vo.PositionEntity;

public class LocationTask implements AMapLocationListener, OnLocationGetListener {
    public AMapLocationClient mLocationClient;

    private static LocationTask mLocationTask;

    private AMapLocationClientOption mLocationOption;

    private GeocodeSearch geocoderSearch;

    private Context mContext;

    private OnLocationGetListener mOnLocationGetListener;

    private RegeocodeTask mRegecodeTask;

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.mOnLocationGetListener = onLocationGetListener;
    }

    private LocationTask(Context context) {
        init(context);
        mRegecodeTask = new RegeocodeTask(context);
        mRegecodeTask.setOnLocationGetListener(this);
        this.mContext = context;
    }

    /**
     * The context is used only when no instance exists, on the first call or after onDestroy;
     * otherwise the existing instance is returned and the argument is ignored.
     */
    public static LocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            mLocationTask = new LocationTask(context);
        }
        return mLocationTask;
    }


    /**
     * Sets high-accuracy mode and a 2000 ms interval as defaults; locate overwrites these same
     * option fields on every start.
     */
    public void init(Context context) {
        mLocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        geocoderSearch = new GeocodeSearch(context);
    }


    /**
     * 单次定位
     */
    public void startSingleLocate() {
        // The once-location flag is passed on to locate, so single locating stops after one fix.
        mLocationOption.setOnceLocation(true);
        locate(2000, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, this, true);
    }

    /**
     * Asks for continuous fixes every 2000 ms, which keep arriving until stopLocate is called.
     */
    public void startLocate() {
        mLocationOption.setOnceLocation(false);
        locate(2000, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, this);

    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        mLocationClient.stopLocation();
    }


    public void onDestroy() {
        mLocationClient.onDestroy();
        // Clearing the static field makes the next getInstance build a new client, because this
        // one has been destroyed.
        mLocationTask = null;
    }

    public void locate(long interval, AMapLocationClientOption.AMapLocationMode hight_Accuracy, AMapLocationListener listener) {
        locate(interval, hight_Accuracy, listener, false);
    }

    /**
     * The option is filled in before setLocationOption and the listener is attached before
     * startLocation, so the client starts with these values and the listener in place.
     */
    private void locate(long interval, AMapLocationClientOption.AMapLocationMode hight_Accuracy, AMapLocationListener listener, boolean once) {
        mLocationOption.setLocationMode(hight_Accuracy);
        mLocationOption.setOnceLocation(once);
        mLocationOption.setInterval(interval);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a valid fix; null or failed fixes are dropped with no callback.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            PositionEntity positionEntity = new PositionEntity();
            positionEntity.latitue = aMapLocation.getLatitude();
            positionEntity.longitude = aMapLocation.getLongitude();
            if(!TextUtils.isEmpty(aMapLocation.getAddress())) {
                positionEntity.address = aMapLocation.getAddress();
            }
            // Not null-checked, so setOnLocationGetListener must be called before the first
            // successful fix arrives.
            mOnLocationGetListener.onLocationGet(positionEntity);
        }
    }

    @Override
    public void onLocationGet(PositionEntity positionEntity) {

    }

    @Override
    public void onRegecodeGet(PositionEntity positionEntity) {

    }
}
