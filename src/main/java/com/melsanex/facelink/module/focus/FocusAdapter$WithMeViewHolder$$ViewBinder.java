/*
 * Binds the title, date and card-container views shared by the with-me, recommend-friend and claim
 * section rows of FocusAdapter, and clears them in unbind.
 */
package com.melsanex.facelink.module.focus;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class FocusAdapter$WithMeViewHolder$$ViewBinder<T extends FocusAdapter.WithMeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'mLlDate'");
    target.mLlDate = finder.castView(view, R.id.ll_date, "field 'mLlDate'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  /**
   * Releases all three view references, so the holder no longer keeps the section's views.
   */
  @Override public void unbind(T target) {
    target.mLlContainer = null;
    target.mLlDate = null;
    target.mTvTitle = null;
  }
}
