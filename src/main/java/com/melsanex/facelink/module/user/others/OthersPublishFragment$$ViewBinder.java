/*
 * Connects the fragment's five view fields to views in its inflated layout and clears them again.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. unbind sets the same five fields to null, so the fragment may use them only between
 * the two calls.
 */
package com.melsanex.facelink.module.user.others;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OthersPublishFragment$$ViewBinder<T extends OthersPublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when a required view
    // is not in the layout.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvState'");
    target.mIvState = finder.castView(view, R.id.iv_empty, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlState'");
    // The empty-state container is a plain View field, so it is stored without a cast.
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
