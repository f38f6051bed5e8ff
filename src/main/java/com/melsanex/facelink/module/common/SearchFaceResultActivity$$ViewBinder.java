/*
 * Looks up each view of the search result screen by its resource id and stores it in the matching
 * package-visible field of the activity. It also sends clicks on the back button to the activity's
 * onViewClicked. bind must run after the activity's layout is set, because every lookup is
 * required. unbind later sets the same fields back to null.
 */
package com.melsanex.facelink.module.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class SearchFaceResultActivity$$ViewBinder<T extends SearchFaceResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with an exception, naming the
    // field from its description string, when the id is absent from the source, so binding stops
    // at the first id missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState'");
    target.mIvState = finder.castView(view, R.id.iv_state, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'mLlState'");
    target.mLlState = finder.castView(view, R.id.ll_state, "field 'mLlState'");
    view = finder.findRequiredView(source, R.id.rv_face, "field 'mRvFace'");
    target.mRvFace = finder.castView(view, R.id.rv_face, "field 'mRvFace'");
    view = finder.findRequiredView(source, R.id.ll_face, "field 'mLlFace'");
    target.mLlFace = finder.castView(view, R.id.ll_face, "field 'mLlFace'");
    // The toolbar field is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mTitleBar'");
    target.mTitleBar = view;
    view = finder.findRequiredView(source, R.id.waveView, "field 'mWaveView'");
    target.mWaveView = finder.castView(view, R.id.waveView, "field 'mWaveView'");
    view = finder.findRequiredView(source, R.id.iv_search_loading, "field 'mIvSearchLoading'");
    target.mIvSearchLoading = finder.castView(view, R.id.iv_search_loading, "field 'mIvSearchLoading'");
    view = finder.findRequiredView(source, R.id.frameLayout_loading, "field 'mFrameLayoutLoading'");
    target.mFrameLayoutLoading = finder.castView(view, R.id.frameLayout_loading, "field 'mFrameLayoutLoading'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the thirteen fields that bind assigned; the click listener stays attached to
    // the back view.
    target.mIvBack = null;
    target.mIvFace = null;
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mIvState = null;
    target.mTvTips = null;
    target.mLlState = null;
    target.mRvFace = null;
    target.mLlFace = null;
    target.mTitleBar = null;
    target.mWaveView = null;
    target.mIvSearchLoading = null;
    target.mFrameLayoutLoading = null;
  }
}
