/*
 * Binds the five views that MyFavoriteFragment needs from its layout to the fragment's fields by
 * resource id, and clears those fields again on unbind.
 */
package com.melsanex.facelink.module.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFavoriteFragment$$ViewBinder<T extends MyFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvState'");
    target.mIvState = finder.castView(view, R.id.iv_empty, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlState'");
    target.mLlState = view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mIvState = null;
    target.mLlState = null;
    target.mTvTips = null;
  }
}
