/*
 * Holds one chat message as a mutable bean that ChatMessageDao maps to the CHAT_MESSAGE table. The
 * DAO builds entities through the 13-argument constructor or the setters, and writes them back
 * through the getters. showTime is the one field with no column, so it is false on every entity
 * read from the table.
 */
package com.melsanex.facelink.model;

/**
 * One row of a one-to-one chat with userId (the other party). messageType is the chat_type code
 * "0".."3" (ChatMessageModel.MessageType); isMe marks messages sent by the logged-in user.
 * audioLength holds file_length (voice or video seconds); audioFilePath a downloaded local copy.
 */
public class ChatMessage {

    /**
     * Null until the row is inserted; ChatMessageDao.updateKeyAfterInsert then stores the SQLite
     * row id here, and the DAO's hasKey treats null as not yet stored.
     */
    private Long id;
    private long userId;
    private String userName;
    private String messageType;
    private String text;
    private String imageUrl;
    /**
     * Saved in the TIME column as INTEGER NOT NULL, so a message whose time was never set is
     * stored as 0.
     */
    private long time;
    /**
     * Saved as 1 or 0 in IS_ME and read back as true for any non-zero value.
     */
    private boolean isMe;
    private int imageWidth;
    private int imageHeight;
    private boolean isRead;
    /**
     * Kept as text, so the DAO stores it as given and leaves AUDIO_LENGTH NULL when it is null.
     */
    private String audioLength;
    private String audioFilePath;
    // Not stored: set by ChatAdapter to show the time above the message.
    private boolean showTime;

    /**
     * Parameters follow the CHAT_MESSAGE column order, the same order ChatMessageDao.readEntity
     * passes cursor values in; swapping two arguments of the same type, such as imageWidth and
     * imageHeight, would compile and silently mix up fields.
     */
    public ChatMessage(Long id, long userId, String userName, String messageType, String text,
            String imageUrl, long time, boolean isMe, int imageWidth, int imageHeight,
            boolean isRead, String audioLength, String audioFilePath) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.messageType = messageType;
        this.text = text;
        this.imageUrl = imageUrl;
        this.time = time;
        this.isMe = isMe;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isRead = isRead;
        this.audioLength = audioLength;
        this.audioFilePath = audioFilePath;
    }

    /**
     * Leaves id and every string null, numbers 0 and both flags false.
     */
    public ChatMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsMe() {
        return this.isMe;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getAudioLength() {
        return this.audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioFilePath() {
        return this.audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public boolean isShowTime() {
        return this.showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
