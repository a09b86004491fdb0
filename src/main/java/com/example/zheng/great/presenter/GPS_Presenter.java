package com.example.zheng.great.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.example.zheng.great.interfaces.GPS_Interface;

/**
 * Watches the device's GPS switch from construction on and tells the GPS_Interface each time it
 * is turned on or off.
 */
public class GPS_Presenter {
    private final LocationManager locationManager;
    private final GPS_Interface gpsInterface;
    private boolean gpsEnabled;

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        this.gpsInterface = gpsInterface;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = isGpsEnabled();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean enabled = isGpsEnabled();
                // Other providers change too; only a change of the GPS switch is reported.
                if (enabled != gpsEnabled) {
                    gpsEnabled = enabled;
                    GPS_Presenter.this.gpsInterface.gpsSwitchState(enabled);
                }
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
