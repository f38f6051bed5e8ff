/*
 * Holds one reply about a single photo: a result string, the picture's URL, local file path, pixel
 * width and height, a location string, and a list whose elements are
 * PhotoDetailModel.BodyBean.FaceListBean. The nested BodyBean is a separate face-entry type, not
 * the list's element type; it keeps its four corner coordinates as floats yet exposes them as
 * ints, truncating on read. Both classes implement Serializable, so an instance can be written
 * through Java serialization when every value it reaches is serializable as well.
 */
package com.melsanex.facelink.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoFaceListResponse implements Serializable {

    private String result;
    /**
     * picUrl and filePath are separate strings; setting one does not fill or check the other.
     */
    private String picUrl;
    private String filePath;
    /**
     * Width and height default to 0 until set, so integer division by them before the setters run
     * throws ArithmeticException.
     */
    private int imageWidth;
    private int imageHeight;
    private String location;
    /**
     * ArrayList is Serializable itself, but writing a non-empty list also requires its elements'
     * class to be Serializable, or a NotSerializableException is thrown.
     */
    private ArrayList<PhotoDetailModel.BodyBean.FaceListBean> body;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<PhotoDetailModel.BodyBean.FaceListBean> getBody() {
        return body;
    }

    /**
     * Keeps the given list object, not a copy; null is accepted and returned later by getBody.
     */
    public void setBody(ArrayList<PhotoDetailModel.BodyBean.FaceListBean> body) {
        this.body = body;
    }

    /**
     * Static, so it holds no link to the outer response; unlike MyReleaseFaceResponse's entry it
     * carries size but no times, user fields or message-count sum.
     */
    public static class BodyBean implements Serializable {

        private long face_id;
        private long photo_id;
        private String source_pic;
        private String ai_pic;
        /**
         * Stored as float; values set through the int setters are whole, so fractional parts can
         * only come from writes that bypass those setters.
         */
        private float up_left_x;
        private float up_left_y;
        private float down_right_x;
        private float down_right_y;
        private int ask_count;
        private int fond_count;
        private int friend_count;
        private String ai_face_id;
        private String ai_label;
        private int claim_count;
        private int wait_claim_count;
        private int is_claim;
        private int claim_status;
        private int anonymity;
        private int follow_count;
        private int like_count;
        private int new_ask_count;
        private int new_fond_count;
        private int new_friend_count;
        private int new_like_count;
        private int new_follow_count;
        private int is_fond;
        private int is_friend;
        private int is_like;
        private int is_follow;
        /**
         * A plain int with no check and no link to the corner coordinates; the class never
         * computes it from them.
         */
        private int size;


        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public long getFace_id() {
            return face_id;
        }

        public void setFace_id(long face_id) {
            this.face_id = face_id;
        }

        public long getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(long photo_id) {
            this.photo_id = photo_id;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public void setSource_pic(String source_pic) {
            this.source_pic = source_pic;
        }

        public String getAi_pic() {
            return ai_pic;
        }

        public void setAi_pic(String ai_pic) {
            this.ai_pic = ai_pic;
        }

        /**
         * The narrowing cast truncates toward zero, e.g. 12.9f gives 12 and -0.7f gives 0; NaN
         * becomes 0, and a float beyond int range saturates at Integer.MAX_VALUE or
         * Integer.MIN_VALUE.
         */
        public int getUp_left_x() {
            return (int) up_left_x;
        }

        /**
         * The int widens to float, which holds every int exactly only up to 16,777,216; 16,777,217
         * is stored as 16,777,216 and read back that way.
         */
        public void setUp_left_x(int up_left_x) {
            this.up_left_x = up_left_x;
        }

        public int getUp_left_y() {
            return (int) up_left_y;
        }

        public void setUp_left_y(int up_left_y) {
            this.up_left_y = up_left_y;
        }

        /**
         * Same truncating read as getUp_left_x, so a width computed as getDown_right_x() -
         * getUp_left_x() can differ from the float difference by under one unit, e.g. 10.9 - 2.1
         * is 8.8 but 10 - 2 gives 8.
         */
        public int getDown_right_x() {
            return (int) down_right_x;
        }

        public void setDown_right_x(int down_right_x) {
            this.down_right_x = down_right_x;
        }

        public int getDown_right_y() {
            return (int) down_right_y;
        }

        public void setDown_right_y(int down_right_y) {
            this.down_right_y = down_right_y;
        }

        /**
         * Counters are stored and returned unchanged; no getter here adds them up.
         */
        public int getAsk_count() {
            return ask_count;
        }

        public void setAsk_count(int ask_count) {
            this.ask_count = ask_count;
        }

        public int getFond_count() {
            return fond_count;
        }

        public void setFond_count(int fond_count) {
            this.fond_count = fond_count;
        }

        public int getFriend_count() {
            return friend_count;
        }

        public void setFriend_count(int friend_count) {
            this.friend_count = friend_count;
        }

        /**
         * ai_face_id is a String here but face_id a long; the two are held apart and never
         * compared.
         */
        public String getAi_face_id() {
            return ai_face_id;
        }

        public void setAi_face_id(String ai_face_id) {
            this.ai_face_id = ai_face_id;
        }

        public String getAi_label() {
            return ai_label;
        }

        public void setAi_label(String ai_label) {
            this.ai_label = ai_label;
        }

        public int getClaim_count() {
            return claim_count;
        }

        public void setClaim_count(int claim_count) {
            this.claim_count = claim_count;
        }

        public int getWait_claim_count() {
            return wait_claim_count;
        }

        public void setWait_claim_count(int wait_claim_count) {
            this.wait_claim_count = wait_claim_count;
        }

        /**
         * Int flag with no range check, like the other is_ fields.
         */
        public int getIs_claim() {
            return is_claim;
        }

        public void setIs_claim(int is_claim) {
            this.is_claim = is_claim;
        }

        public int getClaim_status() {
            return claim_status;
        }

        public void setClaim_status(int claim_status) {
            this.claim_status = claim_status;
        }

        public int getAnonymity() {
            return anonymity;
        }

        public void setAnonymity(int anonymity) {
            this.anonymity = anonymity;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getNew_ask_count() {
            return new_ask_count;
        }

        public void setNew_ask_count(int new_ask_count) {
            this.new_ask_count = new_ask_count;
        }

        public int getNew_fond_count() {
            return new_fond_count;
        }

        public void setNew_fond_count(int new_fond_count) {
            this.new_fond_count = new_fond_count;
        }

        public int getNew_friend_count() {
            return new_friend_count;
        }

        public void setNew_friend_count(int new_friend_count) {
            this.new_friend_count = new_friend_count;
        }

        public int getNew_like_count() {
            return new_like_count;
        }

        public void setNew_like_count(int new_like_count) {
            this.new_like_count = new_like_count;
        }

        public int getNew_follow_count() {
            return new_follow_count;
        }

        public void setNew_follow_count(int new_follow_count) {
            this.new_follow_count = new_follow_count;
        }

        public int getIs_fond() {
            return is_fond;
        }

        public void setIs_fond(int is_fond) {
            this.is_fond = is_fond;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
