/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which no registry
 * serves. The device's position comes from settings (Java system properties), read at each answer:
 *   baidu.location.lat       latitude  (default 28.0005, 温州 鹿城区)
 *   baidu.location.lng       longitude (default 120.6557)
 *   baidu.location.addr      the full address (default "浙江省温州市鹿城区五马街")
 *   baidu.location.district  its district, a part of the address (default "鹿城区")
 * The coordinates are given, and answered, as Baidu coordinates (bd09ll), the type the app asks for.
 * After start(), the client posts the position to the main thread, where every listener registered
 * by then hears it; with a scan span of 1000 ms or more it answers again every span, until stop().
 * Every client started answers on its own.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Takes effect from the next answer. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (!"bd09ll".equals(option.coorType)) {
            Log.w(TAG, "positions are given as bd09ll, not converted to " + option.coorType);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(locate);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    private BDLocation currentLocation() {
        double latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "28.0005"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "120.6557"));
        if (!option.isNeedAddress) {
            return new BDLocation(latitude, longitude, null, null);
        }
        return new BDLocation(latitude, longitude,
                System.getProperty("baidu.location.addr", "浙江省温州市鹿城区五马街"),
                System.getProperty("baidu.location.district", "鹿城区"));
    }
}
