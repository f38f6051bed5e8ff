/*
 * Holds photos released by a user, each with an id, picture URL, lock and type integers, and the
 * owner's id, name and icon. It carries fewer fields than RecommendPhotoModel's entry, with no
 * preview, size, counters, similarity or faces. Only lock has a setter, so a screen can change a
 * photo's lock state in place after loading.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class UserReleasePhotoResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long photo_id;
        private String pic_url;
        private int lock;
        private int type;
        private long user_id;
        private String user_name;
        private String user_icon;

        public long getPhoto_id() {
            return photo_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getType() {
            return type;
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
    }
}
