/*
 * Carries a count and a list of people: the body's unread_count and friend_list, whose items are
 * RecommendFriendBean, a class declared beside BodyBean rather than inside it.
 */
package com.melsanex.facelink.model.response;

import java.util.ArrayList;

public class HasNewFriendResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private ArrayList<RecommendFriendBean> friend_list;
        /**
         * unread_count is stored apart from friend_list, so nothing here ties it to the list's
         * size; a count of 0 beside a non-empty list is possible.
         */
        private int unread_count;

        public ArrayList<RecommendFriendBean> getFriend_list() {
            return friend_list;
        }

        public int getUnread_count() {
            return unread_count;
        }
    }

    /**
     * Each item has three long ids, a name, an icon, a source_pic string and an int source code,
     * all read through getters.
     */
    public static class RecommendFriendBean {

        private long recommend_record_id;
        private long friend_id;
        private long user_id;
        private String user_name;
        private String user_icon;
        private String source_pic;
        private int source;

        public long getRecommend_record_id() {
            return recommend_record_id;
        }

        public long getFriend_id() {
            return friend_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public int getSource() {
            return source;
        }
    }
}
