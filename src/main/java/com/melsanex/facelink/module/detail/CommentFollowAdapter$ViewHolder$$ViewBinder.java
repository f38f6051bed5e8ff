/*
 * Looks up the required iv_avatar view in a follower row and assigns it to the holder's mIvAvatar
 * field; unbind sets the field to null.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class CommentFollowAdapter$ViewHolder$$ViewBinder<T extends CommentFollowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
  }

  @Override public void unbind(T target) {
    target.mIvAvatar = null;
  }
}
