/*
 * Holds a user's profile as a mutable bean with a plain getter and setter for each of its 26
 * fields and no validation or conversion anywhere. Field names keep their snake_case spelling and
 * the accessors copy it, as in getUser_id, so renaming a field changes both the name matched
 * against incoming keys and its accessor pair. Most flags and counts are ints, receive_notice is
 * the one boolean, the id and times are longs, and the remaining values are strings held as given.
 */
package com.melsanex.facelink.model.db;

/**
 * The logged-in user's profile: the body of UserInfoModel (JSON keys as field names) and the single
 * row of the USER_MODEL table, keyed by user_id. Also the element of follower lists.
 */
public class UserModel {

    /**
     * A primitive long, so a profile built with the no-argument constructor and never filled holds
     * 0 here, not null.
     */
    private long user_id;
    private int secret_type;
    private int type;
    /**
     * A string rather than a numeric code, so whatever value arrives is held as given with no
     * parsing or range check.
     */
    private String sex;
    /**
     * Both times are longs defaulting to 0; nothing here compares them or keeps update_time at or
     * after create_time.
     */
    private long create_time;
    private long update_time;
    private String mobile;
    private String user_token;
    private String getui_id;
    private String background;
    /**
     * An int count with no lower bound enforced; a negative value from the source is stored
     * unchanged.
     */
    private int friend_count;
    private String ai_label;
    private String ai_pic;
    /**
     * is_friend and is_black are ints rather than booleans, so callers compare the raw value
     * themselves; any integer is accepted.
     */
    private int is_friend;
    private int is_black;
    private String user_name;
    private String user_icon;
    private String around_site;
    private String first_icon;
    /**
     * follow_notice1, follow_notice2, comment_notice and browse_notice are four int settings of
     * the same type, which makes them easy to swap by mistake in the constructor.
     */
    private int follow_notice1;
    private int follow_notice2;
    private int comment_notice;
    private int browse_notice;
    /**
     * The only boolean among the notice settings, so it cannot take a value from the four int
     * fields above without conversion.
     */
    private boolean receive_notice;
    /**
     * Both bounds stay unparsed strings; nothing here checks their format or that the start comes
     * before the end.
     */
    private String no_remind_start_time;
    private String no_remind_end_time;

    /**
     * Assigns each of the 26 arguments to the field of the same name in declaration order, with no
     * checks, so null strings stay null; positional arguments of equal type, such as the four int
     * notice settings, compile when swapped and silently trade values.
     */
    public UserModel(long user_id, int secret_type, int type, String sex, long create_time,
            long update_time, String mobile, String user_token, String getui_id, String background,
            int friend_count, String ai_label, String ai_pic, int is_friend, int is_black,
            String user_name, String user_icon, String around_site, String first_icon,
            int follow_notice1, int follow_notice2, int comment_notice, int browse_notice,
            boolean receive_notice, String no_remind_start_time, String no_remind_end_time) {
        this.user_id = user_id;
        this.secret_type = secret_type;
        this.type = type;
        this.sex = sex;
        this.create_time = create_time;
        this.update_time = update_time;
        this.mobile = mobile;
        this.user_token = user_token;
        this.getui_id = getui_id;
        this.background = background;
        this.friend_count = friend_count;
        this.ai_label = ai_label;
        this.ai_pic = ai_pic;
        this.is_friend = is_friend;
        this.is_black = is_black;
        this.user_name = user_name;
        this.user_icon = user_icon;
        this.around_site = around_site;
        this.first_icon = first_icon;
        this.follow_notice1 = follow_notice1;
        this.follow_notice2 = follow_notice2;
        this.comment_notice = comment_notice;
        this.browse_notice = browse_notice;
        this.receive_notice = receive_notice;
        this.no_remind_start_time = no_remind_start_time;
        this.no_remind_end_time = no_remind_end_time;
    }

    /**
     * Leaves every field at its Java default: numbers 0, booleans false, strings null.
     */
    public UserModel() {
    }

    public long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getSecret_type() {
        return this.secret_type;
    }

    public void setSecret_type(int secret_type) {
        this.secret_type = secret_type;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_token() {
        return this.user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getGetui_id() {
        return this.getui_id;
    }

    public void setGetui_id(String getui_id) {
        this.getui_id = getui_id;
    }

    public String getBackground() {
        return this.background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getFriend_count() {
        return this.friend_count;
    }

    public void setFriend_count(int friend_count) {
        this.friend_count = friend_count;
    }

    public String getAi_label() {
        return this.ai_label;
    }

    public void setAi_label(String ai_label) {
        this.ai_label = ai_label;
    }

    public String getAi_pic() {
        return this.ai_pic;
    }

    public void setAi_pic(String ai_pic) {
        this.ai_pic = ai_pic;
    }

    /**
     * Returns the raw int without mapping it to a boolean.
     */
    public int getIs_friend() {
        return this.is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getIs_black() {
        return this.is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_icon() {
        return this.user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getAround_site() {
        return this.around_site;
    }

    public void setAround_site(String around_site) {
        this.around_site = around_site;
    }

    public String getFirst_icon() {
        return this.first_icon;
    }

    public void setFirst_icon(String first_icon) {
        this.first_icon = first_icon;
    }

    public int getFollow_notice1() {
        return this.follow_notice1;
    }

    public void setFollow_notice1(int follow_notice1) {
        this.follow_notice1 = follow_notice1;
    }

    public int getFollow_notice2() {
        return this.follow_notice2;
    }

    public void setFollow_notice2(int follow_notice2) {
        this.follow_notice2 = follow_notice2;
    }

    public int getComment_notice() {
        return this.comment_notice;
    }

    public void setComment_notice(int comment_notice) {
        this.comment_notice = comment_notice;
    }

    public int getBrowse_notice() {
        return this.browse_notice;
    }

    public void setBrowse_notice(int browse_notice) {
        this.browse_notice = browse_notice;
    }

    /**
     * This boolean accessor uses a get prefix rather than is, in line with the other accessors
     * here.
     */
    public boolean getReceive_notice() {
        return this.receive_notice;
    }

    public void setReceive_notice(boolean receive_notice) {
        this.receive_notice = receive_notice;
    }

    public String getNo_remind_start_time() {
        return this.no_remind_start_time;
    }

    public void setNo_remind_start_time(String no_remind_start_time) {
        this.no_remind_start_time = no_remind_start_time;
    }

    public String getNo_remind_end_time() {
        return this.no_remind_end_time;
    }

    /**
     * Accepts any string, including null, without comparing it to the start time.
     */
    public void setNo_remind_end_time(String no_remind_end_time) {
        this.no_remind_end_time = no_remind_end_time;
    }
}
