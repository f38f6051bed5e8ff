/*
 * Fills a NoticeAdapter.ViewHolder's four views from its item layout. bind finds each required
 * view by id and casts it to the field type, while mBadgeUnread is stored uncast because its field
 * is a plain View. unbind nulls the same fields. The ViewHolder constructor reaches bind through
 * ButterKnife.bind, so the fields are set once the holder is built.
 */
package com.melsanex.facelink.module.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
        target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        view = finder.findRequiredView(source, R.id.badge_unread, "field 'mBadgeUnread'");
        target.mBadgeUnread = view;
    }

    @Override
    public void unbind(T target) {
        target.mTvContent = null;
        target.mTvTime = null;
        target.mIvPhoto = null;
        target.mBadgeUnread = null;
    }
}
