/*
 * Wires the interaction popup's views for ButterKnife. bind() finds each required view by id in
 * the source, assigns seven ImageView fields on the target, and gives nine views click listeners.
 * Every listener forwards to target.onViewClicked, so one method handles all buttons. unbind()
 * only clears the seven fields, and the listeners stay attached to the views.
 */
package com.melsanex.facelink.widget.face_interact;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class FaceInteractionWindow$$ViewBinder<T extends com.melsanex.facelink.widget.face_interact.FaceInteractionWindow> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; every block finishes with its view before the next lookup replaces
    // it.
    View view;
    // A missing id fails here with an error naming this field and method, so layout ids must match
    // the target's bindings.
    view = (View) finder.findRequiredView(source, R.id.iv_thumb, "field 'mIvThumb' and method 'onViewClicked'");
    // Casts to the field's type, and the description names the field if the cast fails.
    target.mIvThumb = finder.castView(view, R.id.iv_thumb, "field 'mIvThumb'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, which prevents double dismissals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_follow, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = finder.castView(view, R.id.iv_follow, "field 'mIvLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_claim, "field 'mIvClaim' and method 'onViewClicked'");
    target.mIvClaim = finder.castView(view, R.id.iv_claim, "field 'mIvClaim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome' and method 'onViewClicked'");
    target.mIvHome = finder.castView(view, R.id.iv_home, "field 'mIvHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
    target.mIvChat = finder.castView(view, R.id.iv_chat, "field 'mIvChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The frame and comment views get only a listener, because the target has no field for them.
    view = (View) finder.findRequiredView(source, R.id.frame, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners are not removed, so clicks after unbind still reach the target.
    target.mIvThumb = null;
    target.mIvLike = null;
    target.mIvAdd = null;
    target.mIvClaim = null;
    target.mIvSearch = null;
    target.mIvHome = null;
    target.mIvChat = null;
  }
}
