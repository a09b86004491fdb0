// Stand-in for AMap's Marker: a marker kept by the map stand-in; nothing is drawn.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
