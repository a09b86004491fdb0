package com.example.zheng.great.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

import java.util.ArrayList;
import java.util.List;

/**
 * My track on the map. Each location fix (one on opening, one per tap on the locate button) is
 * added to the track; the car marker then moves smoothly from the previous fix to the new one and
 * the leg is drawn as a line.
 */
public class MapMoveActivity extends IBaseActivity {

    private MapView mapView;
    private AMap aMap;
    private TextView tv_address;
    private AMapLocationClient locationClient;
    private SmoothMoveMarker moveMarker;
    private List<LatLng> track = new ArrayList<>();

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_map_move;
    }

    @Override
    protected void initView() {
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_locate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationClient.startLocation();
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_address);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        moveMarker = new SmoothMoveMarker(aMap);
        moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
    }

    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    Toast.makeText(MapMoveActivity.this, "定位失败:" + location.getErrorInfo(), Toast.LENGTH_SHORT).show();
                    return;
                }
                moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
                tv_address.setText(location.getAddress());
            }
        });
        locationClient.startLocation();
    }

    private void moveTo(LatLng latLng) {
        track.add(latLng);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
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

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
        mapView.onDestroy();
    }

    @Override
    public void backV(Object o) {

    }
}
