/*
 * Looks up each required view by id in the source and stores it in the matching field of the
 * friend list activity. The back button also gets a click listener that forwards to onViewClicked.
 * unbind clears every field that bind set, so the activity stops holding references to those
 * views.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.module.message.friend_list.adapter.SideBar;

public class FriendListActivity$$ViewBinder<T extends FriendListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field and method in that error; the same view object is then cast and reused for the
        // click listener below.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // ButterKnife's debouncing listener drops rapid repeated taps, so a double tap on back
        // does not call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = (View) finder.findRequiredView(source, R.id.contact_dialog, "field 'mContactDialog'");
        target.mContactDialog = (TextView) finder.castView(view, R.id.contact_dialog, "field 'mContactDialog'");
        view = (View) finder.findRequiredView(source, R.id.sidebar, "field 'mSidebar'");
        target.mSidebar = (SideBar) finder.castView(view, R.id.sidebar, "field 'mSidebar'");
        // The title bar stays a plain View with no cast because the activity only hands it to
        // ImmersionBar and never needs a more specific type.
        view = (View) finder.findRequiredView(source, R.id.fl_title, "field 'mTitleBar'");
        target.mTitleBar = view;
    }

    @Override
    public void unbind(T target) {
        // Each field is reset in the same set that bind assigned, so nothing bound is left behind
        // after unbind.
        target.mIvBack = null;
        target.mRecyclerview = null;
        target.mContactDialog = null;
        target.mSidebar = null;
        target.mTitleBar = null;
    }
}
