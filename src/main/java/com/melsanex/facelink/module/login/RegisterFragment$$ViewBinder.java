/*
 * Connects the register fragment's layout to its fields and its click handler. bind looks up ten
 * views by id, stores each cast view in the matching target field, and gives six of them a
 * debounced click listener that forwards to the fragment's single onViewClicked method. unbind
 * clears the same ten fields, so bind must run before the fragment uses those fields and unbind
 * only after it stops.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.CleanEditText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Typed to the fragment or a subclass so the assignments below can reach its package-private
 * fields directly.
 */
public class RegisterFragment$$ViewBinder<T extends com.melsanex.facelink.module.login.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description instead of
   * returning null when the id is absent, so every field is non-null once bind returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener goes on the view just found; the find, cast and
    // listener steps for one id must stay together in this order.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then passes the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The text fields, the checkbox and the container get no listener; the fragment only reads or
    // changes them.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'onViewClicked'");
    target.mTvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'mCbProtocol'");
    target.mCbProtocol = finder.castView(view, R.id.cb_protocol, "field 'mCbProtocol'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
    target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'mLlVerify'");
    target.mLlVerify = finder.castView(view, R.id.ll_verify, "field 'mLlVerify'");
    // The view_verify id feeds the mIvVerify field, and a tap on it reloads the captcha image in
    // the fragment.
    view = finder.findRequiredView(source, R.id.view_verify, "field 'mIvVerify' and method 'onViewClicked'");
    target.mIvVerify = finder.castView(view, R.id.view_verify, "field 'mIvVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the click listeners remain on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mIvAvatar = null;
    target.mEtPhone = null;
    target.mEtVerificationCode = null;
    target.mTvGetVerificationCode = null;
    target.mTvRegister = null;
    target.mCbProtocol = null;
    target.mTvProtocol = null;
    target.mLlVerify = null;
    target.mIvVerify = null;
  }
}
