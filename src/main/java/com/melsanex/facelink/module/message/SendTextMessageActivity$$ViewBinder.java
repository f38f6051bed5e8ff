/*
 * Wires SendTextMessageActivity's six widgets to its fields by resource id. Only the back and send
 * views get a click listener, and both call onViewClicked, which chooses what to do by view id.
 * unbind sets the same six fields back to null.
 */
package com.melsanex.facelink.module.message;

import android.view.View;

import com.melsanex.facelink.R;

public class SendTextMessageActivity$$ViewBinder<T extends com.melsanex.facelink.module.message.SendTextMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * A required lookup fails if an id is not in the source, and the quoted text names the field for
   * that error. castView checks the type before the value is assigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores a click that comes right after one it has handled, so fast
    // taps on send do not post the message twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = finder.castView(view, R.id.iv_send, "field 'mIvSend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'");
    target.mLlTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'mLlTitleBar'");
  }

  /**
   * Only the field references are cleared; the listeners added in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mEtContent = null;
    target.mIvSend = null;
    target.mLlTitleBar = null;
  }
}
