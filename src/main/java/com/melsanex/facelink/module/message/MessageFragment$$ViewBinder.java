/*
 * Wires MessageFragment to its layout: the toolbar, the message list and the empty-state container
 * are looked up by id and cast into fields. The friends-list icon gets a click listener that
 * forwards to onViewClicked, and unbind clears the three fields.
 */
package com.melsanex.facelink.module.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class MessageFragment$$ViewBinder<T extends com.melsanex.facelink.module.message.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Injected to: field 'mToolbar'
    View viewToolbar = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(viewToolbar, R.id.toolbar, "field 'mToolbar'");
    // Injected to: field 'mRecyclerview'
    View viewRecycler = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) finder.castView(viewRecycler, R.id.recyclerview, "field 'mRecyclerview'");
    // Injected to: field 'mLlEmpty'
    View viewEmpty = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(viewEmpty, R.id.ll_empty, "field 'mLlEmpty'");
    // Injected to: method 'onViewClicked'
    View viewFriendsList;
    viewFriendsList = (View) finder.findRequiredView(source, R.id.iv_friends_list, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive right after one it has just
    // handled, so a quick double tap on the icon reaches onViewClicked once. The view passed on is
    // the icon itself, which onViewClicked switches on by id.
    viewFriendsList.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerview = null;
    target.mLlEmpty = null;
  }
}
