/*
 * Assigns BigPhotoActivity's mIvPhoto from the layout's iv_photo view on bind, failing if the view
 * is missing or not a PhotoView, and clears it on unbind.
 */
package com.melsanex.facelink.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
  }

  @Override public void unbind(T target) {
    target.mIvPhoto = null;
  }
}
