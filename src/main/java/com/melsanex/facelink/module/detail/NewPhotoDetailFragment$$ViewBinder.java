/*
 * Connects the detail page's upper container, lower container and vertical slide layout to the
 * fragment's fields by view ID, and fails if any of the three is missing. unbind clears all three.
 * The upper container is looked up under the viewpager ID and cast to a FrameLayout.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.VerticalSlide;

public class NewPhotoDetailFragment$$ViewBinder<T extends NewPhotoDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mFlUp'");
    target.mFlUp = finder.castView(view, R.id.viewpager, "field 'mFlUp'");
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    target.mFlBottom = finder.castView(view, R.id.fl_bottom, "field 'mFlBottom'");
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    target.mDragLayout = finder.castView(view, R.id.drag_layout, "field 'mDragLayout'");
  }

  @Override public void unbind(T target) {
    target.mFlUp = null;
    target.mFlBottom = null;
    target.mDragLayout = null;
  }
}
