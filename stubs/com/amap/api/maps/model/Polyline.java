// Stand-in for AMap's Polyline: a line kept by the map stand-in; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
