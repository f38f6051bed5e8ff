/*
 * A static screen whose content comes entirely from activity_protocol. It styles the system bars
 * with ImmersionBar around the toolbar and closes when the back image is tapped.
 */
package com.melsanex.facelink.module.common;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.gyf.barlibrary.ImmersionBar;

public class ProtocolActivity extends SimpleActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initEventAndData() {
        // titleBar(mToolbar) keeps the toolbar clear of the status bar. The bars are tinted white,
        // with 0.3 alpha on the status bar.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarAlpha(0.3f)
                .barColor("#ffffff")
                .init();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
