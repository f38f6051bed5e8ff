/*
 * Connects the eight icon ImageViews of PopupMenuNew's layout to its fields and sends every icon's
 * click to the one onViewClicked handler. ButterKnife.bind on the popup calls bind with the
 * inflated content view as source, and unbind clears the fields afterwards. Each icon goes through
 * the same three steps: look up the required view by id, cast it into the matching field, then
 * attach a click listener.
 */
package com.melsanex.facelink.widget.face_interact;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class PopupMenuNew$$ViewBinder<T extends PopupMenuNew> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source. findRequiredView fails with an exception carrying the
   * description text if an id is missing from the layout, and castView does the same if the view
   * is not an ImageView. A layout change that drops or retypes any of these icons therefore breaks
   * binding here rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_follow, "field 'mIvDing' and method 'onViewClicked'");
    target.mIvDing = (ImageView) finder.castView(view, R.id.iv_follow, "field 'mIvDing'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every icon passes the clicked view
    // itself, so onViewClicked tells the icons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_claim, "field 'mIvClaim' and method 'onViewClicked'");
    target.mIvClaim = (ImageView) finder.castView(view, R.id.iv_claim, "field 'mIvClaim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome' and method 'onViewClicked'");
    target.mIvHome = (ImageView) finder.castView(view, R.id.iv_home, "field 'mIvHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_anonymity, "field 'mIvAnonymity' and method 'onViewClicked'");
    target.mIvAnonymity = (ImageView) finder.castView(view, R.id.iv_anonymity, "field 'mIvAnonymity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClicked'");
    target.mIvComment = (ImageView) finder.castView(view, R.id.iv_comment, "field 'mIvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
    target.mIvChat = (ImageView) finder.castView(view, R.id.iv_chat, "field 'mIvChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.mIvDing = null;
    target.mIvAdd = null;
    target.mIvClaim = null;
    target.mIvSearch = null;
    target.mIvHome = null;
    target.mIvAnonymity = null;
    target.mIvComment = null;
    target.mIvChat = null;
  }
}
