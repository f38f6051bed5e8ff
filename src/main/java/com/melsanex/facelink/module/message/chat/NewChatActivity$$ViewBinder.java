/*
 * Binds the chat screen's views into the activity's fields by resource id. Clicks on the back,
 * more and avatar views all go to the activity's one onViewClicked handler, and unbind clears the
 * same seven fields.
 */
package com.melsanex.facelink.module.message.chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewChatActivity$$ViewBinder<T extends NewChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout has no view with this id. The
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // calls onViewClicked once. The clicked view is passed on so the handler can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
        target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
        view = finder.findRequiredView(source, R.id.rv_message, "field 'mRvMessage'");
        target.mRvMessage = finder.castView(view, R.id.rv_message, "field 'mRvMessage'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind sets, one for one. The click listeners set on the views are
        // not removed here.
        target.mIvBack = null;
        target.mTvName = null;
        target.mIvMore = null;
        target.mToolbar = null;
        target.mIvAvatar = null;
        target.mFlContent = null;
        target.mRvMessage = null;
    }
}
