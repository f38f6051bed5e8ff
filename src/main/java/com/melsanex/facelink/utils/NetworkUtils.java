package com.melsanex.facelink.utils;

public class NetworkUtils {

    /**
     * True when the active network is connected (the same check as SystemUtil).
     */
    public static boolean isConnected() {
        return SystemUtil.isNetworkConnected();
    }
}
