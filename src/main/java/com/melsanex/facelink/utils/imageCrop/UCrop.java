package com.melsanex.facelink.utils.imageCrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the request for the crop screen: UCrop.of(source, destination).withTargetActivity(..)
 * .withAspectRatio(..).start(activity). The crop screen writes the destination and answers
 * RESULT_OK with the destination under EXTRA_OUTPUT_URI.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;

    private static final String EXTRA_PREFIX = "com.melsanex.facelink";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    private final Intent mCropIntent = new Intent();
    private Class<? extends Activity> mTargetActivity;

    private UCrop(Uri source, Uri destination) {
        mCropIntent.putExtra(EXTRA_INPUT_URI, source);
        mCropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The crop frame's width to height, e.g. (1, 1) for a square.
     */
    public UCrop withAspectRatio(float x, float y) {
        mCropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        mCropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * The activity that shows the cropper; it must be set before start.
     */
    public UCrop withTargetActivity(Class<? extends Activity> activityClass) {
        mTargetActivity = activityClass;
        return this;
    }

    public Intent getIntent(Context context) {
        mCropIntent.setClass(context, mTargetActivity);
        return mCropIntent;
    }

    /**
     * Starts the crop screen; the answer reaches activity.onActivityResult with REQUEST_CROP.
     */
    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }
}
