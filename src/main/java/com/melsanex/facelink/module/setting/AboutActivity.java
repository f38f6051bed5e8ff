/*
 * Shows app information. The toolbar sits under a light status bar, a label shows "V" plus the
 * app's version name, and the three clickable views close the screen, call the number in
 * R.string.phone, or open the protocol screen.
 */
package com.melsanex.facelink.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.module.common.ProtocolActivity;
import com.melsanex.facelink.utils.AppUtils;
import com.gyf.barlibrary.ImmersionBar;

public class AboutActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rl_call)
    RelativeLayout mRlCall;
    @Bind(R.id.tv_protocol)
    TextView mTvProtocol;
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initEventAndData() {

        // The white status bar with dark icons is applied only where the library reports dark
        // status bar text as supported. Otherwise the bar is left as it is.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mToolbar)
                    .statusBarDarkFont(true)
                    .init();
        }

        // For example, a version name of 1.2.0 is shown as V1.2.0.
        mTvVersion.setText("V"+ AppUtils.getAppVersionName());
    }

    @OnClick({R.id.iv_back, R.id.rl_call, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call:
                // ACTION_CALL places the call directly and needs the call-phone permission.
                // Without it, startActivity throws SecurityException, and the fallback opens the
                // dialer with the same tel: URI so the user can place the call.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.phone)));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
        }
    }
}
