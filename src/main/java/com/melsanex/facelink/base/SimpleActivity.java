/*
 * Sets the status bar hook, the layout and the view binding, and registers the screen with the
 * application before initEventAndData runs. Every forward navigation from a subclass gets the
 * slide_right_in enter animation. Subscriptions added through addSubscribe end in onDestroy.
 */
package com.melsanex.facelink.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity base without a presenter: the screen's own Rx calls go through addSubscribe.
 */
public abstract class SimpleActivity extends BaseActivity {

    private CompositeSubscription mCompositeSubscription;

    protected boolean isLogin() {
        return FaceLinkApplication.isLogin();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so an override runs before the content
        // view exists.
        setStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        FaceLinkApplication.getInstance().addActivity(this);
        // Bound after setContentView, so the views exist, and before initEventAndData, which uses
        // them.
        ButterKnife.bind(this);
        initEventAndData();
    }

    protected void setStatusBar() {
    }

    /**
     * Created lazily; one composite serves the activity's whole lifetime.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // An exit animation of 0 leaves the current screen still while the new one slides in.
        overridePendingTransition(R.anim.slide_right_in, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            // The composite is not nulled, so a subscription added after this point is
            // unsubscribed at once by the closed composite.
            mCompositeSubscription.unsubscribe();
        }
    }
}
