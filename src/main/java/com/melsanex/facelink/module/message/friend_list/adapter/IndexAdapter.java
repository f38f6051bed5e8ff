/*
 * Contract for adapters returning Indexable items by position.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

public interface IndexAdapter {
    Indexable getItem(int position);
}
