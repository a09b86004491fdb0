// Stand-in for AMap's Marker: a marker of the map stand-in; nothing is drawn.
package com.amap.api.maps.model;

public class Marker {
    public void setPosition(LatLng position) {
    }

    public void showInfoWindow() {
    }
}
