/*
 * Fills FriendViewHolder's name, avatar and selection-mark fields from a row view when the
 * holder's constructor calls ButterKnife.bind. All three ids are required, so a row layout missing
 * one fails during bind, and unbind nulls all three fields.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class BindFriendsListAdapter$FriendViewHolder$$ViewBinder<T extends BindFriendsListAdapter.FriendViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect'");
        target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'");
    }

    @Override public void unbind(T target) {
        target.mTvName = null;
        target.mIvAvatar = null;
        target.mIvSelect = null;
    }
}
