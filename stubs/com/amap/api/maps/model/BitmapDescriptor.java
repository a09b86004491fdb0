// Stand-in for AMap's BitmapDescriptor: remembers the drawable resource an icon was made from.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
