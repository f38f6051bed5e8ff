/*
 * Inflates the layout and binds views, and creates and attaches the presenter before the init
 * hooks run. onDestroyView undoes both, ending the presenter's subscriptions. BaseView loading
 * calls are passed to the hosting BaseActivity, and the error and empty states only close that
 * dialog. Any EventBus registration is dropped in onDestroy.
 */
package com.melsanex.facelink.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.melsanex.facelink.utils.ToastUtil;

/**
 * Fragment base with a presenter: initPresenter, then initStatusBar, initWidget and
 * initEventAndData once the views are bound.
 */
public abstract class BaseFragment<T extends RxPresenter> extends Fragment implements BaseView {

    protected T mPresenter;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initEventAndData();

    protected void initStatusBar() {
    }

    protected void initWidget() {
    }

    protected boolean isLogin() {
        return FaceLinkApplication.isLogin();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach, so subclasses have a Context before their views exist.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before the hooks, so the fields bound to views can be used in all of them.
        ButterKnife.bind(this, view);
        // The subclass sets mPresenter here; leaving it null skips attach and detach.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initStatusBar();
        initWidget();
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // RxPresenter.detachView also unsubscribes its running requests, so none of them reach
            // a fragment without views.
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading(String content) {
        showLoading(content, true);
    }

    @Override
    public void showLoading(String content, boolean isCancelable) {
        // With a host that is not a BaseActivity, no dialog is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(content, isCancelable);
        }
    }

    @Override
    public void cancelLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).cancelLoading();
        }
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

    @Override
    public void stateError(String message) {
        // Only closes the loading dialog; showing the message is left to subclasses.
        cancelLoading();
    }

    @Override
    public void stateEmpty() {
        cancelLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first, so subclasses that register need not unregister themselves, and those
        // that never register are unaffected.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
