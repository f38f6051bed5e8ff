/*
 * Wires the camera publish screen's views to its fields and click handler using ButterKnife's
 * Finder. bind looks up each required view in source, casts it to the field's declared type and
 * stores it on the target. Seven of the views also get a debounced click listener that forwards to
 * the target's single onViewClicked switch. unbind nulls the sixteen stored fields afterwards, so
 * bind must run before any field is used.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

/**
 * Generic over the activity type so that subclasses of PublishCameraActivity reuse the same
 * binding code.
 */
public class PublishCameraActivity$$ViewBinder<T extends com.melsanex.facelink.module.publish.PublishCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that includes the quoted description when the id is
    // absent from the layout, so a renamed or removed view fails at bind time rather than on first
    // use.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, and
    // that state is shared across all debounced listeners. A fast double tap on the shutter or a
    // next button therefore reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every bound button goes to this one method, which tells them apart by the clicked
          // view's id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = finder.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.handle, "field 'mHandle'");
    target.mHandle = finder.castView(view, R.id.handle, "field 'mHandle'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.slidingDrawer, "field 'mSlidingDrawer'");
    target.mSlidingDrawer = finder.castView(view, R.id.slidingDrawer, "field 'mSlidingDrawer'");
    view = finder.findRequiredView(source, R.id.rl_preview, "field 'mViewPreview'");
    // The preview and camera containers are stored as plain View, so no cast is needed.
    target.mViewPreview = view;
    view = finder.findRequiredView(source, R.id.rl_camera, "field 'mViewCamera'");
    target.mViewCamera = view;
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum'");
    target.mTvAlbum = finder.castView(view, R.id.tv_album, "field 'mTvAlbum'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
    view = finder.findRequiredView(source, R.id.ll_album, "field 'mLlAlbum' and method 'onViewClicked'");
    target.mLlAlbum = finder.castView(view, R.id.ll_album, "field 'mLlAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_repick, "field 'mTvRepick' and method 'onViewClicked'");
    target.mTvRepick = finder.castView(view, R.id.tv_repick, "field 'mTvRepick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Only the listener is attached here; tv_camera_next has no field on the activity.
    view = finder.findRequiredView(source, R.id.tv_camera_next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the field references; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvNext = null;
    target.mIvTakePhoto = null;
    target.mHandle = null;
    target.mGridView = null;
    target.mContent = null;
    target.mSurfaceView = null;
    target.mSlidingDrawer = null;
    target.mViewPreview = null;
    target.mViewCamera = null;
    target.mIvPreview = null;
    target.mIvSwitchCamera = null;
    target.mTvAlbum = null;
    target.mIvIndicator = null;
    target.mLlAlbum = null;
    target.mTvRepick = null;
  }
}
