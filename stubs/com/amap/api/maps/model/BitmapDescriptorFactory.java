// Stand-in for AMap's BitmapDescriptorFactory: makes icon descriptors and hands out the context the map stand-in last saw.
package com.amap.api.maps.model;

import android.content.Context;

public class BitmapDescriptorFactory {
    private static Context context;

    /** Set by the MapView stand-in when it is created. */
    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
