// Stand-in for AMap's PolylineOptions: the settings of a line, which the map stand-in does not draw.
package com.amap.api.maps.model;

public class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
