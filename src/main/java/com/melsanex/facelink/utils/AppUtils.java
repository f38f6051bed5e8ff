package com.melsanex.facelink.utils;

import android.content.Context;

import com.melsanex.facelink.BuildConfig;
import com.melsanex.facelink.base.FaceLinkApplication;

public class AppUtils {

    /**
     * The versionName of the installed app, or "" if it can't be read.
     */
    public static String getAppVersionName() {
        return ApkUtils.getVersionName(FaceLinkApplication.getInstance());
    }

    /**
     * The distribution channel, which is the build flavour.
     */
    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }
}
