/*
 * Hosts the re-authentication flow in one container. It adds the first fragment only when the
 * container is empty, and openCamera later swaps in a camera fragment with animations, pushed onto
 * the back stack.
 */
package com.melsanex.facelink.module.setting;

import android.os.Bundle;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.gyf.barlibrary.ImmersionBar;

public class ReAuthenticationActivity extends SimpleActivity {

    private ImmersionBar mImmersionBar;
    private ReAuthenticationCameraFragment mReAuthenticationCameraFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_re_authentication;
    }

    @Override
    protected void initEventAndData() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.keyboardEnable(true).statusBarDarkFont(true).init();
        }
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        ReAuthenticationFragment reAuthenticationFragment = new ReAuthenticationFragment();
        // If the fragment manager has already restored a fragment into the container, no second
        // one is added, and the freshly built fragment is left unused.
        if (getFragmentManager().findFragmentById(R.id.container) == null) {
            getFragmentManager().beginTransaction().add(R.id.container, reAuthenticationFragment).commit();
        }
    }

    /**
     * Passes the two values as fragment arguments under the keys "marginTop" and "size". Because
     * the replace goes onto the back stack, pressing back pops the camera fragment and shows the
     * previous one again, using the pop animations.
     */
    public void openCamera(int marginTop, int radius) {
        mReAuthenticationCameraFragment = new ReAuthenticationCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("marginTop", marginTop);
        bundle.putInt("size", radius);
        mReAuthenticationCameraFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out, R.animator.login_anim_in, R.animator.login_anim_out).replace(R.id.container, mReAuthenticationCameraFragment).addToBackStack(null).commit();
    }
}
