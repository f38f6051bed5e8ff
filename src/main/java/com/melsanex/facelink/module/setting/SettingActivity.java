/*
 * Shows the settings screen and routes each row's click to the screen it opens, a cache clean, or
 * a logout confirmation. initEventAndData fills in the version label, shows the login-only rows
 * when signed in, and shows the combined size of the Glide disk cache and the image folder.
 * Clearing the cache runs on a worker thread, which posts a message back to a main-thread Handler.
 * That Handler hides the loading indicator and recomputes the size. onDestroy interrupts the
 * worker and drops pending messages so the Handler does not touch views after the screen is gone.
 */
package com.melsanex.facelink.module.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.SettingContract;
import com.melsanex.facelink.presenter.me.SettingPresenter;
import com.melsanex.facelink.service.LaunchTimeService;
import com.melsanex.facelink.utils.AppUtils;
import com.melsanex.facelink.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.io.File;
import java.io.IOException;

/**
 * The activity implements SettingContract.View so the presenter can call back into it, for example
 * toLogin.
 */
public class SettingActivity extends BaseRxActivity<SettingPresenter> implements SettingContract.View {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_change_mobile)
    TextView mTvChangeMobile;
    @Bind(R.id.tv_privacy_setting)
    TextView mTvPrivacySetting;
    @Bind(R.id.tv_suggest)
    TextView mTvSuggest;
    @Bind(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @Bind(R.id.rl_clean_cache)
    RelativeLayout mRlCleanCache;
    @Bind(R.id.iv)
    ImageView mIv;
    @Bind(R.id.rl_about)
    RelativeLayout mRlAbout;
    @Bind(R.id.fl_logout)
    FrameLayout mFlLogout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.ll_login)
    LinearLayout mLlLogin;
    /**
     * Bound to the re-authentication row, whose click opens ReAuthenticationActivity.
     */
    @Bind(R.id.tv_re_authentication)
    TextView mTvChangeVerifyImage;

    /**
     * The presenter is built here with no arguments; the base class is expected to call this
     * before the presenter is used.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * The cache size shown at the end is the Glide photo cache directory plus Const.IMAGE_FOLDER,
     * formatted as one total; the Handler repeats the same sum after a clean.
     */
    @Override
    protected void initEventAndData() {
        //init ImmersionBar
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // The white status bar with dark icons is applied only where dark status-bar fonts are
            // supported. Elsewhere the default bar is kept rather than showing light icons on
            // white.
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mToolbar)
                    .statusBarDarkFont(true)
                    .init();
        }
        // init version
        mTvVersion.setText("V" + AppUtils.getAppVersionName());
        //init login status
        if (isLogin()) {
            // The login group and the logout button share one visibility so a signed-out user sees
            // neither.
            mLlLogin.setVisibility(View.VISIBLE);
            mFlLogout.setVisibility(View.VISIBLE);
        } else {
            mLlLogin.setVisibility(View.GONE);
            mFlLogout.setVisibility(View.GONE);
        }
        //calculate cache size
        mTvCacheSize.setText(FileUtils.getFormatSize(FileUtils.getDirLength(Glide.getPhotoCacheDir(this)) +
                FileUtils.getDirLength(Const.IMAGE_FOLDER)));
    }

    /**
     * Called by the presenter; it delegates navigation to the application object.
     */
    @Override
    public void toLogin() {
        FaceLinkApplication.getInstance().toLoginActivity();
    }

    @OnClick({R.id.iv_back, R.id.tv_re_authentication, R.id.tv_change_mobile, R.id.tv_privacy_setting, R.id.tv_suggest,
            R.id.rl_clean_cache, R.id.rl_about, R.id.fl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_mobile:
                startActivity(new Intent(this, ChangeMobileActivity.class));
                break;
            case R.id.tv_re_authentication:
                startActivity(new Intent(this, ReAuthenticationActivity.class));
                break;
            case R.id.tv_privacy_setting:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.tv_suggest:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
            case R.id.rl_clean_cache:
                showLoading("清理中",false);
                // Deletion runs off the main thread because Glide's clearDiskCache must not be
                // called on the main thread and emptying the folder can be slow.
                cleanThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteAllInDir(Const.IMAGE_FOLDER);
                        Glide.get(FaceLinkApplication.getInstance()).clearDiskCache();
                        // After emptying the folder, an empty .nomedia file is recreated so the
                        // system media scanner keeps skipping the images stored there.
                        File file = new File(Const.IMAGE_FOLDER + File.separator + ".nomedia");
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Message 0 is only a signal; the Handler ignores its content.
                        mHandler.sendEmptyMessage(0);
                    }
                });
                cleanThread.start();
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.fl_logout:
                // Dismissing with the left button does nothing else; only the right button starts
                // the logout sequence.
                NormalAlertDialog dialog = new NormalAlertDialog.Builder(this)
                        .setTitleVisible(false)
                        .setContentText("确定要退出吗？")
                        .setContentTextColor(R.color.black_light)
                        .setLeftButtonText("取消")
                        .setLeftButtonTextColor(R.color.textPrimaryDark)
                        .setRightButtonText("确定")
                        .setRightButtonTextColor(R.color.colorLink)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                // Asks LaunchTimeService to report the stop (extra start=false)
                                // before the presenter logs out.
                                dialog.dismiss();
                                //stop service
                                Intent intent = new Intent(SettingActivity.this, LaunchTimeService.class);
                                intent.putExtra("start",false);
                                startService(intent);
                                // The logout request goes out after startService, so the service
                                // has already been told to stop when the presenter logs out.
                                mPresenter.logout();
                            }
                        })
                        .build();
                dialog.show();
                break;
        }
    }

    private Thread cleanThread;
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may update views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            cancelLoading();
            mTvCacheSize.setText(FileUtils.getFormatSize(FileUtils.getDirLength(Glide.getPhotoCacheDir(SettingActivity.this)) +
                    FileUtils.getDirLength(Const.IMAGE_FOLDER)));
            // Returning true marks the message handled.
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup runs only if a clean was started during this activity's life.
        if (cleanThread != null) {
            cleanThread.interrupt();
            cleanThread = null;
            // Removing queued messages stops a late completion signal from updating views that
            // belong to a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
