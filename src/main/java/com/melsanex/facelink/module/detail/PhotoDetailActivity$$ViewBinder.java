/*
 * Fills PhotoDetailActivity's view pager, bottom frame and drag layout fields from the views with
 * matching ids in the given source, and nulls them again on unbind. bind must run after the layout
 * is in place, because findRequiredView throws when an id is absent and castView throws when a
 * view's type does not match its field.
 */
package com.melsanex.facelink.module.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.VerticalSlide;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    target.mFlBottom = finder.castView(view, R.id.fl_bottom, "field 'mFlBottom'");
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    target.mDragLayout = finder.castView(view, R.id.drag_layout, "field 'mDragLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mFlBottom = null;
    target.mDragLayout = null;
  }
}
