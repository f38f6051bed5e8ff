/*
 * Connects SearchFaceActivity's photo image, face overlay container and back image. The back view
 * also gets a debouncing click listener that calls onViewClicked. unbind nulls all three fields.
 */
package com.melsanex.facelink.module.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.SearchFaceLayout;

public class SearchFaceActivity$$ViewBinder<T extends com.melsanex.facelink.module.common.SearchFaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.face_container, "field 'mFaceContainer'");
    target.mFaceContainer = finder.castView(view, R.id.face_container, "field 'mFaceContainer'");
    // The back lookup's description names both the field and the click method, so a missing id
    // reports both bindings.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvPhoto = null;
    target.mFaceContainer = null;
    target.mIvBack = null;
  }
}
