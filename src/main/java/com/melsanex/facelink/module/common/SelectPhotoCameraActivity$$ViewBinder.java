/*
 * Binds the camera screen's layout views into the activity's fields and sends clicks on five of
 * those views to the activity's single onViewClicked handler, which tells them apart by view id.
 * bind must run after the layout is inflated, because every lookup is required and fails on a
 * missing id. unbind clears the fields again.
 */
package com.melsanex.facelink.module.common;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

/**
 * Typed on the activity subclass so that bind can write the package-private fields of the target
 * activity directly.
 */
public class SelectPhotoCameraActivity$$ViewBinder<T extends com.melsanex.facelink.module.common.SelectPhotoCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = finder.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_preview and rl_camera are stored without a cast, because their fields are declared as
    // plain View.
    view = finder.findRequiredView(source, R.id.rl_preview, "field 'mViewPreview'");
    target.mViewPreview = view;
    view = finder.findRequiredView(source, R.id.rl_camera, "field 'mViewCamera'");
    target.mViewCamera = view;
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    view = finder.findRequiredView(source, R.id.tv_camera_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_camera_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_repick only gets a click listener and no field is kept for it, so unbind has nothing to
    // clear for this view.
    view = finder.findRequiredView(source, R.id.tv_repick, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the eight fields bound above. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mIvTakePhoto = null;
    target.mSurfaceView = null;
    target.mIvSwitchCamera = null;
    target.mViewPreview = null;
    target.mViewCamera = null;
    target.mIvPreview = null;
    target.mTvNext = null;
  }
}
