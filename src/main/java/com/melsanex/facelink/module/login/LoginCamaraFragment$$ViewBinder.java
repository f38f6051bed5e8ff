/*
 * Connects the login camera fragment to its layout: bind looks up eight views by id in the given
 * source, casts each to the type of its target field and stores it, and gives four of them a
 * debouncing click listener. Each listener forwards the clicked view to target.onViewClicked,
 * which tells the four apart by id. unbind only nulls the eight fields, and the listeners set in
 * bind stay on the views.
 */
package com.melsanex.facelink.module.login;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.ShaderImageView;

public class LoginCamaraFragment$$ViewBinder<T extends LoginCamaraFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted description names the
   * field in that failure. For the four clickable ids, the same local view is used for the cast
   * and for setOnClickListener, so the lookup, cast and listener steps for each id must stay
   * together in that order.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.<SurfaceView>castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = finder.<ImageView>castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = finder.<ImageView>castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_login, "field 'mTvPhoneLogin' and method 'onViewClicked'");
    target.mTvPhoneLogin = finder.<TextView>castView(view, R.id.tv_phone_login, "field 'mTvPhoneLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.<TextView>castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.<ShaderImageView>castView(view, R.id.progress, "field 'mProgress'");
  }

  /**
   * Clearing the fields drops the fragment's references to its views. The views themselves keep
   * the listeners set in bind, and each of those still references target.
   */
  @Override public void unbind(T target) {
    target.mSurfaceView = null;
    target.mTvTitle = null;
    target.mIvTakePhoto = null;
    target.mIvSwitchCamera = null;
    target.mIvBack = null;
    target.mTvPhoneLogin = null;
    target.mTvTips = null;
    target.mProgress = null;
  }
}
