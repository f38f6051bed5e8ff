/*
 * Connects the follower row's count label and its nested list to the holder's fields by view ID,
 * and clears both in unbind. The holder's constructor relies on the list being set here before it
 * attaches an adapter to it.
 */
package com.melsanex.facelink.module.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melsanex.facelink.R;

public class NewPhotoCommentAdapter$FollowListViewHolder$$ViewBinder<T extends NewPhotoCommentAdapter.FollowListViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'mTvFollowCount'");
    target.mTvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'mTvFollowCount'");
    view = finder.findRequiredView(source, R.id.rv_followList, "field 'mRvFollowList'");
    target.mRvFollowList = finder.castView(view, R.id.rv_followList, "field 'mRvFollowList'");
  }

  @Override public void unbind(T target) {
    target.mTvFollowCount = null;
    target.mRvFollowList = null;
  }
}
