package com.alvatix.yinuo.utils;

import android.content.Context;

import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.greenrobot.eventbus.EventBus;

/**
 * Finds where the device is, once per getLocation call, through the Baidu location client. Each
 * result is posted on EventBus: first MessageEvent("getLocationStatus", Boolean) telling whether
 * a fix was found, then MessageEvent("location", BDLocation) with the fix itself (after a failure it
 * carries the error as its locType and no city).
 */
public class LocationUtil {

    private static LocationUtil mInstance;

    private LocationClient mLocationClient;

    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // One fix per request: the client is stopped until the next getLocation.
            mLocationClient.stop();
            EventBus.getDefault().post(new MessageEvent("getLocationStatus", isSuccess(location)));
            EventBus.getDefault().post(new MessageEvent("location", location));
        }
    };

    public static LocationUtil getInstance() {
        if (mInstance == null) {
            synchronized (LocationUtil.class) {
                if (mInstance == null) {
                    mInstance = new LocationUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts locating; the result arrives later as the events above, on the main thread. A call
     * while a fix is pending asks for a fresh one instead of starting twice.
     */
    public void getLocation(Context context) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(mListener);
        }
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }

    /**
     * A GPS or network fix counts as found; the other types are errors.
     */
    private static boolean isSuccess(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
    }
}
