/*
 * Binds FaceLoginErrorDialog's two view fields and routes clicks on the try-again, register and
 * phone-login views to its onViewClicked through debouncing listeners. bind must run after the
 * dialog layout is inflated, because every id is required. unbind clears only the two fields and
 * leaves the listeners on the views.
 */
package com.melsanex.facelink.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class FaceLoginErrorDialog$$ViewBinder<T extends FaceLoginErrorDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted description, when the id is missing from the
        // source.
        view = finder.findRequiredView(source, R.id.iv_null, "field 'mIvNull'");
        target.mIvNull = finder.castView(view, R.id.iv_null, "field 'mIvNull'");
        view = finder.findRequiredView(source, R.id.tv_error_message, "field 'mTvErrorMessage'");
        target.mTvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'mTvErrorMessage'");
        view = finder.findRequiredView(source, R.id.tv_try_again, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat clicks, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvNull = null;
        target.mTvErrorMessage = null;
    }
}
