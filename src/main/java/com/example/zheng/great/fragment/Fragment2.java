/*
 * Shows the user's city and keeps app-wide location values in MyApp's static latitude, longitude
 * and address fields. Three seconds after initView, a single AMap location fix is requested. A
 * successful fix writes the city to the header text and the coordinates to MyApp and posts
 * ConstantEvent 13; a failed fix clears those fields and shows "定位失败". Tapping the city opens
 * SelectCityActivity, and a chosen city is geocoded into coordinates that replace MyApp's values
 * and post ConstantEvent 16. ConstantEvent types 9 and 10 select a ViewPager page and swap the
 * styles of the two RadioButtons.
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

/**
 * Implements GPS_Interface so GPS_Presenter can report GPS being switched on or off through
 * gpsSwitchState.
 */
public class Fragment2 extends BaseLazyFragment implements GPS_Interface {

    private RadioButton recordWl;
    private RadioButton recordGq;
    private ControlScrollViewPager viewpager;
    private List<Fragment> fragmentList;
    private TextView cityText;
    /**
     * Owned by this fragment: initMapLocation replaces it after destroying any previous instance,
     * and onDestroy destroys it and sets it to null.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private SharedPreferences shared;
    private GPS_Presenter gps_presenter;
    /**
     * Request code passed to startActivityForResult; onActivityResult checks only resultCode and
     * not this code.
     */
    private static final int UP_CITY_CODE = 0X01C8;
    /**
     * mapCity holds the last located city name, or "" after a failed fix. The city click handler
     * falls back to the displayed text when it is empty.
     */
    private String mapCity, province, city, cityCode;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The presenter receives this fragment as its GPS_Interface callback.
        gps_presenter = new GPS_Presenter(getContext(), this);
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        recordWl = rootView.findViewById(R.id.record_wl);
        recordGq = rootView.findViewById(R.id.record_gq);

