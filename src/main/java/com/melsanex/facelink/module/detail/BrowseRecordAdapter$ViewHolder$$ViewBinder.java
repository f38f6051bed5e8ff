/*
 * Looks up the required iv_avatar view in the row and assigns it to the holder's mIvAvatar field;
 * unbind sets that field back to null so the holder no longer holds the view.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class BrowseRecordAdapter$ViewHolder$$ViewBinder<T extends BrowseRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
  }

  @Override public void unbind(T target) {
    target.mIvAvatar = null;
  }
}
