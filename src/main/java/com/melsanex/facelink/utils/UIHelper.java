package com.melsanex.facelink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;

public class UIHelper {

    /**
     * The system settings page of this app, where the user can grant permissions.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * True when a user is logged in and userId is that user.
     */
    public static boolean isMy(long userId) {
        return FaceLinkApplication.isLogin() && userId == SPUtil.getLong(Const.USER_ID, 0L);
    }

    /**
     * Opens the profile page of the given user.
     */
    public static void GoToOhtersHome(Context context, long userId) {
        Intent intent = OthersHomeActivity.buildIntent(context, userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
