/*
 * Binds the nested RecyclerView and the add-friend LinearLayout of the header row into a
 * NewFriendViewHolder. Both ids must exist in the inflated layout because findRequiredView is
 * used.
 */
package com.melsanex.facelink.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class MessageListAdapter$NewFriendViewHolder$$ViewBinder<T extends MessageListAdapter.NewFriendViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ll_add_friend, "field 'mLlAddFriend'");
        target.mLlAddFriend = finder.<LinearLayout>castView(view, R.id.ll_add_friend, "field 'mLlAddFriend'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the holder's references to the header views.
        target.mRecyclerView = null;
        target.mLlAddFriend = null;
    }
}
