/*
 * Asks the connectivity service, through the application context, whether there is an active
 * network and whether it is connected.
 */
package com.melsanex.facelink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsanex.facelink.base.FaceLinkApplication;

public class SystemUtil {

    /**
     * True when the active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) FaceLinkApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network this is null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
