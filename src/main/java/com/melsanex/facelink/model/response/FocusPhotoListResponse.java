/*
 * Lists feed items, each joining a photo (id, URL, width and height, text, creation time, view
 * count, similarity and follow_image strings), its owner, the int codes lock and is_fav, and
 * nested face and browse lists. The nested lists reuse PhotoDetailModel's FaceListBean and
 * BrowseListBean, so a feed item's faces and viewers can be handed to code written for that model
 * without conversion.
 */
package com.melsanex.facelink.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * body is also read directly as a public field.
 */
public class FocusPhotoListResponse {

    private String result;
    public List<BodyBean> body;

    public static class BodyBean {

        private long photo_id;
        private long user_id;
        private String user_name;
        private String user_icon;
        private String pic_url;
        private int pic_width;
        private int pic_height;
        private int lock;
        private int view_count;
        private int is_fav;
        private String content;
        private long create_time;
        /**
         * similarity is kept as a String, not a number, so any comparison or sorting on it needs
         * parsing first.
         */
        private String similarity;
        private String follow_image;
        private ArrayList<PhotoDetailModel.BodyBean.FaceListBean> face_list;
        /**
         * Named browe_history here but browse_history in PhotoDetailModel.BodyBean, though both
         * hold the same BrowseListBean type.
         */
        private ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> browe_history;
        /**
         * showDate has a setter but no getter, so outside code can set it but not read it back
         * through an accessor; it starts false.
         */
        private boolean showDate;

        public long getPhoto_id() {
            return photo_id;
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

        public int getPic_width() {
            return pic_width;
        }

        public int getPic_height() {
            return pic_height;
        }

        public int getLock() {
            return lock;
        }

        /**
         * lock, is_fav and browe_history are the item fields with setters, so callers can update
         * one item in place without rebuilding the list.
         */
        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getView_count() {
            return view_count;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getSimilarity() {
            return similarity;
        }

        public String getFollow_image() {
            return follow_image;
        }

        public ArrayList<PhotoDetailModel.BodyBean.FaceListBean> getFace_list() {
            return face_list;
        }

        public ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> getBrowe_history() {
            return browe_history;
        }

        public void setBrowe_history(ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> browe_history) {
            this.browe_history = browe_history;
        }

        public void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }
    }
}
