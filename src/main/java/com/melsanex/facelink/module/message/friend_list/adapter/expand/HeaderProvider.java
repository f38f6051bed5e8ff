/*
 * Declares how to get a header View for a RecyclerView item position, plus an invalidate call.
 */
package com.melsanex.facelink.module.message.friend_list.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {
    public void invalidate();

    public View getHeader(RecyclerView parent, int position);
}
