/*
 * Copies the count text view under tv_count into the holder's mTvCount when ButterKnife binds, and
 * nulls it on unbind. A layout without tv_count makes findRequiredView fail.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class PhotoCommentAdapter$CommentCountViewHolder$$ViewBinder<T extends PhotoCommentAdapter.CommentCountViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCount = null;
  }
}
