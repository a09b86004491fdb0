// Stand-in for AMap's map controller: keeps markers, polylines and the camera position; draws nothing.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition cameraPosition;
    private InfoWindowAdapter infoWindowAdapter;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        return line;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            cameraPosition = update.position;
        } else if (update.bounds != null && update.bounds.getCenter() != null) {
            LatLng center = update.bounds.getCenter();
            cameraPosition = cameraPosition == null
                    ? new CameraPosition(center, 0, 0, 0)
                    : new CameraPosition(center, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
    }

    /** Nothing is animated: the camera is where the move ends. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }
}
