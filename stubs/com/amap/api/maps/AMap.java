// Stand-in for AMap's map controller (com.amap.api:3dmap is a renderer on Android's native libraries): takes markers, polylines and camera moves and draws nothing.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }
}
