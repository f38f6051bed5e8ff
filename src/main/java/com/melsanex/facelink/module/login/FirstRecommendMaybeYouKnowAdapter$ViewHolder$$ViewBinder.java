/*
 * Connects a FirstRecommendMaybeYouKnowAdapter row holder to its layout, storing the avatar and
 * follow icon found by id into the holder in bind and nulling both in unbind.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FirstRecommendMaybeYouKnowAdapter$ViewHolder$$ViewBinder<T extends FirstRecommendMaybeYouKnowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout missing either id fails at bind time.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.iv_follow, "field 'mIvFollow'");
        target.mIvFollow = finder.castView(view, R.id.iv_follow, "field 'mIvFollow'");
    }

    @Override
    public void unbind(T target) {
        target.mIvAvatar = null;
        target.mIvFollow = null;
    }
}
