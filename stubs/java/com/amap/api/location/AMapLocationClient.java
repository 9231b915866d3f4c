/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient (location SDK). The SDK is served,
 * but its client binds AMap's own location service, which Robolectric never creates, so it never
 * calls its listener. This plain stand-in is the device: it reports the position the system
 * properties below give (a test sets them), or AMap's "no fix" error when they are not set.
 *
 *   amap.location.lat, amap.location.lng   position in degrees (both needed)
 *   amap.location.city, amap.location.adcode, amap.location.address, amap.location.poiname
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AMapLocationClient {
    /** AMap's code for "no fix: no Wi-Fi list, no cell info and GPS unavailable". */
    private static final int ERROR_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readPosition();
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The context is ignored; AMap's client uses it to bind its location service.
     */
    public AMapLocationClient(Context context) {
    }

    /**
     * Takes a copy of the option; later changes to it apply only after it is set again.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option.copy();
    }

    /**
     * The one listener fixes go to; setting another replaces it.
     */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a fix on the main thread right away, then every interval unless the option asks for
     * a single fix. Starting again restarts the series.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readPosition() {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(System.getProperty("amap.location.lat", ""));
            longitude = Double.parseDouble(System.getProperty("amap.location.lng", ""));
        } catch (NumberFormatException e) {
            return AMapLocation.failure(ERROR_NO_FIX,
                    "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用 (no position: amap.location.lat/lng not set)");
        }
        AMapLocation location = new AMapLocation("lbs",
                System.getProperty("amap.location.address", ""),
                System.getProperty("amap.location.city", ""),
                System.getProperty("amap.location.adcode", ""),
                System.getProperty("amap.location.poiname", ""));
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The accuracy is fixed at 30 m, whereas AMap reports the measured accuracy.
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
