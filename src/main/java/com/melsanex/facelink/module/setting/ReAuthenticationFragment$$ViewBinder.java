/*
 * Binds ReAuthenticationFragment's views from a source object. It looks up the face image and tips
 * text by id, casts them into the target's fields and attaches debounced click listeners that
 * forward to target.onViewClicked. The back arrow and the re-authenticate text get listeners but
 * no field. unbind clears only the two fields, so listeners stay attached to the views.
 */
package com.melsanex.facelink.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class ReAuthenticationFragment$$ViewBinder<T extends ReAuthenticationFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and each cast or listener applies to the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
        target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");

        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
        target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");

        // The description names only the method, so no field is assigned for the back arrow.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_re_authentication, "method 'onViewClicked'");
        // The same handler serves both clicks, so onViewClicked must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only fields are nulled here; the click listeners still hold the target until the views
     * themselves go away.
     */
    @Override
    public void unbind(T target) {

        target.mIvFace = null;
        target.mTvTips = null;
    }
}
