/*
 * Looks up the six views of the first friend-recommendation screen by id, stores each in the
 * matching activity field, and routes clicks on the complete button to onViewClicked. Every lookup
 * is required, so a layout missing any of these ids fails at bind time. unbind nulls the same six
 * fields so the activity no longer holds the views.
 */
package com.melsanex.facelink.module.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class FirstRecommendFriendActivity$$ViewBinder<T extends FirstRecommendFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = (FrameLayout) finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    // This single lookup both fills mTvComplete and receives the click handler, so the field and
    // the handler always share one view.
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = (TextView) finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // on complete calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_with_you, "field 'mRvWithYou'");
    target.mRvWithYou = (RecyclerView) finder.castView(view, R.id.rv_with_you, "field 'mRvWithYou'");
    view = finder.findRequiredView(source, R.id.ll_with_you, "field 'mLlWithYou'");
    target.mLlWithYou = (LinearLayout) finder.castView(view, R.id.ll_with_you, "field 'mLlWithYou'");
    view = finder.findRequiredView(source, R.id.rv_recommend, "field 'mRvRecommend'");
    target.mRvRecommend = (RecyclerView) finder.castView(view, R.id.rv_recommend, "field 'mRvRecommend'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'mLlRecommend'");
    target.mLlRecommend = (LinearLayout) finder.castView(view, R.id.ll_recommend, "field 'mLlRecommend'");
  }

  /**
   * Clears exactly the fields that bind set; the click listener stays on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.mRlTitle = null;
    target.mTvComplete = null;
    target.mRvWithYou = null;
    target.mLlWithYou = null;
    target.mRvRecommend = null;
    target.mLlRecommend = null;
  }
}
