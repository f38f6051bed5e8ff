/*
 * Looks up the time label, picture and content frame of an image chat row by resource id and
 * stores them in the matching fields of ChatAdapter.ImageViewHolder; unbind clears those same
 * fields.
 */
package com.melsanex.facelink.module.message.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class ChatAdapter$ImageViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.message.chat.ChatAdapter.ImageViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView and then castView, so a missing id or a view of
   * another class stops binding with an error that quotes the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage'");
    target.mIvMessage = (ImageView) finder.castView(view, R.id.iv_message, "field 'mIvMessage'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mIvMessage = null;
    target.mFlContent = null;
  }
}
