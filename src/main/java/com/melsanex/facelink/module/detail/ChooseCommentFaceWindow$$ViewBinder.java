/*
 * Finds the required view with id parent and stores it in the window's mLlParent, the container
 * that init fills with face images; unbind clears the field.
 */
package com.melsanex.facelink.module.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class ChooseCommentFaceWindow$$ViewBinder<T extends ChooseCommentFaceWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'mLlParent'");
    target.mLlParent = finder.castView(view, R.id.parent, "field 'mLlParent'");
  }

  @Override public void unbind(T target) {
    target.mLlParent = null;
  }
}
