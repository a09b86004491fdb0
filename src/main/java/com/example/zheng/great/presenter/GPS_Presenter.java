package com.example.zheng.great.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.example.zheng.great.interfaces.GPS_Interface;

/**
 * Watches the device's GPS switch from construction until the GPS_Interface is destroyed, and tells
 * it each time the switch is turned on or off.
 */
public class GPS_Presenter {
    private final LocationManager locationManager;
    private final GPS_Interface gpsInterface;
    private boolean gpsEnabled;

    public GPS_Presenter(final Context context, GPS_Interface gpsInterface) {
        this.gpsInterface = gpsInterface;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = isGpsEnabled();
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean enabled = isGpsEnabled();
                // Other providers change too; only a change of the GPS switch is reported.
                if (enabled != gpsEnabled) {
                    gpsEnabled = enabled;
                    GPS_Presenter.this.gpsInterface.gpsSwitchState(enabled);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // The screen or fragment that takes the callbacks ends the watch when it is destroyed.
        if (gpsInterface instanceof LifecycleOwner) {
            ((LifecycleOwner) gpsInterface).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void release() {
                    context.unregisterReceiver(receiver);
                }
            });
        }
    }

    private boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
