/*
 * Connects the three views of one follow-user list row to a FollowUserAdapter.ViewHolder. bind
 * finds each required view by id in the row and casts it to the field's type. unbind clears the
 * same fields so the holder no longer points at the views.
 */
package com.melsanex.facelink.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class FollowUserAdapter$ViewHolder$$ViewBinder<T extends FollowUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the row
    // layout, so all three ids must exist in item_follow_user.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
  }

  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvAdd = null;
  }
}
