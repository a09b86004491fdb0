// Stand-in for AMap's location listener: receives each fix from the location stand-in.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
