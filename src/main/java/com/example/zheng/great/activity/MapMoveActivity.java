package com.example.zheng.great.activity;

import android.view.View;
import android.widget.Button;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.example.zheng.great.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My track on the map. Each location fix (one on opening, one per tap on the locate button) is
 * added to the track; the car marker then moves smoothly from the previous fix to the new one and
 * the leg is drawn as a line.
 */
public class MapMoveActivity extends MapMoveOneActivity {

    private SmoothMoveMarker moveMarker;
    private List<LatLng> track = new ArrayList<>();

    @Override
    protected int setActivityView() {
        return R.layout.activity_map_move;
    }

    @Override
    protected void initView() {
        super.initView();
        ((Button) findViewById(R.id.btn_locate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationClient.startLocation();
            }
        });
        moveMarker = new SmoothMoveMarker(aMap);
        moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
    }

    @Override
    protected void showFix(LatLng latLng) {
        track.add(latLng);
        if (track.size() == 1) {
            moveMarker.setPosition(latLng);
            return;
        }
        List<LatLng> leg = new ArrayList<>(track.subList(track.size() - 2, track.size()));
        aMap.addPolyline(new PolylineOptions().addAll(leg).width(18));
        moveMarker.setPoints(leg);
        moveMarker.setTotalDuration(2);
        moveMarker.startSmoothMove();
    }
}
