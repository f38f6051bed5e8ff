/*
 * Carries a result string and a list of per-face entries for one reply, in the same shape as
 * MaybeClaimResponse but with int corner coordinates, extra ai_face_id and ai_label strings, and
 * no user_icon, source or maybe_face_id. All but one member are plain accessors;
 * getNewMessageCount is the only derived value, adding the five new_ counters of one entry on each
 * call. Nothing is cached, so a setter call on any of those five counters changes the next result
 * at once.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class MyReleaseFaceResponse {

    private String result;
    /**
     * Null until setBody; the stored reference is the caller's own list, so edits made through
     * either handle are seen by both.
     */
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Can return null on a fresh object, so iterate only after a null check.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested entry; each instance keeps its own counters and shares nothing with the outer
     * response or with other entries.
     */
    public static class BodyBean {

        private long face_id;
        private long photo_id;
        private String source_pic;
        private String ai_pic;
        /**
         * Coordinates are whole-number ints here, so no parsing or rounding is needed before use,
         * unlike the String and float forms in the sibling responses.
         */
        private int up_left_x;
        private int up_left_y;
        private int down_right_x;
        private int down_right_y;
        /**
         * Running totals, kept separately from the new_ counters below; getNewMessageCount reads
         * only the new_ ones, so these never change its result.
         */
        private int ask_count;
        private int fond_count;
        private int friend_count;
        /**
         * Both kept as opaque strings; no method reads or splits them.
         */
        private String ai_face_id;
        private String ai_label;
        private int claim_count;
        private int wait_claim_count;
        /**
         * Flags are ints with no fixed range; the class never tests them.
         */
        private int is_claim;
        private int claim_status;
        private int anonymity;
        private int follow_count;
        private int like_count;
        /**
         * create_time and update_time are longs taken as given; no ordering between them is
         * enforced, so update_time can read lower than create_time.
         */
        private long create_time;
        private long update_time;
        /**
         * These five counters feed getNewMessageCount; adding a sixth new_ counter means updating
         * that sum too, or it will be left out.
         */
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
         * user_id and user_name sit at the end here but at the start in MaybeClaimResponse; field
         * order has no effect on the accessors.
         */
        private long user_id;
        private String user_name;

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

        /**
         * Returns 0 when never set, since a long field cannot be null.
         */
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

        /**
         * Sums new_ask, new_fond, new_friend, new_like and new_follow in int arithmetic on each
         * call, e.g. 2 + 0 + 1 + 3 + 4 gives 10. With all five at 0 it returns 0; negative
         * counters lower the total, and a sum past 2,147,483,647 wraps to a negative number, since
         * nothing clamps or widens it.
         */
        public int getNewMessageCount() {
            return new_ask_count + new_fond_count + new_friend_count + new_like_count + new_follow_count;
        }
    }
}
