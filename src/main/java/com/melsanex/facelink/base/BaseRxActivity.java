/*
 * Screen base for the presenter pattern. onCreate runs in a fixed order: status bar hook, content
 * layout, registration with the application, view binding, then initPresenter, which must assign
 * mPresenter; the presenter is attached to this view before initEventAndData runs. Starting
 * activities slides the new one in from the right, finishing slides this one out, and the error
 * and empty states only close the loading dialog.
 */
package com.melsanex.facelink.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.WaitingDialog;

public abstract class BaseRxActivity<T extends RxPresenter> extends BaseActivity implements BaseView {

    protected T mPresenter;
    private WaitingDialog mWaitingDialog;

    protected boolean isLogin() {
        return FaceLinkApplication.isLogin();
    }

    protected abstract int getLayout();

    protected abstract void initPresenter();

    protected abstract void initEventAndData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and before any content is set; the default does nothing.
        setStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        FaceLinkApplication.getInstance().addActivity(this);// 把当前Activity放入Application栈中
        ButterKnife.bind(this);
        initPresenter();
        // A subclass that leaves mPresenter null fails here with an exception, before
        // initEventAndData, so data setup can rely on an attached presenter.
        if (mPresenter == null) {
            throw new NullPointerException("必须实现BasePresenter并在initPresenter()中赋值给mPresenter");
        } else {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    /**
     * Takes the exit animation resource to play instead of slide_right_out.
     */
    public void finish(int anime) {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
        overridePendingTransition(0, anime);
    }

    /**
     * The slide-in applies to every launch made through this method, including those made by
     * subclasses.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, 0);
    }

    protected void setStatusBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after the base class cleanup has run.
        mPresenter.detachView();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateMain() {
    }

    /**
     * The message is ignored; the only effect is closing the loading dialog.
     */
    @Override
    public void stateError(String message) {
        cancelLoading();
    }

    @Override
    public void stateEmpty() {
        cancelLoading();
    }
}
