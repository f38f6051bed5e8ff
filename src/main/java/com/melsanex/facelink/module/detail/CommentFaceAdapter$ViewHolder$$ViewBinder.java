/*
 * Binds the required iv_face and iv_indicator views from the row to the holder's mIvFace and
 * mIvIndicator fields, failing if either id is absent from the layout; unbind clears both fields.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommentFaceAdapter$ViewHolder$$ViewBinder<T extends CommentFaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
  }

  @Override public void unbind(T target) {
    target.mIvFace = null;
    target.mIvIndicator = null;
  }
}
