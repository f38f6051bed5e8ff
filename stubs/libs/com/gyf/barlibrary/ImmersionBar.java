/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary) written for this project: only the members
 * the app calls.
 *
 * with(activity) collects the settings; init() applies them to the activity's Window: the content
 * is laid out under the status bar, which gets the given colour (default transparent, darkened by
 * statusBarAlpha), dark status-bar icons (API 23+),
 * fitsSystemWindows of the content, soft-input resizing, and a title bar pushed below the status
 * bar (its height and top padding grow by the status-bar height, once).
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Title bars already pushed down, so a second init() does not push them again. */
    private static final Map<View, Boolean> sPushedTitleBars = new WeakHashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private float mStatusBarAlpha;
    private boolean mDarkFont;
    private Boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;
    private View mTitleBar;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark status-bar icons exist from Android 6.0 (API 23). */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Lets the activity draw under the status bar and pushes titleBar below it. */
    public static void setTitleBar(Activity activity, View titleBar) {
        with(activity).transparentStatusBar().titleBar(titleBar).init();
    }

    public ImmersionBar statusBarColor(String color) {
        mStatusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /** Same as statusBarColor here: this app has no navigation-bar settings. */
    public ImmersionBar barColor(String color) {
        return statusBarColor(color);
    }

    /** Alpha of black mixed over the status-bar colour, 0..1. */
    public ImmersionBar statusBarAlpha(float alpha) {
        mStatusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        mDarkFont = dark;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /** Resizes the window for the soft keyboard so inputs stay visible. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isSupportStatusBarDarkFont()) {
            flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(blend(mStatusBarColor, mStatusBarAlpha));
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (mFitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
            }
        }
        if (mTitleBar != null && !sPushedTitleBars.containsKey(mTitleBar)) {
            int statusBarHeight = statusBarHeight();
            sPushedTitleBars.put(mTitleBar, Boolean.TRUE);
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                mTitleBar.setLayoutParams(lp);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + statusBarHeight,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
    }

    /** Nothing is held per activity, so there is nothing to release. */
    public void destroy() {
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blend(int color, float alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - alpha;
        int a = Math.max(Color.alpha(color), (int) (alpha * 255));
        return Color.argb(a, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }
}
