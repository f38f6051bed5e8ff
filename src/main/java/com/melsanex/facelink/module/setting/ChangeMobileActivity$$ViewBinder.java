/*
 * Connects ChangeMobileActivity's view fields to the views in its layout and routes their clicks.
 * bind looks up each required view by resource id in the source, casts it to the type the target
 * field declares and stores it on the target. Seven of the views also get a debouncing click
 * listener that forwards to the target's single onViewClicked handler, which dispatches on the
 * view id. unbind nulls each field that bind assigned, so the target stops referencing those
 * views, but the listeners stay on the views.
 */
package com.melsanex.facelink.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class ChangeMobileActivity$$ViewBinder<T extends com.melsanex.facelink.module.setting.ChangeMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener captures the final target rather
    // than this variable, so reassigning it for the next view leaves earlier listeners unaffected.
    View view;
    // findRequiredView fails with the description string in its error if the id is not found. A
    // layout missing any of these ids therefore stops binding at that view instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // All seven listeners forward to the same target method. DebouncingOnClickListener ignores a
    // click that arrives before the main thread has re-enabled clicks after the previous one,
    // which drops quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_mobile_number, "field 'mTvMobileNumber'");
    target.mTvMobileNumber = finder.castView(view, R.id.tv_mobile_number, "field 'mTvMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_original_mobile_verification_code, "field 'mEtOriginalMobileVerificationCode'");
    target.mEtOriginalMobileVerificationCode = finder.castView(view, R.id.et_original_mobile_verification_code, "field 'mEtOriginalMobileVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_original_mobile_verification_code, "field 'mTvOriginalMobileVerificationCode' and method 'onViewClicked'");
    target.mTvOriginalMobileVerificationCode = finder.castView(view, R.id.tv_original_mobile_verification_code, "field 'mTvOriginalMobileVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView converts to whatever type the field declares, here Button for this id. Changing a
    // field's type in the activity changes what this cast demands, and a mismatch fails here with
    // the description text.
    view = finder.findRequiredView(source, R.id.btn_verify_mobile, "field 'mTvVerifyMobile' and method 'onViewClicked'");
    target.mTvVerifyMobile = finder.castView(view, R.id.btn_verify_mobile, "field 'mTvVerifyMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_mobile, "field 'mEtNewMobile'");
    target.mEtNewMobile = finder.castView(view, R.id.et_new_mobile, "field 'mEtNewMobile'");
    view = finder.findRequiredView(source, R.id.et_new_mobile_verification_code, "field 'mEtNewMobileVerificationCode'");
    target.mEtNewMobileVerificationCode = finder.castView(view, R.id.et_new_mobile_verification_code, "field 'mEtNewMobileVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_new_mobile_verification_code, "field 'mTvNewMobileVerificationCode' and method 'onViewClicked'");
    target.mTvNewMobileVerificationCode = finder.castView(view, R.id.tv_new_mobile_verification_code, "field 'mTvNewMobileVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_mobile, "field 'mTvChangeMobile' and method 'onViewClicked'");
    target.mTvChangeMobile = finder.castView(view, R.id.btn_change_mobile, "field 'mTvChangeMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two section containers are assigned without castView because their fields are plain
    // View. The activity toggles their visibility to move from checking the current number to
    // entering a new one.
    view = finder.findRequiredView(source, R.id.part_verify, "field 'mPartVerify'");
    target.mPartVerify = view;
    view = finder.findRequiredView(source, R.id.part_new_mobile, "field 'mPartNewMobile'");
    target.mPartNewMobile = view;
    view = finder.findRequiredView(source, R.id.view_original_mobile_verify, "field 'mIvOriginalMobileVerify' and method 'onViewClicked'");
    target.mIvOriginalMobileVerify = finder.castView(view, R.id.view_original_mobile_verify, "field 'mIvOriginalMobileVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_new_mobile_verify, "field 'mIvNewMobileVerify' and method 'onViewClicked'");
    target.mIvNewMobileVerify = finder.castView(view, R.id.view_new_mobile_verify, "field 'mIvNewMobileVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all fifteen fields that bind set; the click listeners added in bind are not removed.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvMobileNumber = null;
    target.mEtOriginalMobileVerificationCode = null;
    target.mTvOriginalMobileVerificationCode = null;
    target.mTvVerifyMobile = null;
    target.mEtNewMobile = null;
    target.mEtNewMobileVerificationCode = null;
    target.mTvNewMobileVerificationCode = null;
    target.mTvChangeMobile = null;
    target.mPartVerify = null;
    target.mPartNewMobile = null;
    target.mIvOriginalMobileVerify = null;
    target.mIvNewMobileVerify = null;
  }
}
