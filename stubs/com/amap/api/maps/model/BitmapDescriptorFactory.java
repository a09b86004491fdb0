// Stand-in for AMap's BitmapDescriptorFactory: makes icon descriptors for the map stand-in.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
