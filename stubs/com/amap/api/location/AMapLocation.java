// Stand-in for AMap's AMapLocation: one fix (position, region names) or a failure (error code and info).
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location and carries more, such as accuracy
 * and district, this stub holds only these eight values.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No position could be had (system property great.location unset or unreadable). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String address;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude,
                 String province, String city, String cityCode, String address) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
