/*
 * Binds the nine view fields of SearchResultContentAdapter.ViewHolder from the item layout by
 * resource id, and clears them again. ButterKnife.bind in the holder's constructor runs bind. For
 * each field, findRequiredView looks up the id and fails with the given field description if the
 * layout lacks it. castView then converts the view to the field's declared type. unbind sets every
 * field back to null so the holder no longer references the views.
 */
package com.melsanex.facelink.module.common;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class SearchResultContentAdapter$ViewHolder$$ViewBinder<T extends SearchResultContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.ll_lock, "field 'mLlLock'");
    // mLlLock is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mLlLock = view;
    view = finder.findRequiredView(source, R.id.iv_unlock, "field 'mIvUnlock'");
    target.mIvUnlock = finder.castView(view, R.id.iv_unlock, "field 'mIvUnlock'");
    view = finder.findRequiredView(source, R.id.tv_view_count, "field 'mTvViewCount'");
    target.mTvViewCount = finder.castView(view, R.id.tv_view_count, "field 'mTvViewCount'");
    view = finder.findRequiredView(source, R.id.ll_view_count, "field 'mLlViewCount'");
    target.mLlViewCount = finder.castView(view, R.id.ll_view_count, "field 'mLlViewCount'");
    view = finder.findRequiredView(source, R.id.fl_similarity, "field 'mFlSimilarity'");
    target.mFlSimilarity = finder.castView(view, R.id.fl_similarity, "field 'mFlSimilarity'");
    view = finder.findRequiredView(source, R.id.tv_similarity, "field 'mTvSimilarity'");
    target.mTvSimilarity = finder.castView(view, R.id.tv_similarity, "field 'mTvSimilarity'");
    view = finder.findRequiredView(source, R.id.view_similarity, "field 'mSimilarityView'");
    target.mSimilarityView = finder.castView(view, R.id.view_similarity, "field 'mSimilarityView'");
    view = finder.findRequiredView(source, R.id.faceLayout, "field 'mFaceLayout'");
    target.mFaceLayout = finder.castView(view, R.id.faceLayout, "field 'mFaceLayout'");
  }

  /**
   * Each field cleared here mirrors one assignment in bind, so a field added to one method must be
   * added to the other.
   */
  @Override public void unbind(T target) {
    target.mIv = null;
    target.mLlLock = null;
    target.mIvUnlock = null;
    target.mTvViewCount = null;
    target.mLlViewCount = null;
    target.mFlSimilarity = null;
    target.mTvSimilarity = null;
    target.mSimilarityView = null;
    target.mFaceLayout = null;
  }
}
