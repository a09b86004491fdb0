// Stand-in for AMap's GeocodeSearch: finds a place name in the region list the app ships (assets/province.json) and answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** Result code of a search that ran (found or not). */
    public static final int CODE_OK = 1000;
    /** Result code when the region data cannot be read. */
    public static final int CODE_NO_DATA = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<RegionIndex.Region> regions = RegionIndex.load(context);
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        final int code = regions == null ? CODE_NO_DATA : CODE_OK;
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (regions != null && !name.isEmpty()) {
            RegionIndex.Region r = RegionIndex.find(regions, name);
            if (r != null) {
                found.add(new GeocodeAddress(new LatLonPoint(r.lat, r.lng)));
            }
        }
        final OnGeocodeSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGeocodeSearched(new GeocodeResult(found), code);
            }
        });
    }
}
