/*
 * Connects the profile screen's layout to the fields of OthersHomeActivity and routes its clicks.
 * bind looks up each view by id in the source, casts it to the field's declared type and writes it
 * straight onto the target. Eight of the views also get a debounced click listener, and each of
 * them forwards to the target's single onViewClicked, which switches on the view id. unbind clears
 * the same twenty-one fields so the activity stops holding references to its views.
 */
package com.melsanex.facelink.module.user.others;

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
 * The bound T lets one binder serve OthersHomeActivity and its subclasses; the direct field writes
 * need those fields to be non-private and in this package.
 */
public class OthersHomeActivity$$ViewBinder<T extends com.melsanex.facelink.module.user.others.OthersHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides where the search happens, in whatever source object is passed. findRequiredView
   * throws IllegalStateException with the quoted field description if the id is absent, and
   * castView throws if the view has another type. A layout change that drops or retypes any of
   * these ids therefore fails here, at bind time, rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView; moving it later would attach the listener to a different view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'mLlInfo'");
    target.mLlInfo = finder.castView(view, R.id.ll_info, "field 'mLlInfo'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
    // The description names both the field and the method because this view serves both; it only
    // appears in the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // and that state is shared by all such listeners. A fast double tap on back or send message
    // therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures target, so the view keeps a reference to the activity for as long
        // as the view lives.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The three radio buttons get click listeners, not a RadioGroup change listener; onViewClicked
    // turns each click into a ViewPager page change.
    view = finder.findRequiredView(source, R.id.rb_release, "field 'mRbRelease' and method 'onViewClicked'");
    target.mRbRelease = finder.castView(view, R.id.rb_release, "field 'mRbRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_contains, "field 'mRbContains' and method 'onViewClicked'");
    target.mRbContains = finder.castView(view, R.id.rb_contains, "field 'mRbContains'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_follow, "field 'mRbFollow' and method 'onViewClicked'");
    target.mRbFollow = finder.castView(view, R.id.rb_follow, "field 'mRbFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radioGroup, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_add_friend, "field 'mTvAddFriend' and method 'onViewClicked'");
    target.mTvAddFriend = finder.castView(view, R.id.tv_add_friend, "field 'mTvAddFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage' and method 'onViewClicked'");
    target.mTvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_tv_name, "field 'mTvToolbarName'");
    target.mTvToolbarName = finder.castView(view, R.id.toolbar_tv_name, "field 'mTvToolbarName'");
    view = finder.findRequiredView(source, R.id.iv_indicator_my_publish, "field 'mIvIndicatorMyPublish'");
    target.mIvIndicatorMyPublish = finder.castView(view, R.id.iv_indicator_my_publish, "field 'mIvIndicatorMyPublish'");
    view = finder.findRequiredView(source, R.id.iv_indicator_contains_me, "field 'mIvIndicatorContainsMe'");
    target.mIvIndicatorContainsMe = finder.castView(view, R.id.iv_indicator_contains_me, "field 'mIvIndicatorContainsMe'");
    view = finder.findRequiredView(source, R.id.iv_indicator_follow, "field 'mIvIndicatorFollow'");
    target.mIvIndicatorFollow = finder.castView(view, R.id.iv_indicator_follow, "field 'mIvIndicatorFollow'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds the views
   * after unbinding. The click listeners stay on the views and go away with them.
   */
  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mTvAddress = null;
    target.mLlInfo = null;
    target.mIvBackground = null;
    target.mIvAvatar = null;
    target.mIvMore = null;
    target.mIvBack = null;
    target.mToolbar = null;
    target.mRbRelease = null;
    target.mRbContains = null;
    target.mRbFollow = null;
    target.mRadioGroup = null;
    target.mViewpager = null;
    target.mAppBarLayout = null;
    target.mTvAddFriend = null;
    target.mIvSex = null;
    target.mTvSendMessage = null;
    target.mTvToolbarName = null;
    target.mIvIndicatorMyPublish = null;
    target.mIvIndicatorContainsMe = null;
    target.mIvIndicatorFollow = null;
  }
}
