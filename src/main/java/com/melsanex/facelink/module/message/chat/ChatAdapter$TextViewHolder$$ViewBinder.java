/*
 * Fills the time label and message text fields of ChatAdapter.TextViewHolder from a text chat row
 * by resource id, and clears them again in unbind.
 */
package com.melsanex.facelink.module.message.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class ChatAdapter$TextViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.message.chat.ChatAdapter.TextViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
  }

  /**
   * Nulling both fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvMessage = null;
  }
}
