/*
 * Connects a LockPhotoViewHolder to the views of a locked-photo row. bind looks up seven views by
 * resource id in the given source and stores each one in the holder field of the same name, and
 * unbind clears those fields again.
 */
package com.melsanex.facelink.module.focus;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class FocusAdapter$LockPhotoViewHolder$$ViewBinder<T extends FocusAdapter.LockPhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView stops with the quoted field name when the layout
   * lacks the id, and castView stops when the view does not fit the field's type, so layout and
   * holder must change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_view_count, "field 'mTvViewCount'");
    target.mTvViewCount = finder.castView(view, R.id.tv_view_count, "field 'mTvViewCount'");
    view = finder.findRequiredView(source, R.id.ll_view_count, "field 'mLlViewCount'");
    target.mLlViewCount = finder.castView(view, R.id.ll_view_count, "field 'mLlViewCount'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.tv_similarity, "field 'mTvSimilarity'");
    target.mTvSimilarity = finder.castView(view, R.id.tv_similarity, "field 'mTvSimilarity'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'mIvTip'");
    target.mIvTip = finder.castView(view, R.id.iv_tip, "field 'mIvTip'");
    view = finder.findRequiredView(source, R.id.tv_unlock, "field 'mTvUnlock'");
    target.mTvUnlock = finder.castView(view, R.id.tv_unlock, "field 'mTvUnlock'");
  }

  /**
   * Drops the same seven view references that bind set, so the holder stops referencing the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvPhoto = null;
    target.mTvViewCount = null;
    target.mLlViewCount = null;
    target.mIvFace = null;
    target.mTvSimilarity = null;
    target.mIvTip = null;
    target.mTvUnlock = null;
  }
}
