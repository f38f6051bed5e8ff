/*
 * Connects the notice settings screen's views to NoticeSettingActivity. bind looks up each
 * required view in source by id, stores it in the matching activity field, and attaches click
 * listeners that forward to one of the activity's two click handlers. unbind clears the stored
 * fields again. Any of those fields must therefore be used only after bind and before unbind.
 */
package com.melsanex.facelink.module.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class NoticeSettingActivity$$ViewBinder<T extends NoticeSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from source,
   * so binding stops at the first missing view. The single view variable is reused for every
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The back button, the receive-notice switch and the notice-time row route to onViewClick,
    // while the four per-type switches route to onViewClicked. DebouncingOnClickListener drops
    // clicks that arrive in rapid succession, so a double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.switch_receive_notice, "field 'mSwitchReceiveNotice' and method 'onViewClick'");
    target.mSwitchReceiveNotice = finder.castView(view, R.id.switch_receive_notice, "field 'mSwitchReceiveNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_reply, "field 'mSwitchReply' and method 'onViewClicked'");
    target.mSwitchReply = finder.castView(view, R.id.switch_reply, "field 'mSwitchReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_follow_my_publish_face, "field 'mSwitchFollowMyPublish' and method 'onViewClicked'");
    target.mSwitchFollowMyPublish = finder.castView(view, R.id.switch_follow_my_publish_face, "field 'mSwitchFollowMyPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_follow_my_face, "field 'mSwitchFollowMyFace' and method 'onViewClicked'");
    target.mSwitchFollowMyFace = finder.castView(view, R.id.switch_follow_my_face, "field 'mSwitchFollowMyFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_browse_my_photo, "field 'mSwitchBrowseMyPhoto' and method 'onViewClicked'");
    target.mSwitchBrowseMyPhoto = finder.castView(view, R.id.switch_browse_my_photo, "field 'mSwitchBrowseMyPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    target.mTvNoticeTime = finder.castView(view, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    // The notice-time row only gets a listener and is stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_notice_time, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mFlTitle = null;
    target.mSwitchReceiveNotice = null;
    target.mSwitchReply = null;
    target.mSwitchFollowMyPublish = null;
    target.mSwitchFollowMyFace = null;
    target.mSwitchBrowseMyPhoto = null;
    target.mTvNoticeTime = null;
  }
}
