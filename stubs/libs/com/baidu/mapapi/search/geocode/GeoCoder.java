/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this project: only the members the
 * app calls.
 *
 * Reverse geocoding handed to android.location.Geocoder (with the context given to
 * SDKInitializer.initialize) on a background thread; the listener hears the result on the main
 * thread. The address is the found Address's lines joined, or its locality parts when it has no
 * lines; it is null when nothing was found, no geocoder is present or the SDK was not initialised.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.List;

public class GeoCoder {

    private volatile OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** Starts the lookup; false when the option has no location. */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) {
            return false;
        }
        final Context context = SDKInitializer.getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = context == null ? null
                        : lookUp(context, option.mLocation.latitude, option.mLocation.longitude);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetGeoCoderResultListener listener = mListener;
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    /** After this the listener hears nothing more. */
    public void destroy() {
        mListener = null;
    }

    private static String lookUp(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address address = found.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(address.getAddressLine(i));
            }
            if (text.length() == 0) {
                for (String part : new String[]{address.getAdminArea(), address.getLocality(),
                        address.getSubLocality(), address.getThoroughfare(), address.getFeatureName()}) {
                    if (part != null) {
                        text.append(part);
                    }
                }
            }
            return text.length() == 0 ? null : text.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
