/*
 * Holds a list of photo entries, each with ids, picture and preview URLs, pixel size, counters,
 * the owning user, a similarity text and a list of face boxes. SearchResponse reuses BodyBean for
 * its photo list, so search results share this shape. Apart from setLock, every field has only a
 * getter.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class RecommendPhotoModel {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long photo_id;
        private String pic_url;
        private String preview_url;
        /**
         * Width and height are plain ints; nothing here checks them against the image at pic_url.
         */
        private int pic_width;
        private int pic_height;
        private int lock;
        private int view_count;
        private int type;
        private long user_id;
        private String user_name;
        private String user_icon;
        /**
         * Kept as text, not a number, so any numeric use needs parsing by the caller.
         */
        private String similarity;
        /**
         * Has no initializer, so it stays null unless filled from outside this class.
         */
        private List<FaceListBean> face_list;

        public long getPhoto_id() {
            return photo_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public int getPic_width() {
            return pic_width;
        }

        public int getPic_height() {
            return pic_height;
        }

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getView_count() {
            return view_count;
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

        public String getSimilarity() {
            return similarity;
        }

        public List<FaceListBean> getFace_list() {
            return face_list;
        }

        /**
         * Each face is a box given by an upper-left and a lower-right corner, plus an is_follow
         * flag. Nothing here checks that the corners are ordered or says which image's pixel space
         * they use.
         */
        public static class FaceListBean {

            private long face_id;
            private int up_left_x;
            private int up_left_y;
            private int down_right_x;
            private int down_right_y;
            private int is_follow;

            public long getFace_id() {
                return face_id;
            }

            public int getUp_left_x() {
                return up_left_x;
            }

            public int getUp_left_y() {
                return up_left_y;
            }

            public int getDown_right_x() {
                return down_right_x;
            }

            public int getDown_right_y() {
                return down_right_y;
            }

            public int getIs_follow() {
                return is_follow;
            }
        }
    }
}
