/*
 * Orders friend list entries by their sort letter, with "@" always first, "#" always last and
 * every other pair compared as strings; both entries must have a non-null sort letter.
 */
package com.melsanex.facelink.utils;

import com.melsanex.facelink.model.response.FriendListResponse;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FriendListResponse.BodyBean> {

    @Override
    public int compare(FriendListResponse.BodyBean o1, FriendListResponse.BodyBean o2) {
        //@排在第一，#排在末尾
        if (o1.getSortLetter().equals(o2.getSortLetter())) {
            return 0;
        }
        // Either side being special decides the order. For example, "@" against "A" returns -1,
        // "#" against "Z" returns 1, and "B" against "A" falls through to compareTo.
        if (o1.getSortLetter().equals("@")
                 ||o2.getSortLetter().equals("#")){
            return -1;
        }else if (o1.getSortLetter().equals("#")
                ||o2.getSortLetter().equals("@")){
            return 1;
        }else {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
