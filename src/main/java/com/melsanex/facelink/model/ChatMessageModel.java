/*
 * Holds one chat message record as a plain mutable bean: who sent it, who the other party is, its
 * content, its type code, what it links to and whether it has been read. Callers can build it in
 * one call with all seventeen values or create it empty and fill it through the setters, and every
 * field stays settable afterwards. The nested MessageType enum supplies string codes for message
 * kinds, while this class itself stores the type as the int chat_type.
 */
package com.melsanex.facelink.model;

public class ChatMessageModel {
    /**
     * Chat message kinds; toString gives the chat_type code "0".."3" stored in ChatMessage.messageType.
     */
    public enum MessageType {
        /**
         * Each constant passes its code to the constructor, and the declaration order also sets
         * ordinal() to 0..3, matching the codes, so reordering the constants would make ordinal
         * and code disagree.
         */
        TEXT("0"), IMAGE("1"), VOICE("2"), VIDEO("3");

        /**
         * Because toString returns this code and not the constant name, use name() to get an
         * identifier such as TEXT; valueOf expects that identifier, so valueOf("0") throws
         * IllegalArgumentException.
         */
        private final String code;

        MessageType(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    private long userId;  //当前登录用户的id
    private String title;
    private String send_name;
    private String send_avatar;
    private String target_name;
    private String target_avatar;
    private long target_id;   //不是当前登录用户的id，是对方的id
    private String content;
    private int chat_type;   //关联的类型
    private long chat_id;    //关联的id
    private long send_id;    //发送者id
    private long create_time;   //时间戳~
    private String title_image;
    private String parentChatContent;  //评论所回复的原回答（问题）内容
    private int parentChatType;     //评论所回复的原回答（问题）的类型
    private boolean isRead = false;  //是否已读，默认为false
    // 和数据库的id对应起来
    Long id;

    /**
     * Takes every field in declaration order, with id last; several Strings and several longs sit
     * side by side, so swapping two of them still compiles and silently stores the values in the
     * wrong fields.
     */
    public ChatMessageModel(long userId, String title, String send_name, String send_avatar, String target_name, String target_avatar, long target_id, String content, int chat_type, long chat_id, long send_id, long create_time, String title_image, String parentChatContent, int parentChatType, boolean isRead, Long id) {
        this.userId = userId;
        this.title = title;
        this.send_name = send_name;
        this.send_avatar = send_avatar;
        this.target_name = target_name;
        this.target_avatar = target_avatar;
        this.target_id = target_id;
        this.content = content;
        this.chat_type = chat_type;
        this.chat_id = chat_id;
        this.send_id = send_id;
        this.create_time = create_time;
        this.title_image = title_image;
        this.parentChatContent = parentChatContent;
        this.parentChatType = parentChatType;
        this.isRead = isRead;
        this.id = id;
    }

    /**
     * Leaves numbers at 0, strings and id at null, and isRead at false, for callers that fill the
     * bean through the setters.
     */
    public ChatMessageModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getSend_avatar() {
        return send_avatar;
    }

    public void setSend_avatar(String send_avatar) {
        this.send_avatar = send_avatar;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getTarget_avatar() {
        return target_avatar;
    }

    public void setTarget_avatar(String target_avatar) {
        this.target_avatar = target_avatar;
    }

    public long getTarget_id() {
        return target_id;
    }

    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public long getSend_id() {
        return send_id;
    }

    public void setSend_id(long send_id) {
        this.send_id = send_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getParentChatContent() {
        return parentChatContent;
    }

    public void setParentChatContent(String parentChatContent) {
        this.parentChatContent = parentChatContent;
    }

    public int getParentChatType() {
        return parentChatType;
    }

    public void setParentChatType(int parentChatType) {
        this.parentChatType = parentChatType;
    }

    /**
     * Named getIsRead rather than isRead, so tools that find properties by the get/is naming
     * pattern see a property called isRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }
}
