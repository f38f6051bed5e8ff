/*
 * Binds the time label, length text, content frame and play icon of a voice chat row into
 * ChatAdapter.VoiceViewHolder by resource id, and clears all four in unbind.
 */
package com.melsanex.facelink.module.message.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class ChatAdapter$VoiceViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.message.chat.ChatAdapter.VoiceViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    // iv_play is required, so every voice row layout must hold an ImageView with this id; the
    // adapter swaps its drawable to show playback.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = (ImageView) finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
  }

  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvMessage = null;
    target.mFlContent = null;
    target.mIvPlay = null;
  }
}
