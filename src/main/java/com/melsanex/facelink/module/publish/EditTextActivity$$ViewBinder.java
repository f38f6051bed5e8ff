/*
 * Connects EditTextActivity's layout to its fields. bind looks up the back, clean and confirm
 * views and the edit field by id, and casts each into the matching field on the target. It also
 * routes clicks on the first three views to onViewClicked, and unbind nulls the same four fields.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class EditTextActivity$$ViewBinder<T extends EditTextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent from the layout, so a
   * renamed or removed view shows up at bind time rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap on back or confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onViewClicked'");
    target.mTvClean = finder.castView(view, R.id.tv_clean, "field 'mTvClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
  }

  /**
   * Clearing these fields stops the activity from holding on to the old view tree once the views
   * are no longer needed.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvClean = null;
    target.mTvConfirm = null;
    target.mEditText = null;
  }
}
