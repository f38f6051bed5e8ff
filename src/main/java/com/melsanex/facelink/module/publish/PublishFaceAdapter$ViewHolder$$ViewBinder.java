/*
 * Fills PublishFaceAdapter.ViewHolder's face, name and indicator fields from a row's views by id
 * when the holder binds itself. unbind nulls the same three fields, so the holder no longer keeps
 * the views.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PublishFaceAdapter$ViewHolder$$ViewBinder<T extends PublishFaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking one of these ids fails when the holder is
    // created.
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
  }

  @Override public void unbind(T target) {
    target.mIvFace = null;
    target.mTvName = null;
    target.mIvIndicator = null;
  }
}
