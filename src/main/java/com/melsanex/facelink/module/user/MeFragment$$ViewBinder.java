/*
 * Wires MeFragment's layout to its fields and click handlers. bind looks up each view by id in
 * source through the Finder, casts it to the field's declared type and stores it on the target. It
 * also hooks click listeners that forward to the target's onClick or onViewClicked, and unbind
 * clears the same view fields afterwards. The fragment's listeners set up in initEventAndData read
 * these fields, so they rely on bind having run against the inflated layout first.
 */
package com.melsanex.facelink.module.user;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter is bounded by MeFragment, so the binder writes straight to the
 * package-visible fields declared there, for MeFragment or any subclass of it.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required and is paired with castView on the same id. The quoted text only
   * names the field or method for error messages, so a layout that lacks any of these ids, or
   * holds the wrong view type, fails during binding rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'mLlInfo'");
    target.mLlInfo = finder.castView(view, R.id.ll_info, "field 'mLlInfo'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // The same iv_setting view both fills mIvSetting and receives a click listener, which is why
    // its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // double tap acts once. doClick passes the view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.radioGroup, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.rb_my_release, "field 'mRbMyRelease' and method 'onViewClicked'");
    target.mRbMyRelease = finder.castView(view, R.id.rb_my_release, "field 'mRbMyRelease'");
    // All four tab radio buttons route to onViewClicked, which picks the pager page from the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_contains_me, "field 'mRbContainsMe' and method 'onViewClicked'");
    target.mRbContainsMe = finder.castView(view, R.id.rb_contains_me, "field 'mRbContainsMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_favorites, "field 'mRbFavorites' and method 'onViewClicked'");
    target.mRbFavorites = finder.castView(view, R.id.rb_favorites, "field 'mRbFavorites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_focus_face, "field 'mRbFocusFace' and method 'onViewClicked'");
    target.mRbFocusFace = finder.castView(view, R.id.rb_focus_face, "field 'mRbFocusFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_tv_name, "field 'mTvToolbarName'");
    target.mTvToolbarName = finder.castView(view, R.id.toolbar_tv_name, "field 'mTvToolbarName'");
    view = finder.findRequiredView(source, R.id.iv_indicator_my_publish, "field 'mIvIndicatorMyPublish'");
    target.mIvIndicatorMyPublish = finder.castView(view, R.id.iv_indicator_my_publish, "field 'mIvIndicatorMyPublish'");
    view = finder.findRequiredView(source, R.id.iv_indicator_contains_me, "field 'mIvIndicatorContainsMe'");
    target.mIvIndicatorContainsMe = finder.castView(view, R.id.iv_indicator_contains_me, "field 'mIvIndicatorContainsMe'");
    view = finder.findRequiredView(source, R.id.iv_indicator_fav, "field 'mIvIndicatorFav'");
    target.mIvIndicatorFav = finder.castView(view, R.id.iv_indicator_fav, "field 'mIvIndicatorFav'");
    view = finder.findRequiredView(source, R.id.iv_indicator_ding, "field 'mIvIndicatorDing'");
    target.mIvIndicatorDing = finder.castView(view, R.id.iv_indicator_ding, "field 'mIvIndicatorDing'");
    // iv_edit gets only a click listener and no field, so unbind has nothing to clear for it. It
    // shares onClick with iv_setting.
    view = finder.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls every view field set in bind so the fragment stops holding the views once its layout is
   * torn down. The click listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvSex = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mLlInfo = null;
    target.mIvBackground = null;
    target.mIvAvatar = null;
    target.mIvSetting = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mRbMyRelease = null;
    target.mRbContainsMe = null;
    target.mRbFavorites = null;
    target.mRbFocusFace = null;
    target.mAppBarLayout = null;
    target.mTvToolbarName = null;
    target.mIvIndicatorMyPublish = null;
    target.mIvIndicatorContainsMe = null;
    target.mIvIndicatorFav = null;
    target.mIvIndicatorDing = null;
  }
}
