/*
 * Binds LoginStartFragment to its layout: bind finds the skip, logo, login and register views by
 * id, stores them in the fragment's fields and, for all but the logo, installs a click listener
 * that forwards to onViewClicked; unbind nulls the four fields.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class LoginStartFragment$$ViewBinder<T extends LoginStartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
        // DebouncingOnClickListener drops a second click arriving before the first has been
        // handled, so a quick double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logo is bound as a field only and gets no click handler.
        view = finder.findRequiredView(source, R.id.tv_logo, "field 'mTvLogo'");
        target.mTvLogo = finder.castView(view, R.id.tv_logo, "field 'mTvLogo'");
        view = finder.findRequiredView(source, R.id.iv_login, "field 'mIvLogin' and method 'onViewClicked'");
        target.mIvLogin = finder.castView(view, R.id.iv_login, "field 'mIvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Unbind clears only the fields; the click listeners stay on the views.
        target.mTvSkip = null;
        target.mTvLogo = null;
        target.mIvLogin = null;
        target.mTvRegister = null;
    }
}
