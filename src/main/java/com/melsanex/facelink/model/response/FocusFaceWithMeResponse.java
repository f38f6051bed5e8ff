/*
 * Holds a response made of a result string and a body list whose elements are
 * PhotoDetailModel.BodyBean.FaceListBean entries. The nested static BodyBean describes one face on
 * a photo: its ids and image paths, the corners of its box, an AI label and face number, totals of
 * likes, follows, friends, questions and claims, new-activity counts, and per-user follow, like,
 * fond, friend and claim flags. According to their notes, the flags are ints that use 0 for no and
 * 1 for yes. The body list's element type comes from PhotoDetailModel, not from the nested
 * BodyBean.
 */
package com.melsanex.facelink.model.response;

import java.util.ArrayList;

public class FocusFaceWithMeResponse {

    private String result;
    /**
     * Has no initializer, so it stays null until setBody is called or the field is filled
     * directly.
     */
    private ArrayList<PhotoDetailModel.BodyBean.FaceListBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<PhotoDetailModel.BodyBean.FaceListBean> getBody() {
        return body;
    }

    public void setBody(ArrayList<PhotoDetailModel.BodyBean.FaceListBean> body) {
        this.body = body;
    }

    /**
     * A static nested class, so instances can be made without an enclosing response.
     */
    public static class BodyBean {

        private int anonymity;
        private int ask_count;
        private int claim_count; //认领人数
        private int like_count;
        private long create_time;
        private long update_time;
        private long face_id;
        private long user_id;
        private long photo_id;
        private String source_pic;
        private String ai_pic;
        private String ai_label;
        /**
         * The corner coordinates are kept as strings, so they must be parsed before any arithmetic
         * on the box.
         */
        private String down_right_x;
        private String down_right_y;
        private String up_left_x;
        private String up_left_y;
        private int new_fond_count;//喜欢数
        private int new_friend_count; //朋友
        private int new_ask_count;//疑问句
        private int new_follow_count;//脸动
        /**
         * Starts as an empty string, unlike the other String fields, so it is never null unless
         * something sets it to null.
         */
        private String user_name = ""; //姓名
        /**
         * The is_ flags are ints rather than booleans, so a value other than 0 or 1 is kept as it
         * is; compare against 0 or 1 explicitly.
         */
        private int is_follow;// 是否关注 0没有关注，1 关注
        private int follow_count;// 关注人数

        private int fond_count;//喜欢人数
        private int friend_count;// 朋友人数 = 认领标记好的
        private int is_fond;// 是否喜欢 0没有，1喜欢
        private int is_friend;// 是否是朋友  0没有，1
        private int is_like;//  是否点赞  0没有点赞，1点赞
        /**
         * Stored as a String, so sorting with compareTo is by text: "10" sorts before "9".
         */
        private String ai_face_id;   //照片上脸的序号
        private int wait_claim_count; //待认领人数
        private int is_claim;//用户是否已经认领了这张人脸
        private int claim_status;//当前人脸的认领状态

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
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

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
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

        public String getUp_left_x() {
            return up_left_x;
        }

        public void setUp_left_x(String up_left_x) {
            this.up_left_x = up_left_x;
        }

        public String getUp_left_y() {
            return up_left_y;
        }

        public void setUp_left_y(String up_left_y) {
            this.up_left_y = up_left_y;
        }

        public String getDown_right_x() {
            return down_right_x;
        }

        public void setDown_right_x(String down_right_x) {
            this.down_right_x = down_right_x;
        }

        public String getDown_right_y() {
            return down_right_y;
        }

        public void setDown_right_y(String down_right_y) {
            this.down_right_y = down_right_y;
        }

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

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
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

        /**
         * These accessors come before the new_like_count declaration further down; Java allows
         * this, because the order of declarations in a class does not affect access from methods.
         */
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

        /**
         * Declared among the methods rather than with the other new_ counts; its position has no
         * effect on behavior.
         */
        private int  new_like_count;//点赞数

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
