/*
 * Stand-in for the Baidu location SDK (com.baidu.location) written for this project: only the
 * members the app calls.
 *
 * Location handed to android.location.LocationManager. start() gives the listeners the newest
 * last-known fix of the GPS, network and passive providers at once (posted to the main thread);
 * without one it asks the network provider, or else GPS, for a single update and passes that fix
 * on. stop() cancels the pending request. Without location permission nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    private final LocationListener mUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocationManager.removeUpdates(this);
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted || mLocationManager == null) {
            return;
        }
        mStarted = true;
        Location newest = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
        if (newest != null) {
            final Location fix = newest;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report(fix);
                }
            });
            return;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestSingleUpdate(provider, mUpdateListener, Looper.getMainLooper());
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next
            }
        }
    }

    public void stop() {
        mStarted = false;
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(mUpdateListener);
            } catch (SecurityException e) {
                // nothing was requested
            }
        }
    }

    private void report(Location location) {
        if (!mStarted) {
            return;
        }
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
