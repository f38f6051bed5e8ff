/*
 * Binds the three radio buttons of the range header row, and the radio group that holds them, to
 * the holder's fields by id. unbind nulls all four.
 */
package com.melsanex.facelink.module.publish;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class ReleaseRangeAdapter$RangeViewHolder$$ViewBinder<T extends ReleaseRangeAdapter.RangeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in the inflated header. findRequiredView throws, naming the
   * field, when an id is missing. So after a successful bind mRg, the group the adapter hangs its
   * checked-change listener on, is always set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_public, "field 'mRbPublic'");
    target.mRbPublic = finder.castView(view, R.id.rb_public, "field 'mRbPublic'");
    view = finder.findRequiredView(source, R.id.rb_friend, "field 'mRbFriend'");
    target.mRbFriend = finder.castView(view, R.id.rb_friend, "field 'mRbFriend'");
    view = finder.findRequiredView(source, R.id.rb_exchange, "field 'mRbExchange'");
    target.mRbExchange = finder.castView(view, R.id.rb_exchange, "field 'mRbExchange'");
    view = finder.findRequiredView(source, R.id.rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.rg, "field 'mRg'");
  }

  @Override
  public void unbind(T target) {
    target.mRbPublic = null;
    target.mRbFriend = null;
    target.mRbExchange = null;
    target.mRg = null;
  }
}
