package com.melsanex.facelink.model.response;

import java.util.List;

public class RecommendPhotoModel {

    private String result;
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private long photo_id;
        private String pic_url;
        private String preview_url;
        private int pic_width;
        private int pic_height;
        private int lock;
        private int view_count;
        private int type;
        private long user_id;
        private String user_name;
        private String user_icon;
        private String similarity;
        private List<FaceListBean> face_list;

        public long getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(long photo_id) {
            this.photo_id = photo_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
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

        public void setType(int type) {
            this.type = type;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getSimilarity() {
            return similarity;
        }

        public void setSimilarity(String similarity) {
            this.similarity = similarity;
        }

        public List<FaceListBean> getFace_list() {
            return face_list;
        }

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

            public void setFace_id(long face_id) {
                this.face_id = face_id;
            }

            public int getUp_left_x() {
                return up_left_x;
            }

            public void setUp_left_x(int up_left_x) {
                this.up_left_x = up_left_x;
            }

            public int getUp_left_y() {
                return up_left_y;
            }

            public void setUp_left_y(int up_left_y) {
                this.up_left_y = up_left_y;
            }

            public int getDown_right_x() {
                return down_right_x;
            }

            public void setDown_right_x(int down_right_x) {
                this.down_right_x = down_right_x;
            }

            public int getDown_right_y() {
                return down_right_y;
            }

            public void setDown_right_y(int down_right_y) {
                this.down_right_y = down_right_y;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }
        }
    }
}
