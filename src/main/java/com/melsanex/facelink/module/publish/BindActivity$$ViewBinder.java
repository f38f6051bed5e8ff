/*
 * Wires BindActivity's annotated view fields and its click handler to the inflated layout. bind
 * looks up each view by id with findRequiredView, which fails with the given description when the
 * id is absent, then castView casts it to the field's type. The back button, the complete text and
 * the search frame all send clicks to the single onViewClicked, which dispatches on view id.
 * unbind nulls every field that bind set, so the activity stops holding those views, while the
 * click listeners stay on the views.
 */
package com.melsanex.facelink.module.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // ButterKnife's debouncing listener ignores clicks that follow the first one before the
        // main thread has posted its reset, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
        target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_anonymity, "field 'mCbAnonymity'");
        target.mCbAnonymity = finder.castView(view, R.id.cb_anonymity, "field 'mCbAnonymity'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.cb_name, "field 'mCbName'");
        target.mCbName = finder.castView(view, R.id.cb_name, "field 'mCbName'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_bind_name, "field 'mTvBindName'");
        target.mTvBindName = finder.castView(view, R.id.tv_bind_name, "field 'mTvBindName'");
        // The search frame has only a click binding and no field, so it is looked up but never
        // cast or stored, and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mIvFace = null;
        target.mTvComplete = null;
        target.mCbAnonymity = null;
        target.mRecyclerView = null;
        target.mCbName = null;
        target.mTvName = null;
        target.mTvBindName = null;
    }
}
