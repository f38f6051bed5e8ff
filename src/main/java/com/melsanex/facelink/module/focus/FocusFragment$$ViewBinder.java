/*
 * Connects FocusFragment's view fields to the inflated layout and clears them again. bind finds
 * each view by resource ID in the source, casts it to the field's type and assigns it to the
 * target. Three of those views also get a click listener that calls target.search(View) with the
 * clicked view, so that method has to tell them apart by ID. unbind nulls the same eleven fields,
 * so the fragment must not touch them after it runs.
 */
package com.melsanex.facelink.module.focus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class FocusFragment$$ViewBinder<T extends FocusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener captures target rather than view,
    // so reassigning view later does not change which method a click runs.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // The description string names the field, and the bound method where there is one, in
    // ButterKnife's error when a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'search'");
    target.mFlSearch = finder.castView(view, R.id.fl_search, "field 'mFlSearch'");
    // DebouncingOnClickListener ignores a rapid second tap until the first has been handled, so a
    // double tap calls search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_day, "field 'mTvTimeDay'");
    target.mTvTimeDay = finder.castView(view, R.id.tv_time_day, "field 'mTvTimeDay'");
    view = finder.findRequiredView(source, R.id.tv_time_minute, "field 'mTvTimeMinute'");
    target.mTvTimeMinute = finder.castView(view, R.id.tv_time_minute, "field 'mTvTimeMinute'");
    view = finder.findRequiredView(source, R.id.tv_day_number, "field 'mTvDayNumber'");
    target.mTvDayNumber = finder.castView(view, R.id.tv_day_number, "field 'mTvDayNumber'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view = finder.findRequiredView(source, R.id.fl_message, "field 'mFlMessage'");
    target.mFlMessage = finder.castView(view, R.id.fl_message, "field 'mFlMessage'");
    view = finder.findRequiredView(source, R.id.tv_new_message, "field 'mTvNewMessage' and method 'search'");
    target.mTvNewMessage = finder.castView(view, R.id.tv_new_message, "field 'mTvNewMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'search'");
    target.mIvNotice = finder.castView(view, R.id.iv_notice, "field 'mIvNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
  }

  /**
   * Clears the references that bind set. The listeners already attached to the views are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mFlSearch = null;
    target.mTvTimeDay = null;
    target.mTvTimeMinute = null;
    target.mTvDayNumber = null;
    target.mLlTime = null;
    target.mFlMessage = null;
    target.mTvNewMessage = null;
    target.mIvNotice = null;
  }
}
