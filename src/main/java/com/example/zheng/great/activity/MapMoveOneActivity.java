/*
 * Shows the device's position on an AMap map. initView binds the map, and initData starts a
 * one-shot location request; the listener moves the camera to a successful fix, hands the point to
 * showFix and writes the address underneath. The map and location client live in protected fields
 * that MapMoveActivity reuses: it overrides showFix and calls startLocation again for further
 * fixes. The activity forwards its lifecycle calls to the MapView and releases the location client
 * when destroyed.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

/**
 * My position on the map: one location fix on opening, a marker there with the camera on it and
 * the address as text. A failed fix shows its reason.
 */
public class MapMoveOneActivity extends IBaseActivity {

    private MapView mapView;
    /**
     * Protected so that subclasses can add overlays and request more fixes.
     */
    protected AMap aMap;
    private TextView tv_address;
    protected AMapLocationClient locationClient;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_map_move_one;
    }

    @Override
    protected void initView() {
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_address);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs its own onCreate before getMap returns a usable map. The resume,
        // pause, save and destroy calls below are forwarded for the same reason.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once mode gives one fix per startLocation call, so each further fix needs another
        // startLocation.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Any code other than success only shows the error text, and the camera, marker
                // and address stay as they were.
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    Toast.makeText(MapMoveOneActivity.this, "定位失败:" + location.getErrorInfo(), Toast.LENGTH_SHORT).show();
                    return;
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The camera uses zoom 15, with no tilt and no rotation. It moves before showFix,
                // so overrides can rely on the view already being on the fix.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
                showFix(latLng);
                tv_address.setText(location.getAddress());
            }
        });
        locationClient.startLocation();
    }

    /** Marks a successful fix on the map (the camera is already on it). */
    protected void showFix(LatLng latLng) {
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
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
        // Stopping and then releasing the client here ends location requests for this screen
        // before the map itself is destroyed.
        locationClient.stopLocation();
        locationClient.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void backV(Object o) {

    }
}
