/*
 * Fills a NewFriendAdapter.ViewHolder with the avatar, name, recommendation badge and frame views
 * of one suggestion item, failing with the field description if any id is missing. Unlike the
 * other three fields, mFrame is stored without a cast because it is declared as a plain View.
 */
package com.melsanex.facelink.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewFriendAdapter$ViewHolder$$ViewBinder<T extends NewFriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.iv_recommend, "field 'mIvRecommend'");
        target.mIvRecommend = finder.castView(view, R.id.iv_recommend, "field 'mIvRecommend'");
        view = finder.findRequiredView(source, R.id.frame, "field 'mFrame'");
        target.mFrame = view;
    }

    @Override
    public void unbind(T target) {
        // The same four fields that bind assigns are nulled here, so every bound view is released.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mIvRecommend = null;
        target.mFrame = null;
    }
}
