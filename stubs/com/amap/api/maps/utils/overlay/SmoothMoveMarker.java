// Stand-in for AMap's SmoothMoveMarker: moves a marker on the map stand-in along its points over the total duration, reporting the distance left; draws nothing.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    public interface MoveListener {
        /** distance: metres left to the last point. */
        void move(double distance);
    }

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<LatLng>();
    private int totalDurationSeconds;
    private MoveListener moveListener;
    private Marker marker;
    private int step;
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        handler.removeCallbacks(stepper);
        this.points = new ArrayList<LatLng>(points);
        if (!this.points.isEmpty()) {
            setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    public void setPosition(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).icon(descriptor));
        } else {
            marker.setPosition(position);
        }
    }

    /** Steps from point to point on the main thread; each of the n-1 legs takes an equal share of the total duration. */
    public void startSmoothMove() {
        handler.removeCallbacks(stepper);
        step = 0;
        if (points.size() < 2) {
            return;
        }
        handler.postDelayed(stepper, legMillis());
    }

    private long legMillis() {
        return totalDurationSeconds * 1000L / (points.size() - 1);
    }

    /**
     * At the end of each leg the marker jumps straight to the next point instead of gliding along
     * the leg as AMap's smooth-move marker does. The listener is therefore called once per point,
     * and at the last point it gets 0.
     */
    private void advance() {
        step++;
        setPosition(points.get(step));
        if (moveListener != null) {
            moveListener.move(remaining(step));
        }
        if (step < points.size() - 1) {
            handler.postDelayed(stepper, legMillis());
        }
    }

    private double remaining(int from) {
        double sum = 0;
        for (int i = from; i < points.size() - 1; i++) {
            sum += metres(points.get(i), points.get(i + 1));
        }
        return sum;
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double metres(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
