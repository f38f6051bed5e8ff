/*
 * Binds the eight views of the AddFriendVerifyActivity layout to that activity's fields by
 * resource id. It also sends clicks on five of them (back, send, take photo, switch camera and
 * next) to the activity's single onViewClicked handler. bind has to run after the layout exists,
 * because every lookup is required and fails when an id is missing. unbind only clears the fields
 * again.
 */
package com.melsanex.facelink.module.common;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class AddFriendVerifyActivity$$ViewBinder<T extends AddFriendVerifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view in source through the Finder, casts it to the field's type and stores it on
   * target. The text argument names the field and method, and only shows up in the error raised
   * when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener lets one click through and drops another that follows immediately,
    // so a quick double tap reaches onViewClicked once. onViewClicked tells the buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The preview image only gets a field and no click listener, because it is not among the ids
    // handled by onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = finder.castView(view, R.id.iv_send, "field 'mIvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The SurfaceView is bound so the activity can register as its holder callback and set its
    // height.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = finder.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_to_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_send_to_name, "field 'mTvName'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views, which
   * go away with the layout.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvPreview = null;
    target.mIvSend = null;
    target.mSurfaceView = null;
    target.mIvTakePhoto = null;
    target.mIvSwitchCamera = null;
    target.mTvNext = null;
    target.mTvName = null;
  }
}
