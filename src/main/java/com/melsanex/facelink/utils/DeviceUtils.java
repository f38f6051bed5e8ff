package com.melsanex.facelink.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melsanex.facelink.base.FaceLinkApplication;

import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "DEVICE_ID";

    /**
     * The telephony device id. Without READ_PHONE_STATE, or where the system gives none, it falls
     * back to ANDROID_ID, and then to a random id created once and kept in preferences.
     */
    public static String getDeviceID() {
        Context context = FaceLinkApplication.getInstance();
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                // Android 10 and later refuse the device id to ordinary apps.
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = SPUtil.getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtil.putString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }
}
