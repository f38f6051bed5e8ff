/*
 * Binds the container view from the activity's layout to its mContainer field and clears that
 * field again on unbind.
 */
package com.melsanex.facelink.module.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class NewLoginActivity$$ViewBinder<T extends com.melsanex.facelink.module.login.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
