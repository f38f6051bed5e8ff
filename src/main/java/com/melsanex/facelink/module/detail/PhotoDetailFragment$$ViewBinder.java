/*
 * Connects a PhotoDetailFragment to its inflated layout: bind looks up each view by id, casts it
 * into the matching fragment field, and routes every clickable view to the fragment's single
 * onViewClicked handler. unbind then clears those fields. bind must run on the inflated layout
 * before the fragment touches any of the views, and unbind must run only after the fragment stops
 * using them.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.FaceImageView;
import com.melsanex.facelink.widget.VerticalScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type bound T lets one binder serve the fragment and any subclass of it, since every
 * assignment goes through target.
 */
public class PhotoDetailFragment$$ViewBinder<T extends PhotoDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so a
    // layout missing any of these ids is caught here at bind time. The description string only
    // labels that failure.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = (RoundedImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // The debouncing listener collapses a rapid double tap into one call, so onViewClicked is not
    // run twice for the same gesture. All eight listeners in bind forward to that one method,
    // which tells the views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast. The cast fails with the description
    // string if the layout uses a different widget type for that id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = (FaceImageView) finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'mIvFav' and method 'onViewClicked'");
    target.mIvFav = (ImageView) finder.castView(view, R.id.iv_fav, "field 'mIvFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_content, "field 'mScrollView'");
    target.mScrollView = (VerticalScrollView) finder.castView(view, R.id.sv_content, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.ll_description, "field 'mLlDescription'");
    target.mLlDescription = (LinearLayout) finder.castView(view, R.id.ll_description, "field 'mLlDescription'");
    view = finder.findRequiredView(source, R.id.ll_mask, "field 'mLlMask' and method 'onViewClicked'");
    target.mLlMask = (LinearLayout) finder.castView(view, R.id.ll_mask, "field 'mLlMask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment_face, "field 'mIvCommentFace' and method 'onViewClicked'");
    target.mIvCommentFace = (ImageView) finder.castView(view, R.id.iv_comment_face, "field 'mIvCommentFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_error, "field 'mFlError'");
    target.mFlError = (FrameLayout) finder.castView(view, R.id.fl_error, "field 'mFlError'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'mTvErrorMessage'");
    target.mTvErrorMessage = (TextView) finder.castView(view, R.id.tv_error_message, "field 'mTvErrorMessage'");
    view = finder.findRequiredView(source, R.id.iv_to_bottom, "field 'mIvToBottom' and method 'onViewClicked'");
    target.mIvToBottom = (ImageView) finder.castView(view, R.id.iv_to_bottom, "field 'mIvToBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_frame, "field 'mRlFrame'");
    target.mRlFrame = (RelativeLayout) finder.castView(view, R.id.rl_frame, "field 'mRlFrame'");
    // ll_comment gets a click listener but no field, because the fragment declares no member for
    // it.
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seventeen view fields are cleared. The click listeners set in bind stay on the
    // views and still hold the target.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvMore = null;
    target.mIvBack = null;
    target.mIvPhoto = null;
    target.mTvLocation = null;
    target.mIvFav = null;
    target.mScrollView = null;
    target.mTvDescription = null;
    target.mLlDescription = null;
    target.mLlMask = null;
    target.mIvCommentFace = null;
    target.mFlError = null;
    target.mTvErrorMessage = null;
    target.mIvToBottom = null;
    target.mRlFrame = null;
  }
}
