/*
 * Wires ReleaseRangeActivity's back icon, list and title bar into its fields. Taps on both the
 * back icon and the release button go to the one onViewClicked(View), which tells them apart by
 * view id.
 */
package com.melsanex.facelink.module.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class ReleaseRangeActivity$$ViewBinder<T extends ReleaseRangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    // The release button is looked up only to attach its listener. It is not stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the three bound fields; the release button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mRecyclerview = null;
    target.mFlTitle = null;
  }
}
