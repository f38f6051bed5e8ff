/*
 * Wires the photo-browsing screen's views to its fields: bind finds each required view by ID in
 * the source, casts it into the matching field, and sends clicks on the avatar and the back button
 * through a debouncing listener to the single onViewClicked handler, while unbind clears the same
 * five fields.
 */
package com.melsanex.facelink.module.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HudongPhotoActivity$$ViewBinder<T extends HudongPhotoActivity> implements ViewBinder<T> {
  /**
   * Each view is required, so a missing ID makes the lookup fail. The description string names the
   * field, so the error says which field the view was meant for.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // Both click listeners call the same handler, which tells the two views apart by view ID. The
    // debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the views are no longer reachable through the target. Listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvBack = null;
  }
}
