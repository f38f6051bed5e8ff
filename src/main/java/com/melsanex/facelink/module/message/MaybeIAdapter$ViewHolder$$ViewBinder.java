/*
 * Connects each card row's views to the holder fields of MaybeIAdapter.ViewHolder. bind looks up
 * the avatar, the two action labels, the back-side photo and the flip container by id and casts
 * each one to its widget type. unbind drops all five references so the holder no longer points at
 * the view tree. bind must run before the adapter touches any of these fields.
 */
package com.melsanex.facelink.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public class MaybeIAdapter$ViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.message.MaybeIAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Injected to: field 'mIvAvatar'
    View viewAvatar = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    // findRequiredView fails with an error naming the field if the id is not in the row layout,
    // and castView fails if the view found has a different type, so the layout and the field types
    // must stay in step.
    target.mIvAvatar = (RoundedImageView) finder.castView(viewAvatar, R.id.iv_avatar, "field 'mIvAvatar'");
    // Injected to: field 'mTvClaim'
    View viewClaim = (View) finder.findRequiredView(source, R.id.tv_claim, "field 'mTvClaim'");
    target.mTvClaim = (TextView) finder.castView(viewClaim, R.id.tv_claim, "field 'mTvClaim'");
    // Injected to: field 'mTvNotMe'
    View viewNotMe = (View) finder.findRequiredView(source, R.id.tv_not_me, "field 'mTvNotMe'");
    target.mTvNotMe = (TextView) finder.castView(viewNotMe, R.id.tv_not_me, "field 'mTvNotMe'");
    // Injected to: field 'mIvPhoto'
    View viewPhoto = (View) finder.findRequiredView(source, R.id.iv_photo_back, "field 'mIvPhoto'");
    target.mIvPhoto = (ImageView) finder.castView(viewPhoto, R.id.iv_photo_back, "field 'mIvPhoto'");
    // Injected to: field 'mEasyFlipView'
    View viewFlip = (View) finder.findRequiredView(source, R.id.easyFlipView, "field 'mEasyFlipView'");
    target.mEasyFlipView = (EasyFlipView) finder.castView(viewFlip, R.id.easyFlipView, "field 'mEasyFlipView'");
  }

  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvClaim = null;
    target.mTvNotMe = null;
    target.mIvPhoto = null;
    target.mEasyFlipView = null;
  }
}
