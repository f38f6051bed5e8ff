/*
 * Binds the toolbar, back icon and privacy switch of the privacy screen to the activity's fields,
 * and sends clicks on the back icon and the switch to onViewClicked.
 */
package com.melsanex.facelink.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class PrivacyActivity$$ViewBinder<T extends PrivacyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted text if an id is missing, so a bind that returns
   * leaves all three fields set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch also gets this click listener, separate from the checked-change listener the
    // activity attaches, so one tap reaches both.
    view = finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the three fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mIvBack = null;
    target.mButton = null;
  }
}
