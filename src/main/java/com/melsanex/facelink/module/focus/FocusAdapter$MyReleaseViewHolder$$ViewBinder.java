/*
 * Fills the four view fields of FocusAdapter.MyReleaseViewHolder from the header row's layout and
 * clears them in unbind. The four views are the search button, the publish button, the hot-face
 * strip container and its horizontal scroll view.
 */
package com.melsanex.facelink.module.focus;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class FocusAdapter$MyReleaseViewHolder$$ViewBinder<T extends FocusAdapter.MyReleaseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type stops binding with an error naming the field, so the
   * header layout must keep all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_search, "field 'mFlSearch'");
    target.mFlSearch = finder.castView(view, R.id.fl_search, "field 'mFlSearch'");
    view = finder.findRequiredView(source, R.id.fl_publish, "field 'mFlPublish'");
    target.mFlPublish = finder.castView(view, R.id.fl_publish, "field 'mFlPublish'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = finder.castView(view, R.id.scrollview, "field 'mHorizontalScrollView'");
  }

  @Override public void unbind(T target) {
    target.mFlSearch = null;
    target.mFlPublish = null;
    target.mContainer = null;
    target.mHorizontalScrollView = null;
  }
}
