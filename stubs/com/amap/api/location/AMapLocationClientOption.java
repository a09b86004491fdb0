// Stand-in for AMap's location options: holds the settings the app makes; the location stand-in reports one fix per start whatever they are.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose { SignIn }

    public enum AMapLocationMode { Battery_Saving }

    private AMapLocationPurpose locationPurpose;
    private AMapLocationMode locationMode;
    private long httpTimeOut = 30000;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.locationPurpose = purpose;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public void setHttpTimeOut(long millis) {
        this.httpTimeOut = millis;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
        return this;
    }
}
