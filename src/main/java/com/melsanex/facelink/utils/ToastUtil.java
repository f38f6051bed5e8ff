package com.melsanex.facelink.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melsanex.baselib.CustomToast;
import com.melsanex.facelink.base.FaceLinkApplication;

/**
 * Short toasts through the application context. Calls from a background thread are posted to the
 * main thread, because a Toast needs a Looper.
 */
public class ToastUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CustomToast.makeText(FaceLinkApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(FaceLinkApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows a server error description.
     */
    public static void error(String msg) {
        showToast(msg);
    }
}
