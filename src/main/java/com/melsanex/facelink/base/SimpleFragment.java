/*
 * Inflates getLayout, binds views, then runs initEventAndData once the view exists. Rx calls go
 * through addSubscribe and are tied to the view, ending in onDestroyView. Loading dialogs are
 * passed to the hosting BaseActivity, and any EventBus registration is dropped in onDestroy.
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

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base without a presenter; loading dialogs go through the hosting BaseActivity.
 */
public abstract class SimpleFragment extends Fragment {

    protected Context mContext;
    private CompositeSubscription mCompositeSubscription;

    protected boolean isLogin() {
        return FaceLinkApplication.isLogin();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();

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
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound first, so initEventAndData can use the bound fields.
        ButterKnife.bind(this, view);
        initEventAndData();
    }

    /**
     * Created lazily, and again after onDestroyView nulls it, so a fragment whose view is rebuilt
     * gets a fresh composite.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void showLoading(String content) {
        showLoading(content, true);
    }

    public void showLoading(String content, boolean cancelable) {
        // With a host that is not a BaseActivity, no dialog is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(content, cancelable);
        }
    }

    public void cancelLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).cancelLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests end together with the view they update; nulling lets the next view start a new
        // composite.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first, so subclasses that register need not unregister themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
