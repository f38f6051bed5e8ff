/*
 * Attaches MaybeIFragment's list, empty-state icon, tip text and empty-state container to its
 * fields by id, and unbind clears all four so the fragment holds no views after teardown. The
 * fragment's network callbacks write to these fields, so they can only be used between bind and
 * unbind.
 */
package com.melsanex.facelink.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class MaybeIFragment$$ViewBinder<T extends com.melsanex.facelink.module.message.MaybeIFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Injected to: field 'mRecyclerview'
    View viewRecycler = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    // Each lookup fails at once, with the field name in the message, if the id is missing from
    // fragment_new_friend_common or the view found has another type.
    target.mRecyclerview = (RecyclerView) finder.castView(viewRecycler, R.id.recyclerview, "field 'mRecyclerview'");
    // Injected to: field 'mIvEmpty'
    View viewEmptyIcon = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = (ImageView) finder.castView(viewEmptyIcon, R.id.iv_empty, "field 'mIvEmpty'");
    // Injected to: field 'mTvTips'
    View viewTips = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) finder.castView(viewTips, R.id.tv_tips, "field 'mTvTips'");
    // Injected to: field 'mLlEmpty'
    View viewEmpty = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(viewEmpty, R.id.ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerview = null;
    target.mIvEmpty = null;
    target.mTvTips = null;
    target.mLlEmpty = null;
  }
}