        cityText = rootView.findViewById(R.id.wq);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city picker opens only when LocationUtils reports that location is enabled;
                // otherwise a toast asks the user to turn it on.
                if (LocationUtils.isLocationEnabled()){
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    //城市点击事件
                    if (TextUtils.isEmpty(mapCity)) {
                        // Passes mapCity when a fix has set it. Otherwise it passes the trimmed
                        // text now shown, such as a previously picked city or "定位失败".
                        intent.putExtra("city", cityText.getText().toString().trim());
                    } else {
                        intent.putExtra("city", mapCity);
                    }
                    startActivityForResult(intent, UP_CITY_CODE);
                }else{
                    Toast.makeText(getActivity(),"请先开启定位!",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Only coarse location is requested, with request code 99. The result is not waited for,
        // and the delayed start below runs either way.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
        }
        Handler handler = new Handler();
        // The Handler is bound to the calling thread's looper. The first fix starts 3000 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMapLocation();//高德地图 第一次定位
            }
        }, 3000);

    }

    private void initMapLocation() {
        // Stopping and destroying the old client first means repeated calls, from the delayed
        // start or from gpsSwitchState, leave only one client running.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //定位场景：签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //低功耗定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setHttpTimeOut(20000);
        //设置仅定位一次
        mLocationOption.setOnceLocation(true);
        // The network timeout is 20000 ms. With setOnceLocation(true) the client delivers one
        // result and stops, so each call gives at most one listener callback.
        mLocationOption.setOnceLocationLatest(true);

        if (mLocationClient != null) {
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //先停止定位，再重新开始定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * 接收切换城市后传递过来的城市名称
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is the only value acted on. In that case data and its extras must be
        // present, since both are used directly.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String cityName = bundle.getString("selectCity");

            // An empty or null name leaves the shown text and MyApp's coordinates unchanged.
            if (!TextUtils.isEmpty(cityName)) {
                cityText.setText(cityName);
                //地理编码
                getLatlon(cityName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, then stops, destroys and drops the location client so that a
        // new one is created next time.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Type 9 shows page 0 and gives recordWl the border_btn6/textselect style. Type 10 shows
        // page 1 and moves that style to recordGq. Other types are ignored. viewpager is assigned
        // in onFragmentVisibleChange, so these events need the fragment to have become visible
        // first.
        if (event.getType() == 9) {
            viewpager.setCurrentItem(0);
            recordGq.setBackgroundResource(R.drawable.border_btn5);
            recordGq.setTextColor(getResources().getColor(R.color.bg_white));
            recordWl.setBackgroundResource(R.drawable.border_btn6);
            recordWl.setTextColor(getResources().getColor(R.color.textselect));

        } else if (event.getType() == 10) {
            viewpager.setCurrentItem(1);
            recordGq.setBackgroundResource(R.drawable.border_btn6);
            recordGq.setTextColor(getResources().getColor(R.color.textselect));
            recordWl.setBackgroundResource(R.drawable.border_btn5);
            recordWl.setTextColor(getResources().getColor(R.color.bg_white));
        }
    }

    /**
     * 定位回调监听
     */

    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location takes the same path as a failed one: mapCity becomes "" and MyApp's
            // three fields are cleared.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // mapCity and city get the same value; mapCity is the one the city click
                    // passes on.
                    mapCity = amapLocation.getCity();
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    String address = amapLocation.getAddress();//地址
                    city = amapLocation.getCity();//城市信息
                    province = amapLocation.getProvince();//省信息
                    cityCode = amapLocation.getCityCode();//城市编码

                    cityText.setText(mapCity);
                    Log.d("TAG", "定位" + mapCity);

                    // Coordinates are stored as strings, so 30.5 becomes "30.5". Only this success
                    // branch posts ConstantEvent 13.
                    MyApp.latitude = latitude + "";
                    MyApp.longitude = longitude + "";
                    MyApp.address = amapLocation.getAddress();
                    EventBus.getDefault().post(new ConstantEvent(13));
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    mapCity = "";
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // A failed fix posts no event, so subscribers keep whatever they last read.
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

    //    地理编码查询
    private void getLatlon(final String cityName) {
        // Geocoding is asynchronous. Results arrive in onGeocodeSearched, and reverse-geocoding
        // callbacks are ignored.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Only rCode 1000 is handled. Any other code leaves MyApp's values and the shown
                // city as they were, with no message.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // The first match is used. MyApp.address gets the chosen city name rather
                        // than a geocoded address, and ConstantEvent 16 is posted after MyApp is
                        // updated.
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        //纬度
                        double latitude = address.getLatLonPoint().getLatitude();
                        //经度
                        double longitude = address.getLatLonPoint().getLongitude();

                        String adCode = address.getAdcode();//区域编码

                        Log.e("地理编码", "" + address.getAdcode());
                        Log.e("纬度latitude", "" + latitude);
                        Log.e("经度longititude", "" + longitude);

                        MyApp.latitude = latitude + "";
                        MyApp.longitude = longitude + "";
                        MyApp.address = cityName;
                        EventBus.getDefault().post(new ConstantEvent(16));
                    } else {
                        // With no matches the stored coordinates are cleared and no event is
                        // posted.
                        Toast.makeText(getActivity(), "地址名出错", Toast.LENGTH_SHORT).show();
                        MyApp.latitude = "";
                        MyApp.longitude = "";
                        MyApp.address = "";
                    }
                }
            }
        });
        // The name is trimmed before the query, so surrounding spaces do not reach the geocoder.
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        //trim 去空格
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 打开、关闭 GPS 后的接口监听回调,
     */
    @Override
    public void gpsSwitchState(boolean gpsEnabled) {
        // Turning GPS on starts a new one-shot fix. Turning it off only shows a toast and keeps
        // MyApp's last values.
        if (gpsEnabled) {
            initMapLocation();
        } else {
            Toast.makeText(getContext(), " 手机GPS 关闭", Toast.LENGTH_SHORT).show();
        }
    }

    //懒加载方法 fragment可见时初始化页面
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            isFirst = true;
            //初始化控件
            viewpager = rootView.findViewById(R.id.viewpager);
            // A new list, adapter and Fragment_qiyun are created each time the fragment becomes
            // visible, so the pager holds exactly one page.
            fragmentList = new ArrayList<>();
            Fragment_qiyun fragment_qiyun = new Fragment_qiyun();
            fragmentList.add(fragment_qiyun);
            // getChildFragmentManager nests the page fragment under this fragment rather than
            // under the activity.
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
        return R.layout.fragment_2;
    }


}
