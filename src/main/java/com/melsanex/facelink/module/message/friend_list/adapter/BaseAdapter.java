/*
 * Stores items in an internal list and leaves view creation and binding to subclasses.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of type T.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    public void addAll(Collection<? extends T> collection) {
        // A null collection is ignored. New items are appended without checking for duplicates,
        // and the whole list is refreshed.
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
