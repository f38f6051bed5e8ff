/*
 * Connects FollowListActivity to its layout. bind finds five views by id in the source and casts
 * each into its field on the target. Only the back button gets a click listener, which calls the
 * no-argument onViewClicked. unbind clears those fields again.
 */
package com.melsanex.facelink.module.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowListActivity$$ViewBinder<T extends FollowListActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // The debouncing listener drops repeat clicks until the main thread has run once more, so a
    // double tap finishes the activity only once.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
  }

  /**
   * Nulls the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mIvBack = null;
    target.mTvCount = null;
    target.mFlTitle = null;
  }
}
