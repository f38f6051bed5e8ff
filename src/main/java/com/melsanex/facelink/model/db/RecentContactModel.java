/*
 * Holds one recent contact's id, avatar and background strings, new-message flag, name, recent
 * time and avatar file path. Instances are built either whole through the seven-argument
 * constructor or empty and filled through setters; every field has a matching getter and setter.
 */
package com.melsanex.facelink.model.db;

public class RecentContactModel {
    /**
     * Boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    Long id;
    String avatar;
    String background;
    boolean newMessage;
    String name;
    long recentTime;
    String avatarFilePath;

    /**
     * Arguments map one-to-one onto fields in declaration order; null strings are stored as given.
     */
    public RecentContactModel(Long id, String avatar, String background,
            boolean newMessage, String name, long recentTime,
            String avatarFilePath) {
        this.id = id;
        this.avatar = avatar;
        this.background = background;
        this.newMessage = newMessage;
        this.name = name;
        this.recentTime = recentTime;
        this.avatarFilePath = avatarFilePath;
    }

    public RecentContactModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return this.background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isNewMessage() {
        return this.newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    /**
     * Reads the same newMessage field as isNewMessage, so both names always agree.
     */
    public boolean getNewMessage() {
        return this.newMessage;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRecentTime() {
        return this.recentTime;
    }

    public void setRecentTime(long recentTime) {
        this.recentTime = recentTime;
    }

    public String getAvatarFilePath() {
        return this.avatarFilePath;
    }

    public void setAvatarFilePath(String avatarFilePath) {
        this.avatarFilePath = avatarFilePath;
    }
}
