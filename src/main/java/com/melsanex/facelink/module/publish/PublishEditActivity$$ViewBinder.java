/*
 * Connects the views of the publish-edit screen to the activity's fields and sends clicks on four
 * of them to one handler. bind looks up each required view by id, casts it to the field's type and
 * assigns it. The description, back, location and range views also get a debouncing listener that
 * calls onViewClicked. unbind sets the same seven fields back to null, so the activity stops
 * holding the views.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.PublishFaceLayout;

public class PublishEditActivity$$ViewBinder<T extends com.melsanex.facelink.module.publish.PublishEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.<ImageView>castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.face_container, "field 'mFaceContainer'");
    target.mFaceContainer = finder.<PublishFaceLayout>castView(view, R.id.face_container, "field 'mFaceContainer'");
    // The message names both the field and the method because this view is both stored and given
    // the click handler below.
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription' and method 'onViewClicked'");
    target.mTvDescription = finder.<TextView>castView(view, R.id.tv_description, "field 'mTvDescription'");
    // A DebouncingOnClickListener ignores extra clicks that come in right after one it has
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = finder.<TextView>castView(view, R.id.tv_location, "field 'mTvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send view gets no click listener here; the activity handles its press and release with
    // its own touch listener.
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend'");
    target.mIvSend = finder.<ImageView>castView(view, R.id.iv_send, "field 'mIvSend'");
    view = finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange' and method 'onViewClicked'");
    target.mTvRange = finder.<TextView>castView(view, R.id.tv_range, "field 'mTvRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so the binder keeps no view reference after
    // unbinding.
    target.mIvPhoto = null;
    target.mFaceContainer = null;
    target.mTvDescription = null;
    target.mIvBack = null;
    target.mTvLocation = null;
    target.mIvSend = null;
    target.mTvRange = null;
  }
}
