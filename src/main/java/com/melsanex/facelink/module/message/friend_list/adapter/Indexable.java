/*
 * Contract for items that supply an index string.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

public interface Indexable {
    String getIndex();
}
