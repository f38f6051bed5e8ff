/*
 * Connects WannaBeFriendFragment's four annotated view fields to views in its inflated layout, and
 * clears them again. bind looks up each id in source through the finder, which fails with the
 * quoted field description when a required view is absent, then casts the view to the field's
 * type. unbind nulls the same four fields.
 */
package com.melsanex.facelink.module.message;

import android.view.View;

import com.melsanex.facelink.R;

public class WannaBeFriendFragment$$ViewBinder<T extends com.melsanex.facelink.module.message.WannaBeFriendFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.mIvEmpty = null;
    target.mTvTips = null;
    target.mLlEmpty = null;
  }
}
