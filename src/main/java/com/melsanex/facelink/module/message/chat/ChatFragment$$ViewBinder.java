/*
 * Connects a ChatFragment's views to its fields. bind finds each view by id in the source, casts
 * it into the target's matching field and puts a click listener on the replied frame that calls
 * onViewClicked; unbind clears the same five fields.
 */
package com.melsanex.facelink.module.message.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.FaceImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field in
        // that error, so a layout lacking any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
        target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
        target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
        view = finder.findRequiredView(source, R.id.iv_replied_photo, "field 'mIvRepliedPhoto'");
        target.mIvRepliedPhoto = finder.castView(view, R.id.iv_replied_photo, "field 'mIvRepliedPhoto'");
        view = finder.findRequiredView(source, R.id.tv_replied_text, "field 'mTvRepliedText'");
        target.mTvRepliedText = finder.castView(view, R.id.tv_replied_text, "field 'mTvRepliedText'");
        view = finder.findRequiredView(source, R.id.fl_replied, "field 'mFlReplied' and method 'onViewClicked'");
        target.mFlReplied = finder.castView(view, R.id.fl_replied, "field 'mFlReplied'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Nulling the fields stops the fragment from holding destroyed views; the click listener stays
     * set on the view itself.
     */
    @Override public void unbind(T target) {
        target.mIvPhoto = null;
        target.mTvText = null;
        target.mIvRepliedPhoto = null;
        target.mTvRepliedText = null;
        target.mFlReplied = null;
    }
}
