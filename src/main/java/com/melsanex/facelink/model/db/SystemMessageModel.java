/*
 * Holds one system message: title, sender and target names and avatars, ids for target, chat and
 * sender, content, chat type, creation time, title image, type, an action value and a read flag.
 * It is built whole by the sixteen-argument constructor or empty and filled by setters, and each
 * field has a plain getter and setter named after the field.
 */
package com.melsanex.facelink.model.db;

public class SystemMessageModel {

    /**
     * Boxed Long and package-private, unlike the other fields, so it can be null, as it is after
     * the no-argument constructor.
     */
    Long id;
    private String title;
    private String send_name;
    private String send_avatar;
    private String target_name;
    private String target_avatar;
    private long target_id;
    private String content;
    /**
     * Like type below, any int is stored; this class defines no allowed values.
     */
    private int chat_type;
    private long chat_id;
    private long send_id;
    /**
     * The unit is not fixed by this class; the value is stored and returned unchanged.
     */
    private long create_time;
    private String title_image;
    private int type;
    /**
     * Held as a long, so setActionContent and the constructor accept only numeric values.
     */
    private long actionContent;
    private boolean isRead;

    /**
     * Arguments follow field declaration order; chat_id, send_id and create_time are three
     * adjacent long parameters, so swapping any two still compiles, and callers must match this
     * order.
     */
    public SystemMessageModel(Long id, String title, String send_name,
            String send_avatar, String target_name, String target_avatar,
            long target_id, String content, int chat_type, long chat_id,
            long send_id, long create_time, String title_image, int type,
            long actionContent, boolean isRead) {
        this.id = id;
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
        this.type = type;
        this.actionContent = actionContent;
        this.isRead = isRead;
    }

    /**
     * Leaves strings null, numbers 0 and isRead false until setters run.
     */
    public SystemMessageModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSend_name() {
        return this.send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getSend_avatar() {
        return this.send_avatar;
    }

    public void setSend_avatar(String send_avatar) {
        this.send_avatar = send_avatar;
    }

    public String getTarget_name() {
        return this.target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getTarget_avatar() {
        return this.target_avatar;
    }

    public void setTarget_avatar(String target_avatar) {
        this.target_avatar = target_avatar;
    }

    public long getTarget_id() {
        return this.target_id;
    }

    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChat_type() {
        return this.chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public long getChat_id() {
        return this.chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public long getSend_id() {
        return this.send_id;
    }

    public void setSend_id(long send_id) {
        this.send_id = send_id;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getTitle_image() {
        return this.title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getActionContent() {
        return this.actionContent;
    }

    public void setActionContent(long actionContent) {
        this.actionContent = actionContent;
    }

    /**
     * Accessors for isRead are named getIsRead and setIsRead, following the field name, rather
     * than isRead.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
