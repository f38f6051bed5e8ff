/*
 * Fills the four fields of a comment row holder from the source view in bind, and nulls the same
 * four in unbind. A field added to the holder therefore needs both a lookup here and a reset.
 * Every lookup uses findRequiredView, so the row layout must carry all four ids.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class PhotoCommentAdapter$CommentViewHolder$$ViewBinder<T extends PhotoCommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // castView converts the found view to the field's ImageView type; a view of another type under
    // iv_avatar fails here, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mTvContent = null;
    target.mIvAvatar = null;
    target.mTvTime = null;
  }
}
