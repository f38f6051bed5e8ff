/*
 * Lists people, each tied to a face by face_id and carrying a user id, name, icon, a picture URL
 * and an int is_follow code.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class FocusRecommendFriendResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long face_id;
        private long user_id;
        private String user_name;
        private String user_icon;
        private String pic_url;
        private int is_follow;

        public long getFace_id() {
            return face_id;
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

        public String getPic_url() {
            return pic_url;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * is_follow is the one field with a setter, so it can be changed on an existing item
         * without refetching the list.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
