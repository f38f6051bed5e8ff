/*
 * Attaches the ad row's image view to ADViewHolder.mIvAD. bind looks up the view with id iv in the
 * source and fails when it is absent, and unbind clears the field again.
 */
package com.melsanex.facelink.module.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class HomeAdapter$ADViewHolder$$ViewBinder<T extends com.melsanex.facelink.module.home.HomeAdapter.ADViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIvAD'");
    target.mIvAD = finder.castView(view, R.id.iv, "field 'mIvAD'");
  }

  @Override public void unbind(T target) {
    target.mIvAD = null;
  }
}
