/*
 * Holds one reply: a result string plus a list of per-face entries, each carrying ids, image
 * strings, two sets of corner coordinates kept as text, counters, int flags and long times. The
 * types have no behaviour beyond plain get and set; the outer object owns the list reference and
 * each entry owns its own fields. Nothing checks or converts a value, so whatever is written is
 * read back unchanged, and a fresh object reads as null for its String and list fields and 0 for
 * every number until a setter runs.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class MaybeClaimResponse {

    /**
     * No value of this string is tested here; any meaning is given to it by the code that reads
     * it.
     */
    private String result;
    /**
     * Null until setBody runs; an empty list and a null list are distinct states, and readers have
     * to handle both.
     */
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

    /**
     * Stores the given reference rather than a copy, so later adds or removes on the caller's list
     * show through getBody, and passing null clears it.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One entry per listed face; static, so it can be built without an outer instance, and it
     * shares no state with MaybeClaimResponse.
     */
    public static class BodyBean {

        /**
         * Ids and times use long, so values beyond the int limit of 2,147,483,647 fit; a missing
         * id reads as 0, not null, since a primitive field has no empty state.
         */
        private long user_id;
        private String user_icon;
        private String user_name;
        private long face_id;
        private long photo_id;
        private String source_pic;
        private String ai_pic;
        /**
         * Corner coordinates are Strings here, while MyReleaseFaceResponse keeps ints and
         * PhotoFaceListResponse floats, so any arithmetic needs parsing first, e.g.
         * Integer.parseInt("120") gives 120, and a null or non-numeric value throws
         * NumberFormatException at that step.
         */
        private String up_left_x;
        private String up_left_y;
        private String down_right_x;
        private String down_right_y;
        /**
         * A second corner pair, held apart from the first; nothing here keeps the two in step, so
         * setting one pair leaves the other as it was.
         */
        private String re_up_left_x;
        private String re_up_left_y;
        private String re_down_right_x;
        private String re_down_right_y;
        /**
         * Counters are plain int with no lower bound, so a negative value passes through
         * untouched.
         */
        private int ask_count;
        private int fond_count;
        private int friend_count;
        private int claim_count;
        private int wait_claim_count;
        /**
         * Stored as int rather than boolean, so the class accepts any integer; it defines no
         * allowed values.
         */
        private int is_claim;
        private int claim_status;
        private int anonymity;
        private int follow_count;
        private int like_count;
        /**
         * Taken as given; the class attaches no unit or zone to these longs.
         */
        private long create_time;
        private long update_time;
        /**
         * The new_ counters sit apart from the running totals above; unlike MyReleaseFaceResponse,
         * this entry offers no method that adds them up.
         */
        private int new_ask_count;
        private int new_fond_count;
        private int new_friend_count;
        private int new_like_count;
        private int new_follow_count;
        /**
         * Same int-flag pattern as is_claim: any int is accepted.
         */
        private int is_fond;
        private int is_friend;
        private int is_like;
        private int is_follow;
        /**
         * Present in this entry type but not in the BodyBean types of MyReleaseFaceResponse or
         * PhotoFaceListResponse.
         */
        private int source;
        /**
         * A second face id kept next to face_id; the two are independent fields and nothing here
         * relates them.
         */
        private long maybe_face_id;

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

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
         * Returns the raw string with no trimming or parsing, so an unset value comes back as
         * null.
         */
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

        public String getRe_up_left_x() {
            return re_up_left_x;
        }

        public void setRe_up_left_x(String re_up_left_x) {
            this.re_up_left_x = re_up_left_x;
        }

        public String getRe_up_left_y() {
            return re_up_left_y;
        }

        public void setRe_up_left_y(String re_up_left_y) {
            this.re_up_left_y = re_up_left_y;
        }

        public String getRe_down_right_x() {
            return re_down_right_x;
        }

        public void setRe_down_right_x(String re_down_right_x) {
            this.re_down_right_x = re_down_right_x;
        }

        public String getRe_down_right_y() {
            return re_down_right_y;
        }

        public void setRe_down_right_y(String re_down_right_y) {
            this.re_down_right_y = re_down_right_y;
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

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public long getMaybe_face_id() {
            return maybe_face_id;
        }

        public void setMaybe_face_id(long maybe_face_id) {
            this.maybe_face_id = maybe_face_id;
        }
    }
}
