/*
 * Connects the face image, name text and indicator image of a SearchFaceAdapter row to its
 * ViewHolder. The face view is cast to the holder's declared RoundedImageView. unbind nulls all
 * three fields.
 */
package com.melsanex.facelink.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchFaceAdapter$ViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.common.SearchFaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in item_release_result_face makes binding fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mIvFace = null;
    target.mTvName = null;
    target.mIvIndicator = null;
  }
}
