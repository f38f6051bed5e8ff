/*
 * Binds the three views of a friend row (avatar, name and check icon) to the holder's fields by
 * id, and clears them again on unbind.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReleaseRangeAdapter$FriendViewHolder$$ViewBinder<T extends ReleaseRangeAdapter.FriendViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description if the id is absent from the row
   * layout, and castView casts the view to the field's declared type. A bind that returns
   * therefore leaves all three fields set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_check_state, "field 'mIvCheckState'");
    target.mIvCheckState = finder.castView(view, R.id.iv_check_state, "field 'mIvCheckState'");
  }

  /**
   * Nulls every field set in bind, so the holder keeps no references to the row's views after it
   * is unbound.
   */
  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvCheckState = null;
  }
}
