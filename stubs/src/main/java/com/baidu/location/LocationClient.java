/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: no positioning
 * service is asked. The fix comes from the Java system properties location.city, location.latitude and
 * location.longitude, read at start(): with a city the fix is a network fix there; without one it is a
 * failed fix (TypeCriteriaException) with no city. Fixes reach the listeners on the main looper. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                if (!started) {
                    return;
                }
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation locate() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String city = System.getProperty("location.city");
        if (city == null || city.trim().isEmpty()) {
            return new BDLocation(time, BDLocation.TypeCriteriaException, 0d, 0d, null, null, null);
        }
        city = city.trim();
        return new BDLocation(time, BDLocation.TypeNetWorkLocation, coordinate("location.latitude"),
                coordinate("location.longitude"), city, option.needAddress ? city : null,
                option.needPoiList ? new ArrayList<Poi>() : null);
    }

    private static double coordinate(String property) {
        try {
            return Double.parseDouble(System.getProperty(property, "0").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
