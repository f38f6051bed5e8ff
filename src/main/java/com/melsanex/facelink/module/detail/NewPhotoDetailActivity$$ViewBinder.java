/*
 * Fills three fields of a NewPhotoDetailActivity: the pager, the bottom frame and the vertical
 * slide layout. It looks each view up by id, casts it to the field's declared type and assigns it.
 * On unbind it clears the same fields.
 */
package com.melsanex.facelink.module.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.VerticalSlide;

public class NewPhotoDetailActivity$$ViewBinder<T extends NewPhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails when the id is absent from the source, and the quoted field
        // description names the field in that failure.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = finder.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
        target.mFlBottom = finder.castView(view, R.id.fl_bottom, "field 'mFlBottom'");
        view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
        target.mDragLayout = finder.castView(view, R.id.drag_layout, "field 'mDragLayout'");
    }

    /**
     * bind must have run first for these fields to be set. Nulling them keeps the activity from
     * holding its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mViewpager = null;
        target.mFlBottom = null;
        target.mDragLayout = null;
    }
}
