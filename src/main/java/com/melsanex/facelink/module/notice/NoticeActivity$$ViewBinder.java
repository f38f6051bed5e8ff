/*
 * Wires the notice screen's views into a NoticeActivity. bind looks up each required view in the
 * source by resource id, casts it to the field's type and stores it on the target. It also gives
 * the back, read-all and settings icons click listeners that all forward to onViewClicked, which
 * switches on the view id. unbind clears the same five fields so the activity stops holding the
 * views. bind has to run before the activity touches any of these fields.
 */
package com.melsanex.facelink.module.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description when the id is absent from the layout, so
        // removing the view from the layout breaks binding here.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
        target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.iv_read_all, "field 'mIvReadAll' and method 'onViewClicked'");
        target.mIvReadAll = finder.castView(view, R.id.iv_read_all, "field 'mIvReadAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
        target.mIvSetting = finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mFlTitle = null;
        target.mRecyclerview = null;
        target.mIvReadAll = null;
        target.mIvSetting = null;
    }
}
