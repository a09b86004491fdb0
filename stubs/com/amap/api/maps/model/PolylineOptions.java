// Stand-in for AMap's PolylineOptions: holds a line's points, texture, gradient flag and width.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private BitmapDescriptor customTexture;
    private boolean gradient;
    private float width;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        this.customTexture = texture;
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public float getWidth() {
        return width;
    }
}
