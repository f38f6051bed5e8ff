/*
 * Finds each view of a recommended-friend row by its resource id and stores it in the matching
 * field of the holder, then clears those fields again on unbind. The holder's constructor calls
 * ButterKnife.bind, which reaches this binder, so the fields are filled before any adapter code
 * reads them. Because every lookup goes through findRequiredView, a row layout that lacks one of
 * these ids fails at bind time instead of leaving a field null.
 */
package com.melsanex.facelink.module.message;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

/**
 * The type parameter lets this binder fill the holder or any subclass of it, since it only writes
 * the holder's package-visible fields.
 */
public class RecommendFriendsAdapter$RecommendFriendHolder$$ViewBinder<T extends RecommendFriendsAdapter.RecommendFriendHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.iv_add_friend_front, "field 'mIvAddFriendFront'");
    target.mIvAddFriendFront = finder.castView(view, R.id.iv_add_friend_front, "field 'mIvAddFriendFront'");
    view = finder.findRequiredView(source, R.id.iv_like_front, "field 'mIvLikeFront'");
    target.mIvLikeFront = finder.castView(view, R.id.iv_like_front, "field 'mIvLikeFront'");
    view = finder.findRequiredView(source, R.id.iv_search_front, "field 'mIvSearchFront'");
    target.mIvSearchFront = finder.castView(view, R.id.iv_search_front, "field 'mIvSearchFront'");
    view = finder.findRequiredView(source, R.id.iv_thumb_front, "field 'mIvThumbFront'");
    target.mIvThumbFront = finder.castView(view, R.id.iv_thumb_front, "field 'mIvThumbFront'");
    // The front and back containers are plain View fields, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.ll_recommend_friend_front, "field 'mFrontView'");
    target.mFrontView = view;
    view = finder.findRequiredView(source, R.id.ll_recommend_friend_back, "field 'mBackView'");
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.iv_photo_back, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo_back, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.easyFlipView, "field 'mEasyFlipView'");
    target.mEasyFlipView = finder.castView(view, R.id.easyFlipView, "field 'mEasyFlipView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the holder stops referring to the views of the layout it
    // was bound to.
    target.mIvMore = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvLocation = null;
    target.mIvAddFriendFront = null;
    target.mIvLikeFront = null;
    target.mIvSearchFront = null;
    target.mIvThumbFront = null;
    target.mFrontView = null;
    target.mBackView = null;
    target.mIvPhoto = null;
    target.mEasyFlipView = null;
  }
}
