// Stand-in for AMap's location client (the device's GPS): startLocation reports the position in system property great.location ("lat,lng"), or a failed fix when it is unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegionIndex;

import java.util.List;

public class AMapLocationClient {
    public static final String PROPERTY = "great.location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is stored but never read, so every start gives exactly one fix. AMap's client
     * follows the option and repeats fixes at an interval unless once-location is set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** One fix, delivered on the main thread. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Region names come from the nearest region with a position in assets/province.json, if any. */
    private AMapLocation fix() {
        // The position comes from this JVM system property, not from the device's location
        // providers as it does in AMap's client.
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return failure("no position: system property " + PROPERTY + " is not set");
        }
        String[] parts = value.split(",");
        double lat, lng;
        try {
            if (parts.length != 2) {
                throw new NumberFormatException(value);
            }
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return failure("no position: system property " + PROPERTY + " is not \"lat,lng\": " + value);
        }
        String province = "", city = "", address = "";
        List<RegionIndex.Region> regions = RegionIndex.load(context);
        RegionIndex.Region near = regions == null ? null : RegionIndex.nearest(regions, lat, lng);
        if (near != null) {
            province = near.province();
            city = near.city();
            address = near.address();
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", lat, lng, province, city, "", address); // the region list has no codes
    }

    private static AMapLocation failure(String info) {
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, info, 0, 0, "", "", "", "");
    }
}
