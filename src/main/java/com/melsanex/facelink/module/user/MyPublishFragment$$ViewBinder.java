/*
 * Binds the five view fields of MyPublishFragment to views looked up by resource id in the given
 * source, and clears them on unbind. The bind method casts each found view to its field's type.
 * The empty-state container is the exception and is kept as a plain View. The unbind method nulls
 * the same five fields, so the fragment keeps no view references once its layout is released.
 */
package com.melsanex.facelink.module.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPublishFragment$$ViewBinder<T extends MyPublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvState'");
    target.mIvState = (ImageView) finder.castView(view, R.id.iv_empty, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlState'");
    // No cast is needed because mLlState is declared as a plain View.
    target.mLlState = view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    // Only the bound view fields are cleared; the fragment's other state stays as it is.
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mIvState = null;
    target.mLlState = null;
    target.mTvTips = null;
  }
}
