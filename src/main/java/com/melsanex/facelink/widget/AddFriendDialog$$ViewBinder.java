/*
 * Connects an AddFriendDialog's view fields to the views in its inflated layout and sends clicks
 * on four of them to its onViewClicked. bind looks up each id in source, casts the view to the
 * field's type and assigns it. unbind clears the same seven fields.
 */
package com.melsanex.facelink.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class AddFriendDialog$$ViewBinder<T extends AddFriendDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    // castView fails if the view found is not the field's declared type.
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome' and method 'onViewClicked'");
    target.mIvHome = finder.castView(view, R.id.iv_home, "field 'mIvHome'");
    // The debouncing listener drops repeated clicks that come in before the previous one has been
    // handled, so a double tap does not send a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    // The confirm, decline, home and avatar views share one handler, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deny, "field 'mTvDeny' and method 'onViewClicked'");
    target.mTvDeny = finder.castView(view, R.id.tv_deny, "field 'mTvDeny'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in the dialog's onDismiss. Afterwards the view fields are
   * null and must not be used; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mIvHome = null;
    target.mTvLocation = null;
    target.mTvTip = null;
    target.mTvConfirm = null;
    target.mTvDeny = null;
    target.mIvAvatar = null;
  }
}
