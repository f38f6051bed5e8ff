/*
 * Connects SearchUserByFaceResultActivity to its layout: bind looks up each required view by
 * resource id in source, casts it to the field's type and stores it on the target, and unbind
 * clears those same fields. The back icon also gets a click listener that forwards to the target's
 * onViewClicked, so bind must run after the layout is set and before any of these fields is read.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchUserByFaceResultActivity$$ViewBinder<T extends com.melsanex.facelink.module.message.friend_list.SearchUserByFaceResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view named
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = (ListView) finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.rv_face, "field 'mRvFace'");
    target.mRvFace = (RecyclerView) finder.castView(view, R.id.rv_face, "field 'mRvFace'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = (ImageView) finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // The title bar is stored without a cast, matching its plain View field.
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mTitleBar'");
    target.mTitleBar = view;
  }

  /**
   * Nulls every field that bind set so the activity stops holding the views; the click listener
   * stays on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mListview = null;
    target.mIvEmpty = null;
    target.mTvTips = null;
    target.mLlEmpty = null;
    target.mRvFace = null;
    target.mIvPhoto = null;
    target.mRefreshLayout = null;
    target.mTitleBar = null;
  }
}
