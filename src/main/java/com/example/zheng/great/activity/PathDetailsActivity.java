/*
 * Shows one location on an AMap map. The "name" extra goes into the title. initData parses the
 * "lat" and "lng" text extras into a LatLng; if both parse, it centres the camera there and drops
 * a pin. The MapView gets the activity lifecycle forwarded.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * Shows one place on the map: the extras "lat" and "lng" (as text) get a marker and the camera,
 * and "name" is shown above the map. Without a usable position the map stays empty.
 */
public class PathDetailsActivity extends IBaseActivity {

    private MapView mapView;
    private AMap aMap;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_path_details;
    }

    @Override
    protected void initView() {
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        mapView = (MapView) findViewById(R.id.map);
        // initData uses the aMap set here, so it has to run after initView. The MapView's own
        // onCreate must run before getMap.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    @Override
    protected void initData() {
        LatLng latLng;
        try {
            // Both values must parse; text such as "31.23" and "121.47" gives that point, while
            // empty text throws and is caught below.
            latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("lng")));
        } catch (Exception e) {
            // A missing extra or the text "null" lands here.
            Toast.makeText(this, "暂无位置信息", Toast.LENGTH_SHORT).show();
            // Returning here leaves the map at its default view, with no pin.
            return;
        }
        // The camera uses zoom 15, with no tilt and no rotation. The pin uses the same purple_pin
        // icon as MapMoveOneActivity.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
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
        mapView.onDestroy();
    }

    @Override
    public void backV(Object o) {

    }
}
