/*
 * Binds RecommendFriendFragment's list and empty-state views to its fields by looking up each id
 * in the fragment's layout and casting the found view to the field's type. Each quoted label is
 * used in the message thrown when that view is missing. unbind sets all four fields back to null
 * so the fragment holds no views after its layout is gone.
 */
package com.melsanex.facelink.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class RecommendFriendFragment$$ViewBinder<T extends RecommendFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
