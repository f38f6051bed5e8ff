/*
 * Wires NewFriendsActivity's tab strip, pager and title bar fields to their views in the inflated
 * layout, and routes taps on the back icon to the activity's onViewClicked. bind looks each view
 * up by id and casts it to its field type. The quoted labels appear in the exception ButterKnife
 * throws when a required view is absent. unbind clears the same three fields so they do not
 * outlive the layout.
 */
package com.melsanex.facelink.module.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class NewFriendsActivity$$ViewBinder<T extends NewFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener drops repeat taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTab = null;
    target.mViewPager = null;
    target.mFlTitle = null;
  }
}
