/*
 * Binds SettingActivity's thirteen view fields from a source object. Eight of the thirteen views
 * also get debounced click listeners, and every listener calls the single target.onViewClicked,
 * which must tell them apart by view id. bind finds each view, casts it into its field and, where
 * the description mentions a method, attaches the listener to that same view. unbind reverses only
 * the field assignments. This binder is what makes SettingActivity's fields usable, so they are
 * null until bind runs and again after unbind.
 */
package com.melsanex.facelink.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each description string names the field or method for the error that findRequiredView raises
   * when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The local is overwritten by each lookup, so every listener must be attached before the next
    // findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_change_mobile, "field 'mTvChangeMobile' and method 'onViewClicked'");
    target.mTvChangeMobile = finder.castView(view, R.id.tv_change_mobile, "field 'mTvChangeMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_privacy_setting, "field 'mTvPrivacySetting' and method 'onViewClicked'");
    target.mTvPrivacySetting = finder.castView(view, R.id.tv_privacy_setting, "field 'mTvPrivacySetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_suggest, "field 'mTvSuggest' and method 'onViewClicked'");
    target.mTvSuggest = finder.castView(view, R.id.tv_suggest, "field 'mTvSuggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // The cache size label is display-only, so it gets a field and no listener.
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");

    view = finder.findRequiredView(source, R.id.rl_clean_cache, "field 'mRlCleanCache' and method 'onViewClicked'");
    target.mRlCleanCache = finder.castView(view, R.id.rl_clean_cache, "field 'mRlCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // This view is stored but never given a click handler here.
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");

    view = finder.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = finder.castView(view, R.id.rl_about, "field 'mRlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = finder.findRequiredView(source, R.id.fl_logout, "field 'mFlLogout' and method 'onViewClicked'");
    target.mFlLogout = finder.castView(view, R.id.fl_logout, "field 'mFlLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // The toolbar is bound so the activity can hand it to its status-bar setup as the title bar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");

    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");

    // The login container is only shown or hidden by the activity, so it gets no listener.
    view = finder.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
    target.mLlLogin = finder.castView(view, R.id.ll_login, "field 'mLlLogin'");

    // The id tv_re_authentication is stored in a field named mTvChangeVerifyImage. The activity's
    // switch matches on the id, not the field.
    view = finder.findRequiredView(source, R.id.tv_re_authentication, "field 'mTvChangeVerifyImage' and method 'onViewClicked'");
    target.mTvChangeVerifyImage = finder.castView(view, R.id.tv_re_authentication, "field 'mTvChangeVerifyImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * All thirteen fields set in bind are nulled; the eight listeners stay on their views.
   */
  @Override public void unbind(T target) {

    target.mIvBack = null;
    target.mTvChangeMobile = null;
    target.mTvPrivacySetting = null;
    target.mTvSuggest = null;
    target.mTvCacheSize = null;
    target.mRlCleanCache = null;
    target.mIv = null;
    target.mRlAbout = null;
    target.mFlLogout = null;
    target.mToolbar = null;
    target.mTvVersion = null;
    target.mLlLogin = null;
    target.mTvChangeVerifyImage = null;
  }
}
