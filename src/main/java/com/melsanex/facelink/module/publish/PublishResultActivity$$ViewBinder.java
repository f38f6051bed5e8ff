/*
 * Wires the views of PublishResultActivity's layout into its fields and routes taps on the close
 * icon to its onViewClicked method. bind must run against the inflated layout before the activity
 * touches any of the seven fields, and unbind clears them again.
 */
package com.melsanex.facelink.module.publish;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.PublishResultFaceLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublishResultActivity$$ViewBinder<T extends PublishResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by id and cast to the field's type. findRequiredView fails
   * with the quoted description when an id is absent from the layout, so a renamed id surfaces at
   * bind time rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'mIvFinish' and method 'onViewClicked'");
    target.mIvFinish = finder.castView(view, R.id.iv_finish, "field 'mIvFinish'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps asks for finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.rv_face, "field 'mRvFace'");
    target.mRvFace = finder.castView(view, R.id.rv_face, "field 'mRvFace'");
    view = finder.findRequiredView(source, R.id.rv_contains, "field 'mRvContains'");
    target.mRvContains = finder.castView(view, R.id.rv_contains, "field 'mRvContains'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.faceLayout, "field 'mFaceLayout'");
    target.mFaceLayout = finder.castView(view, R.id.faceLayout, "field 'mFaceLayout'");
  }

  /**
   * Nulling every bound field lets the activity drop its view references; any use of these fields
   * after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mIvFinish = null;
    target.mIvImage = null;
    target.mRvFace = null;
    target.mRvContains = null;
    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mFaceLayout = null;
  }
}
