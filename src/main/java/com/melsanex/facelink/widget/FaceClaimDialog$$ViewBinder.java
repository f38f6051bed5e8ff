/*
 * ButterKnife binder for FaceClaimDialog. bind finds the avatar, face photo and tips views in the
 * dialog's content view, casts them into the dialog's fields, and gives the two image views
 * debouncing listeners that both call onViewClicked. unbind clears the three fields again.
 * findRequiredView fails when an id is absent from the layout, so the layout must define all
 * three.
 */
package com.melsanex.facelink.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FaceClaimDialog$$ViewBinder<T extends FaceClaimDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // DebouncingOnClickListener drops a second tap that arrives right after the first, so one tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo_face, "field 'mIvPhotoFace' and method 'onViewClicked'");
    target.mIvPhotoFace = finder.castView(view, R.id.iv_photo_face, "field 'mIvPhotoFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mIvPhotoFace = null;
    target.mTvTips = null;
  }
}
