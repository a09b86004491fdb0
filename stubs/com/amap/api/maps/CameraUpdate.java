// Stand-in for AMap's CameraUpdate: a requested camera move (to a position, or to fit bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
