/*
 * Binds the login fragment's views from its layout to the fragment's fields, routes clicks on four
 * of them to the fragment's single click handler, and clears the fields again on unbind. bind must
 * run before the fragment uses any of these fields, and unbind resets the seven fields that bind
 * assigns.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.CleanEditText;

public class LoginVerifyFragment$$ViewBinder<T extends LoginVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks up each view by ID and fails with the given description if the layout
    // lacks it, so every view here is mandatory. castView then converts the view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores a click that follows another before the main thread's next
    // frame. A quick double tap on back, get-code, login or the captcha image therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'onViewClicked'");
    target.mTvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The captcha image has the ID view_verify but fills mIvVerify. All four click listeners call
    // the same method, which tells the views apart by ID.
    view = finder.findRequiredView(source, R.id.view_verify, "field 'mIvVerify' and method 'onViewClicked'");
    target.mIvVerify = finder.castView(view, R.id.view_verify, "field 'mIvVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the seven fields drops the fragment's references to the views assigned in bind.
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtVerificationCode = null;
    target.mTvGetVerificationCode = null;
    target.mTvLogin = null;
    target.mIvVerify = null;
    target.mProgressBar = null;
  }
}
