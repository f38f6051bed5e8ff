/*
 * Wires a FirstRecommendMaybeYouAdapter row holder to its layout: bind looks up the avatar image,
 * claim label and claim frame by id and stores them in the holder's fields, and unbind clears the
 * same three fields.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FirstRecommendMaybeYouAdapter$ViewHolder$$ViewBinder<T extends FirstRecommendMaybeYouAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is absent, so the row
        // layout must contain all three views.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_claim, "field 'mTvClaim'");
        target.mTvClaim = finder.castView(view, R.id.tv_claim, "field 'mTvClaim'");
        view = finder.findRequiredView(source, R.id.fl_claim, "field 'mFlClaim'");
        target.mFlClaim = finder.castView(view, R.id.fl_claim, "field 'mFlClaim'");
    }

    @Override
    public void unbind(T target) {
        target.mIvAvatar = null;
        target.mTvClaim = null;
        target.mFlClaim = null;
    }
}
