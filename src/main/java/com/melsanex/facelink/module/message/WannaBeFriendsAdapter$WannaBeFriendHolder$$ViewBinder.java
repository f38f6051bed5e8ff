/*
 * Fills the six view fields of a WannaBeFriendsAdapter row holder from the row's inflated view,
 * and clears them afterwards. The holder's constructor triggers bind through ButterKnife.bind.
 * Every row layout must therefore contain all six ids, or the required lookup fails with the named
 * field. unbind sets each of those fields back to null.
 */
package com.melsanex.facelink.module.message;

import android.view.View;

import com.melsanex.facelink.R;

public class WannaBeFriendsAdapter$WannaBeFriendHolder$$ViewBinder<T extends com.melsanex.facelink.module.message.WannaBeFriendsAdapter.WannaBeFriendHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.iv_accept, "field 'mIvAccept'");
    target.mIvAccept = finder.castView(view, R.id.iv_accept, "field 'mIvAccept'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome'");
    target.mIvHome = finder.castView(view, R.id.iv_home, "field 'mIvHome'");
  }

  /**
   * Only the field references are dropped; the views and any listeners set on them are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.mIvMore = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvLocation = null;
    target.mIvAccept = null;
    target.mIvHome = null;
  }
}
