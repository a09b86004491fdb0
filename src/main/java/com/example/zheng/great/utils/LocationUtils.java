package com.example.zheng.great.utils;

import android.content.Context;
import android.location.LocationManager;

import com.example.zheng.great.untils.MyApp;

/**
 * Location settings of the device.
 */
public class LocationUtils {

    /** Whether location services are on: the GPS or the network provider is enabled. */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) MyApp.mContext.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
