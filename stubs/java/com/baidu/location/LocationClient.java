/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves here.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Makes location fixes and hands them to the registered listeners on the main thread.
 * <p>
 * This stand-in has no positioning of its own: each fix is a network fix ({@link BDLocation#TypeNetWorkLocation})
 * whose place comes from the system properties {@code location.city}, {@code location.district},
 * {@code location.lat} and {@code location.lng} (default: 北京市 东城区, 39.915, 116.404). The address parts are
 * filled only when the option asks for the address.
 */
public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = makeLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    /**
     * @param context any context; this stand-in needs none of it
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Starts locating; the first fix follows at once (posted to the main thread).
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocateTask);
    }

    /**
     * Stops locating; no fix is delivered after this.
     */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocateTask);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Asks for one more fix.
     *
     * @return 0 when the request was taken, 1 when the client is not started
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.removeCallbacks(mLocateTask);
        mHandler.post(mLocateTask);
        return 0;
    }

    private BDLocation makeLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(readDouble("location.lat", 39.915));
        location.setLongitude(readDouble("location.lng", 116.404));
        location.setRadius(40.0f);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        location.setNetworkLocationType("wf");
        if (mOption.isNeedAddress()) {
            String city = System.getProperty("location.city", "北京市");
            location.setProvince(System.getProperty("location.province", city));
            location.setCity(city);
            location.setDistrict(System.getProperty("location.district", "东城区"));
        }
        return location;
    }

    private static double readDouble(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
