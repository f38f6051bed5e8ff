/*
 * Looks up the twelve views of a recommended-friend card by id and stores each in the matching
 * holder field. The card has a front view with an avatar, name, location and four action icons, a
 * back view with a photo, and the EasyFlipView that holds both. Every lookup is required, so a
 * card layout missing any of these ids fails when a holder is created. unbind nulls all twelve
 * fields.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public class FirstRecommendFriendsAdapter$RecommendFriendHolder$$ViewBinder<T extends FirstRecommendFriendsAdapter.RecommendFriendHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup-then-cast pair names the field in its message, so a missing or wrongly typed
    // view reports which holder field it was meant for.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (RoundedImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.iv_add_friend_front, "field 'mIvAddFriendFront'");
    target.mIvAddFriendFront = (ImageView) finder.castView(view, R.id.iv_add_friend_front, "field 'mIvAddFriendFront'");
    view = finder.findRequiredView(source, R.id.iv_like_front, "field 'mIvLikeFront'");
    target.mIvLikeFront = (ImageView) finder.castView(view, R.id.iv_like_front, "field 'mIvLikeFront'");
    view = finder.findRequiredView(source, R.id.iv_search_front, "field 'mIvSearchFront'");
    target.mIvSearchFront = (ImageView) finder.castView(view, R.id.iv_search_front, "field 'mIvSearchFront'");
    view = finder.findRequiredView(source, R.id.iv_thumb_front, "field 'mIvThumbFront'");
    target.mIvThumbFront = (ImageView) finder.castView(view, R.id.iv_thumb_front, "field 'mIvThumbFront'");
    // The front and back containers are stored as plain View with no cast, so their layout can use
    // any view type.
    view = finder.findRequiredView(source, R.id.ll_recommend_friend_front, "field 'mFrontView'");
    target.mFrontView = view;
    view = finder.findRequiredView(source, R.id.ll_recommend_friend_back, "field 'mBackView'");
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.iv_photo_back, "field 'mIvPhoto'");
    target.mIvPhoto = (ImageView) finder.castView(view, R.id.iv_photo_back, "field 'mIvPhoto'");
    // The flip container is cast to EasyFlipView, so the layout must use that type for this id or
    // binding fails.
    view = finder.findRequiredView(source, R.id.easyFlipView, "field 'mEasyFlipView'");
    target.mEasyFlipView = (EasyFlipView) finder.castView(view, R.id.easyFlipView, "field 'mEasyFlipView'");
  }

  /**
   * Clears the same twelve fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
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
