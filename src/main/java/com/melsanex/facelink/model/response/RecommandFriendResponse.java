/*
 * Holds a response with a result string and a list of recommendation entries. Each entry names a
 * recommended user and face, with picture URLs, a location text and two integer flags. Most fields
 * have only getters. is_fond, is_like and the local backShow flag also have setters, so a screen
 * can change those in place on an entry it already holds.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class RecommandFriendResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * The record, face and user ids are separate values; one entry carries all three.
         */
        private long recommend_record_id;
        private long face_id;
        private long user_id;
        private String user_name;
        private String pic_url;
        private String source_pic;
        private String around_site;
        private int is_fond;
        private int is_like;
        /**
         * Unlike the other fields, backShow does not use the underscore naming, and it is false
         * until setBackShow is called.
         */
        private boolean backShow;

        public long getRecommend_record_id() {
            return recommend_record_id;
        }

        public long getFace_id() {
            return face_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public String getAround_site() {
            return around_site;
        }

        public int getIs_fond() {
            return is_fond;
        }

        public void setIs_fond(int is_fond) {
            this.is_fond = is_fond;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public boolean isBackShow() {
            return backShow;
        }

        public void setBackShow(boolean backShow) {
            this.backShow = backShow;
        }
    }
}
