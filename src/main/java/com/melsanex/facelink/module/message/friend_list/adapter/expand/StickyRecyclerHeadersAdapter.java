package com.melsanex.facelink.module.message.friend_list.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Lets the list adapter create and bind header views by item position, apart from its item view
 * holders.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * 返回当前item的头部id
     */
    public long getHeaderId(int position);

    /**
     * 返回当前展示头部view的viewholder
     */
    public VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 绑定头部view的数据
     */
    public void onBindHeaderViewHolder(VH holder, int position);

    /**
     * Return the number of items in the data set held by the adapter.
     *
     * @return The number of items in the data set held by the adapter.
     */
    public int getItemCount();
}
