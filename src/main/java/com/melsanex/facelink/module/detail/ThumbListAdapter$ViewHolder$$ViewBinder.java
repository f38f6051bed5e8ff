/*
 * Fills a like-list row holder's avatar and name fields from the row view and nulls them on
 * unbind. findRequiredView throws if the row layout lacks either id, and castView throws if a
 * view's type does not match its field.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ThumbListAdapter$ViewHolder$$ViewBinder<T extends ThumbListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
  }
}
