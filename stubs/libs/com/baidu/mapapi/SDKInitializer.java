/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this project: only the members the
 * app calls. There is no map service: initialize only keeps the application context, which
 * GeoCoder hands to android.location.Geocoder.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
