/*
 * Binds the rounded image view of a hot-face row into the holder's mImageview field, failing at
 * bind time if the view is missing or of another type, and clears the field on unbind.
 */
package com.melsanex.facelink.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HotFaceAdapter$ViewHolder$$ViewBinder<T extends HotFaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'mImageview'");
    target.mImageview = (RoundedImageView) finder.castView(view, R.id.imageview, "field 'mImageview'");
  }

  @Override
  public void unbind(T target) {
    target.mImageview = null;
  }
}
