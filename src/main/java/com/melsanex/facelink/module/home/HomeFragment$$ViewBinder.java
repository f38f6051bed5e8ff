/*
 * Connects HomeFragment's recycler view, refresh layout and title toolbar to views found by id in
 * the fragment's layout, and clears those references on unbind.
 */
package com.melsanex.facelink.module.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment$$ViewBinder<T extends com.melsanex.facelink.module.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // The view with id ll_title is cast to Toolbar, so that id must name a Toolbar in the layout;
    // a missing id fails at bind time like the two lookups above.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.ll_title, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mToolbar = null;
  }
}
