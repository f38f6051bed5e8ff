/*
 * Fills the eight fields of a grid-cell holder from the item layout and clears them on unbind. It
 * is reached through ButterKnife.bind in the holder's constructor, so it runs once for each
 * inflated cell and not on every rebind. Each lookup is required, so an item layout missing any of
 * these ids fails as soon as a cell is created.
 */
package com.melsanex.facelink.module.focus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyFaceMessageAdapter$ViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.focus.MyFaceMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");

        view = finder.findRequiredView(source, R.id.tv_friends_count, "field 'mTvFriendsCount'");
        target.mTvFriendsCount = finder.castView(view, R.id.tv_friends_count, "field 'mTvFriendsCount'");

        view = finder.findRequiredView(source, R.id.tv_new_friends_count, "field 'mTvNewFriendsCount'");
        target.mTvNewFriendsCount = finder.castView(view, R.id.tv_new_friends_count, "field 'mTvNewFriendsCount'");

        view = finder.findRequiredView(source, R.id.tv_thumb_count, "field 'mTvThumbCount'");
        target.mTvThumbCount = finder.castView(view, R.id.tv_thumb_count, "field 'mTvThumbCount'");

        // Field names and ids do not pair by name here. tv_new_thumb_count fills mTvNewLikeCount,
        // tv_like_count fills mTvLikeCount, and tv_new_like_count fills mTvNewFollowCount. The
        // adapter writes through the field names, so the id decides where each value appears.
        view = finder.findRequiredView(source, R.id.tv_new_thumb_count, "field 'mTvNewLikeCount'");
        target.mTvNewLikeCount = finder.castView(view, R.id.tv_new_thumb_count, "field 'mTvNewLikeCount'");

        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
        target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");

        view = finder.findRequiredView(source, R.id.tv_new_like_count, "field 'mTvNewFollowCount'");
        target.mTvNewFollowCount = finder.castView(view, R.id.tv_new_like_count, "field 'mTvNewFollowCount'");

        view = finder.findRequiredView(source, R.id.tv_invite_friend, "field 'mTvInviteFriend'");
        target.mTvInviteFriend = finder.castView(view, R.id.tv_invite_friend, "field 'mTvInviteFriend'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same eight fields that bind set, dropping the holder's references to its
        // views.
        target.mIvAvatar = null;
        target.mTvFriendsCount = null;
        target.mTvNewFriendsCount = null;
        target.mTvThumbCount = null;
        target.mTvNewLikeCount = null;
        target.mTvLikeCount = null;
        target.mTvNewFollowCount = null;
        target.mTvInviteFriend = null;
    }
}
