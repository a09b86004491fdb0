/*
 * Runs after lazy loading: it fixes the device city with the AMap location client, or uses a city
 * the user picks, and publishes coordinates. The resulting latitude, longitude and address are
 * written to the shared MyApp fields, and event 13 or 16 is posted on the bus. initView wires the
 * city label, requests coarse location permission if missing, and starts a one-shot fix 3000 ms
 * later. Tapping the label opens SelectCityActivity; its result is geocoded asynchronously by
 * getLatlon. Bus events 9 and 10 switch the pager and restyle its two buttons, gpsSwitchState
 * restarts location when GPS turns on, and onDestroy unregisters and releases the client.
 */
package com.example.zheng.great.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.SelectCityActivity;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.GPS_Interface;
import com.example.zheng.great.presenter.GPS_Presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.LocationUtils;
import com.example.zheng.great.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Fragment4 extends BaseLazyFragment implements GPS_Interface{
    /**
     * Request code that ties the SelectCityActivity launch to onActivityResult.
     */
    private static final int UP_CITY_CODE = 456;
    private String city;
    private SharedPreferences shared;
    private RadioButton carRadio;
    private RadioButton tieyunRadio;
    private ControlScrollViewPager viewpager;
    private List<Fragment> fragmentList;
    private Fragment_car fragment_car;
    private Fragment_train fragment_train;
    private TextView cityText;
    private GPS_Presenter gps_presenter;

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible, a new list and adapter are built, holding only
        // Fragment_tieyun, so the adapter reports a count of 1.
        if (isVisible) {
            isFirst=true;
            viewpager=(ControlScrollViewPager)rootView.findViewById(R.id.viewpager);
            fragmentList=new ArrayList<>();
            fragmentList.add(new Fragment_tieyun());
            viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }
                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_4;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        gps_presenter=new GPS_Presenter(getContext(),this);
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        tieyunRadio=(RadioButton)rootView.findViewById(R.id.record_wl);
        carRadio=(RadioButton) rootView.findViewById(R.id.record_gq);
        cityText=(TextView) rootView.findViewById(R.id.wq);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker only opens while device location is enabled; otherwise a toast asks
                // the user to turn it on.
                if (LocationUtils.isLocationEnabled()) {
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    // Prefers the last fixed city. After a failed fix mapCity is "", so the
                    // label text is sent instead, which may be "定位失败".
                    if (TextUtils.isEmpty(mapCity)) {
                        intent.putExtra("city", cityText.getText().toString().trim());
                    } else {
                        intent.putExtra("city", mapCity);
                    }
                    startActivityForResult(intent, UP_CITY_CODE);
                } else {
                    Toast.makeText(getActivity(), "请先开启定位!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Uses request code 99. The result of this request is not checked here.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
        }
        // The first fix runs 3000 ms after initView, whether or not the permission request has
        // been answered by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initMapLocation();
            }
        },3000);
    }
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Every outcome updates the label and the MyApp fields. A null location and a non-success
     * error code both clear mapCity and the three MyApp values to "" and show "定位失败".
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // mapCity is what the label click sends to the city picker, so a successful
                    // fix makes that the preferred value.
                    mapCity = aMapLocation.getCity();
                    //定位成功回调信息，设置相关消息
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAddress();//地址
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    cityCode = aMapLocation.getCityCode();
                    cityText.setText(mapCity);
                    Log.d("TAG", "定位" + mapCity);
                    // Coordinates are stored as strings by concatenation, e.g. 30.5 becomes
                    // "30.5"; failures store "".
                    MyApp.latitude = latitude + "";
                    MyApp.longitude = longitude + "";
                    MyApp.address = aMapLocation.getAddress();
                    // Posted only after the MyApp fields are written, so subscribers to type 13
                    // read the new coordinates.
                    EventBus.getDefault().post(new ConstantEvent(13));
                } else {
                    mapCity = "";
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    cityText.setText("定位失败");
                    MyApp.latitude = "";
                    MyApp.longitude = "";
                    MyApp.address = "";
                }
            } else {
                mapCity = "";
                cityText.setText("定位失败");
                MyApp.latitude = "";
                MyApp.longitude = "";
                MyApp.address = "";
            }
        }
    };
    /**
     * 开启地图定位
     */
    private void initMapLocation() {
        // Stopping and destroying any earlier client before replacing it keeps only one client
        // delivering to mLocationListener. This matters because gpsSwitchState can call this
        // method again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The 20000 ms HTTP timeout is shorter than the 30-second default noted beside it.
        mLocationOption.setHttpTimeOut(20000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // Together with setOnceLocationLatest, the listener receives a single result per
        // startLocation rather than continuous updates.
        mLocationOption.setOnceLocation(true);//可选，是否单次定位。默认为false
        mLocationOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        //开启定位
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping first ensures startLocation begins a new request with the options just set.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }
    //广播处理
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Type 9 selects page 0 and marks tieyunRadio as selected; type 10 selects page 1 and
        // marks carRadio. Both use the same border_btn6/textselect versus border_btn5/bg_white
        // styling.
        if (event.getType() == 9) {
            viewpager.setCurrentItem(0);
            carRadio.setBackgroundResource(R.drawable.border_btn5);
            carRadio.setTextColor(getResources().getColor(R.color.bg_white));
            tieyunRadio.setBackgroundResource(R.drawable.border_btn6);
            tieyunRadio.setTextColor(getResources().getColor(R.color.textselect));
        } else if (event.getType()==10) {
            viewpager.setCurrentItem(1);
            carRadio.setBackgroundResource(R.drawable.border_btn6);
            carRadio.setTextColor(getResources().getColor(R.color.textselect));
            tieyunRadio.setBackgroundResource(R.drawable.border_btn5);
            tieyunRadio.setTextColor(getResources().getColor(R.color.bg_white));
        }
    }
    private String mapCity;
    private String cityCode;
    private String province;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a result code of 1 is handled, and the request code is not checked. The picked name
        // is read from the "selectCity" extra; an empty name leaves the label and coordinates
        // unchanged.
        if(resultCode ==1){
            Bundle bundle = result.getExtras();
            String selectCity=bundle.getString("selectCity");
            if(!TextUtils.isEmpty(selectCity)){
                cityText.setText(selectCity);
                // The label changes at once, but MyApp is only updated later, when the
                // asynchronous geocode returns.
                getLatlon(selectCity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Nulling the client after destroying it stops a later initMapLocation from stopping and
        // destroying it a second time.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Converts a city name into coordinates using the first geocode match. On a match, it writes
     * that match's latitude and longitude to MyApp, stores the picked name itself as the address,
     * and posts event 16. A success code with no matches shows "地址名出错" and clears the MyApp
     * fields. Any other rCode leaves MyApp as it was.
     */
    private void getLatlon(final String selectCity) {
        //地址编码返回经纬度
        final GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {//解析成功
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        String adcode=address.getAdcode();
                        Log.e("地理编码",""+adcode);
                        Log.e("纬度latitude",""+latitude);
                        Log.e("经度longititude",""+longitude);
                        MyApp.latitude = latitude + "";
                        MyApp.longitude = longitude + "";
                        MyApp.address = selectCity;
                        EventBus.getDefault().post(new ConstantEvent(16));
                    } else {
                        Toast.makeText(getActivity(), "地址名出错", Toast.LENGTH_SHORT).show();
                        MyApp.latitude = "";
                        MyApp.longitude = "";
                        MyApp.address = "";
                    }
                }
            }
        });
        // The name is trimmed before querying; the search runs asynchronously and answers in
        // onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(selectCity.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * When GPS is reported on, a fresh one-shot fix replaces the current client. When it is
     * reported off, only a toast is shown, and the last stored coordinates remain.
     */
    @Override
    public void gpsSwitchState(boolean isGpsEnabled) {
        if (isGpsEnabled) {
            initMapLocation();
        }else {
            Toast.makeText(getContext()," 手机GPS 关闭",Toast.LENGTH_SHORT).show();

        }
    }
}
