/*
 * Counts started activities: the count goes up in onActivityStarted and down in onActivityStopped,
 * and the app is reported as in the background when it falls to zero. When one activity opens
 * another, the new one starts before the old one stops, so the count never reaches zero during the
 * switch: A started gives 1, B started 2, A stopped 1.
 */
package com.melsanex.facelink.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melsanex.facelink.base.FaceLinkApplication;

/**
 * Counts started activities. The app is in the foreground while one is started, and goes to the
 * background when the last one stops.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private int mStartedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        FaceLinkApplication.isAppInBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        // A stop without a matching start would push the count below zero, so it is reset to 0 and
        // later starts count correctly.
        if (mStartedCount <= 0) {
            mStartedCount = 0;
            FaceLinkApplication.getInstance().setAppIsBackGround();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
