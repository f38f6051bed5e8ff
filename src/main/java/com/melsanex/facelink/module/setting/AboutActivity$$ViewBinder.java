/*
 * Binds six views of the about screen to the activity's fields. Clicks on the back icon, the call
 * row and the protocol text are routed to the single onViewClicked method, which branches on the
 * view id. unbind nulls all six fields.
 */
package com.melsanex.facelink.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws with the quoted description if its id is missing from the layout,
   * so a bind that returns leaves all six fields set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing wrapper absorbs a quick repeat click, so onViewClicked runs once per tap
    // instead of, for example, finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_call, "field 'mRlCall' and method 'onViewClicked'");
    target.mRlCall = finder.castView(view, R.id.rl_call, "field 'mRlCall'");
    // The view variable is reused for each lookup, so this listener attaches to the call row found
    // just above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
    target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text is only bound to a field and gets no click handler.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  /**
   * Clears every field that bind set.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRlCall = null;
    target.mTvProtocol = null;
    target.mTvVersion = null;
  }
}
