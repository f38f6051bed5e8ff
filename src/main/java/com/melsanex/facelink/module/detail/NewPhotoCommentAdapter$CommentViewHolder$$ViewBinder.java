/*
 * Connects a comment row's views to the holder's fields. bind finds each of the seven required
 * views by its ID in the row, casts it to the field's type and stores it, and fails if any view is
 * missing. unbind sets all seven back to null. No click listeners are attached here; the adapter
 * sets them each time a row is bound.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewPhotoCommentAdapter$CommentViewHolder$$ViewBinder<T extends NewPhotoCommentAdapter.CommentViewHolder> implements ViewBinder<T> {
  /**
   * The description strings name the field, so a missing or wrongly typed view reports which field
   * it was meant for.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.ll_comment_count, "field 'mLlCommentCount'");
    target.mLlCommentCount = finder.castView(view, R.id.ll_comment_count, "field 'mLlCommentCount'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
  }

  /**
   * Drops the references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvCommentCount = null;
    target.mLlCommentCount = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvComment = null;
    target.mTvTime = null;
    target.mTvReply = null;
  }
}
