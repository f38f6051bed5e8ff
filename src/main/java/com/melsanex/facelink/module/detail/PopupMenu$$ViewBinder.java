/*
 * Fills PopupMenu's four image fields from the source's views and gives each view a click listener
 * that forwards to onViewClicked. The listeners are DebouncingOnClickListener instances, which
 * ignore further clicks until the main thread has posted a reset after the first one, so a fast
 * double tap produces one call. unbind only nulls the fields, and the click listeners stay on the
 * views.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class PopupMenu$$ViewBinder<T extends PopupMenu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_claim, "field 'mIvClaim' and method 'onViewClicked'");
    target.mIvClaim = finder.castView(view, R.id.iv_claim, "field 'mIvClaim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id iv_follow is stored in the field named mIvLike.
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = finder.castView(view, R.id.iv_follow, "field 'mIvLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvAdd = null;
    target.mIvClaim = null;
    target.mIvLike = null;
    target.mIvSearch = null;
  }
}
