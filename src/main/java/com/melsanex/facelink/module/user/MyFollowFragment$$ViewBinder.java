/*
 * Binds MyFollowFragment's segment tab bar and the frame that holds its child pages by id, and
 * unbind clears both fields.
 */
package com.melsanex.facelink.module.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.flyco.tablayout.SegmentTabLayout;

public class MyFollowFragment$$ViewBinder<T extends MyFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing or wrongly typed view fails with a message naming the field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = (SegmentTabLayout) finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) finder.castView(view, R.id.frameLayout, "field 'mFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mFrameLayout = null;
  }
}
