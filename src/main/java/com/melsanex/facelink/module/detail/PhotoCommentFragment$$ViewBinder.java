/*
 * Binds PhotoCommentFragment's view fields to their layout views for ButterKnife and releases them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. The tv_comment view also gets a click listener that calls
 * target.onViewClicked(). unbind nulls the same seven fields so the fragment stops holding its
 * views.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class PhotoCommentFragment$$ViewBinder<T extends com.melsanex.facelink.module.detail.PhotoCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mEtComment' and method 'onViewClicked'");
    target.mEtComment = finder.castView(view, R.id.tv_comment, "field 'mEtComment'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap opens only one comment dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_face, "field 'mRvFace'");
    target.mRvFace = finder.castView(view, R.id.rv_face, "field 'mRvFace'");
    view = finder.findRequiredView(source, R.id.rv_browse_record, "field 'mRvBrowseRecord'");
    target.mRvBrowseRecord = finder.castView(view, R.id.rv_browse_record, "field 'mRvBrowseRecord'");
    view = finder.findRequiredView(source, R.id.ll_browse_record, "field 'mLlBrowseRecord'");
    target.mLlBrowseRecord = finder.castView(view, R.id.ll_browse_record, "field 'mLlBrowseRecord'");
    view = finder.findRequiredView(source, R.id.tv_browse_count, "field 'mTvBrowseCount'");
    target.mTvBrowseCount = finder.castView(view, R.id.tv_browse_count, "field 'mTvBrowseCount'");
    view = finder.findRequiredView(source, R.id.ll_null_message, "field 'mLlNullMessage'");
    target.mLlNullMessage = finder.castView(view, R.id.ll_null_message, "field 'mLlNullMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mRvComment = null;
    target.mEtComment = null;
    target.mRvFace = null;
    target.mRvBrowseRecord = null;
    target.mLlBrowseRecord = null;
    target.mTvBrowseCount = null;
    target.mLlNullMessage = null;
  }
}
