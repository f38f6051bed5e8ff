/*
 * Base screen for the app. A static flag shared by every activity records whether the app is in
 * front: onResume sets it and onStop clears it once no app process is foreground, and each change
 * starts LaunchTimeService with a "start" extra when the user is logged in. Every resume also sets
 * up the push SDK and reports to analytics, and every pause reports too. It provides one lazily
 * built loading dialog, and onDestroy undoes EventBus registration, the application's activity
 * list entry, ImmersionBar and ButterKnife bindings.
 */
package com.melsanex.facelink.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.service.GeTuiIntentService;
import com.melsanex.facelink.service.GeTuiService;
import com.melsanex.facelink.service.LaunchTimeService;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.widget.WaitingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    //程序是否在前后台的标记
    public static boolean isActive = false;

    /**
     * Built on the first showLoading call and reused for later calls.
     */
    private WaitingDialog mWaitingDialog;

    /**
     * The keyboard is hidden after finishing, and slide_right_out is played as the exit animation
     * with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
        overridePendingTransition(0, R.anim.slide_right_out);

    }

    /**
     * Skips overridePendingTransition, so the system default transition plays.
     */
    public void finishWithoutAnime() {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration is checked first because subclasses may never have registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        KeyboardUtils.hideSoftInput(this);
        FaceLinkApplication.getInstance().removeActivity(this);
        ImmersionBar.with(this).destroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        // Moving between this app's own activities keeps isActive true, so only a launch or a
        // return from background enters this block.
        if (!isActive) {
            isActive = true;
            Log.i("ACTIVITY", "程序从后台唤醒");

            if (FaceLinkApplication.isLogin()) {
                // The "start" extra is true on entering the foreground and false on leaving it;
                // nothing is sent when the user is not logged in.
                Intent intent = new Intent(this, LaunchTimeService.class);
                intent.putExtra("start", true);
                startService(intent);
            }
        }
        super.onResume();
        // Runs on every resume, not only on return from background, and uses the application
        // context rather than this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The check runs before super.onStop; while another of this app's activities is in front the
     * process still reports foreground, so the flag stays set.
     */
    @Override
    protected void onStop() {
        //用isAppOnForeground方法判断程序是否在前后台
        if (!isAppOnForeground()) {
            //程序退到后台
            isActive = false;
            Log.i("ACTIVITY", "程序进入后台");

            if (FaceLinkApplication.isLogin()) {
                Intent intent = new Intent(this, LaunchTimeService.class);
                intent.putExtra("start", false);
                startService(intent);
            }
        }
        super.onStop();
    }

    //判断程序是否在前后台运行
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        /**获取Android当前包名*/
        String packageName = getApplicationContext().getPackageName();

        // A null list is treated as not in foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Only the process whose name equals the package name, at foreground importance, counts.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Defaults to a dialog that can be cancelled by back press or outside touch.
     */
    public void showLoading(String content) {
        showLoading(content, true);
    }

    /**
     * The dialog is built once with the first content, and later calls only change its text and
     * cancel flags. It is shown only if not already showing and the activity is not finishing, and
     * any exception from show is ignored.
     */
    public void showLoading(String content, boolean cancelable) {
        if (mWaitingDialog == null)
            mWaitingDialog = new WaitingDialog(this, content);
        mWaitingDialog.setText(content);
        mWaitingDialog.setCanceledOnTouchOutside(cancelable);
        mWaitingDialog.startAnimation();
        mWaitingDialog.setCancelable(cancelable);
        if (!mWaitingDialog.isShowing() && !isFinishing()) {
            try {
                mWaitingDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Does nothing if no dialog exists or it is hidden; exceptions from stopping or dismissing are
     * swallowed.
     */
    public void cancelLoading() {
        try {
            if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                mWaitingDialog.stopAnimation();
                mWaitingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
