// Stand-in for Baidu location SDK (not served; a device): the device position comes from the
// system properties stub.location.lat / .lng / .city / .cityCode (defaults: Beijing); with
// stub.location.available=false a fix fails (locType 167, coordinates Double.MIN_VALUE).
// start() and requestLocation() report one fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        BDLocation location = new BDLocation();
        if (!"false".equals(System.getProperty("stub.location.available"))) {
            location.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "39.9042")));
            location.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "116.4074")));
            location.setCity(System.getProperty("stub.location.city", "北京市"));
            location.setCityCode(System.getProperty("stub.location.cityCode", "131"));
            location.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            mainHandler.post(() -> {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            });
        }
    }
}
