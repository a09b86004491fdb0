// Stand-in for AMap's CameraPosition: where the map should look, which the map stand-in does not draw.
package com.amap.api.maps.model;

public class CameraPosition {
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    }
}
