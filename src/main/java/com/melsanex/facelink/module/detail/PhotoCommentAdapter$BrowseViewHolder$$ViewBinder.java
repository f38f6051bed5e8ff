/*
 * Fills a browse row holder's count text and container layout from the source view when
 * ButterKnife binds, casting each found view into its field. unbind sets both fields back to null
 * so the holder stops referencing those views. findRequiredView fails with the quoted field name
 * if the layout lacks either id.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class PhotoCommentAdapter$BrowseViewHolder$$ViewBinder<T extends PhotoCommentAdapter.BrowseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_browse_count, "field 'mTvBrowseCount'");
    target.mTvBrowseCount = finder.castView(view, R.id.tv_browse_count, "field 'mTvBrowseCount'");
    view = finder.findRequiredView(source, R.id.ll_browse, "field 'mLlBrowse'");
    target.mLlBrowse = finder.castView(view, R.id.ll_browse, "field 'mLlBrowse'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBrowseCount = null;
    target.mLlBrowse = null;
  }
}
