/*
 * Connects the five view fields of a photo row's ViewHolder to views found by id in the inflated
 * row, and unbind sets all five back to null so the holder stops referencing those views.
 */
package com.melsanex.facelink.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.home.HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids fails at bind time;
    // castView converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.ll_lock, "field 'mLlLock'");
    // No cast is made here because mLlLock is declared as a plain View.
    target.mLlLock = view;
    view = finder.findRequiredView(source, R.id.iv_unlock, "field 'mIvUnlock'");
    target.mIvUnlock = finder.castView(view, R.id.iv_unlock, "field 'mIvUnlock'");
    view = finder.findRequiredView(source, R.id.tv_view_count, "field 'mTvViewCount'");
    target.mTvViewCount = finder.castView(view, R.id.tv_view_count, "field 'mTvViewCount'");
    view = finder.findRequiredView(source, R.id.ll_view_count, "field 'mLlViewCount'");
    target.mLlViewCount = finder.castView(view, R.id.ll_view_count, "field 'mLlViewCount'");
  }

  @Override public void unbind(T target) {
    target.mIv = null;
    target.mLlLock = null;
    target.mIvUnlock = null;
    target.mTvViewCount = null;
    target.mLlViewCount = null;
  }
}
