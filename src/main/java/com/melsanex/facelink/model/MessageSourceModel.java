package com.melsanex.facelink.model;

/**
 * A raw push payload as parsed by Gson: type (0 notice, 1 chat, 7 offline) and content, a JSON
 * string of MessageModel. userId is the logged-in user it was received for (-1 when none).
 */
public class MessageSourceModel {

    private Long id;
    private int type;
    private String content;
    private long userId;

    public MessageSourceModel(Long id, int type, String content, long userId) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.userId = userId;
    }

    public MessageSourceModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
