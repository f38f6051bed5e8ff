/*
 * Wires the four views of a message row into a MessageViewHolder and releases them again. bind
 * looks up each id in source through the finder, which fails with the quoted field description if
 * the view is absent, then casts it to the field's type; unbind clears the same four fields so the
 * holder no longer references its views.
 */
package com.melsanex.facelink.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MessageListAdapter$MessageViewHolder$$ViewBinder<T extends MessageListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookup and cast run in pairs, so the shared local view only ever holds the view for the
        // field assigned next.
        view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
        target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.iv_new_message_mark, "field 'mIvNewMessageMark'");
        target.mIvNewMessageMark = finder.castView(view, R.id.iv_new_message_mark, "field 'mIvNewMessageMark'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBackground = null;
        target.mIvAvatar = null;
        target.mIvNewMessageMark = null;
        target.mTvName = null;
    }
}
