/*
 * Looks up the face image and the selection indicator in an item view and stores them in the view
 * holder's fields. unbind clears both fields again.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchFaceAdapter$ViewHolder$$ViewBinder<T extends SearchFaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from the item
        // layout.
        view = (View) finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
        target.mIvFace = (RoundedImageView) finder.castView(view, R.id.iv_face, "field 'mIvFace'");
        view = (View) finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
        target.mIvIndicator = (ImageView) finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.mIvFace = null;
        target.mIvIndicator = null;
    }
}
