/*
 * Binds the avatar, like icon and like count of a face row into the holder, and clears all three
 * in unbind. The like icon field mIvLike is filled from the iv_follow id, not from a like-named
 * id. Renaming that id means changing both this lookup and the holder's annotation.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class PhotoCommentAdapter$FaceViewHolder$$ViewBinder<T extends PhotoCommentAdapter.FaceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'mIvLike'");
    target.mIvLike = finder.castView(view, R.id.iv_follow, "field 'mIvLike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
  }

  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mIvLike = null;
    target.mTvLikeCount = null;
  }
}
