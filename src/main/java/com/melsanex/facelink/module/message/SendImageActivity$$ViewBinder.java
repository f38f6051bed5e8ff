/*
 * Wires SendImageActivity's widgets to its fields by resource id and routes five of them to its
 * single click handler. bind looks up each view in the given source, casts it to the field's
 * declared type and assigns it; the five clickable views all share onViewClicked, which tells them
 * apart by view id. unbind clears the same fields. bind has to run after the layout is inflated,
 * because every lookup here is a required one.
 */
package com.melsanex.facelink.module.message;

import android.view.View;

import com.melsanex.facelink.R;

/**
 * Typed on the activity so bind and unbind can write its package-visible view fields directly.
 */
public class SendImageActivity$$ViewBinder<T extends com.melsanex.facelink.module.message.SendImageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails if the id is missing from the source, and the quoted text names
   * the field and method for that failure message. Each castView checks the view against the
   * field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come in right after one it has
    // just handled. This keeps a double tap from, for example, taking two photos or starting two
    // uploads.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The next button is both a click target and the place the chat partner's avatar is drawn,
    // which the activity does after binding.
    view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = finder.castView(view, R.id.iv_next, "field 'mIvNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = finder.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to the switch-camera button are bound as fields only and get no
    // listener.
    view = finder.findRequiredView(source, R.id.handle, "field 'mHandle'");
    target.mHandle = finder.castView(view, R.id.handle, "field 'mHandle'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.slidingDrawer, "field 'mSlidingDrawer'");
    target.mSlidingDrawer = finder.castView(view, R.id.slidingDrawer, "field 'mSlidingDrawer'");
    // mViewPreview and mViewCamera are declared as plain View, so the found view is assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.rl_preview, "field 'mViewPreview'");
    target.mViewPreview = view;
    view = finder.findRequiredView(source, R.id.rl_camera, "field 'mViewCamera'");
    target.mViewCamera = view;
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    // The switch-camera and repick views share the same handler as the other buttons, so a new
    // case in onViewClicked is all a new button needs.
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_repick, "field 'mTvRepick' and method 'onViewClicked'");
    target.mTvRepick = finder.castView(view, R.id.tv_repick, "field 'mTvRepick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_parent_photo, "field 'mIvParentPhoto'");
    target.mIvParentPhoto = finder.castView(view, R.id.iv_parent_photo, "field 'mIvParentPhoto'");
    view = finder.findRequiredView(source, R.id.tv_parent_text, "field 'mTvParentText'");
    target.mTvParentText = finder.castView(view, R.id.tv_parent_text, "field 'mTvParentText'");
    view = finder.findRequiredView(source, R.id.fl_parent_chat, "field 'mFlParentChat'");
    target.mFlParentChat = finder.castView(view, R.id.fl_parent_chat, "field 'mFlParentChat'");
  }

  /**
   * Sets all seventeen bound fields back to null so they no longer hold the views. The click
   * listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvNext = null;
    target.mIvTakePhoto = null;
    target.mHandle = null;
    target.mTvTip = null;
    target.mRecyclerview = null;
    target.mContent = null;
    target.mSurfaceView = null;
    target.mSlidingDrawer = null;
    target.mViewPreview = null;
    target.mViewCamera = null;
    target.mIvPreview = null;
    target.mIvSwitchCamera = null;
    target.mTvRepick = null;
    target.mIvParentPhoto = null;
    target.mTvParentText = null;
    target.mFlParentChat = null;
  }
}
