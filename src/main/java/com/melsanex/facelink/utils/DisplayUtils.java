package com.melsanex.facelink.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.melsanex.facelink.base.FaceLinkApplication;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Screen width in pixels, from the application's display metrics.
     */
    public static int getScreenWidth() {
        return FaceLinkApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return FaceLinkApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width in pixels of the display the activity is shown on.
     */
    public static int getWidthPx(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
