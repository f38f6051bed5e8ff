/*
 * Declares queries for a RecyclerView's layout orientation and whether its layout runs reversed.
 */
package com.melsanex.facelink.module.message.friend_list.adapter.expand;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
    public int getOrientation(RecyclerView recyclerView);

    public boolean isReverseLayout(RecyclerView recyclerView);
}
