/*
 * Carries a path or a chat id, chosen by constructor; whichever is not given stays null or 0.
 */
package com.melsanex.facelink.event;

public class NewChatMessageEvent {
    public String path;
    public long chatId;

    public NewChatMessageEvent() {

    }

    public NewChatMessageEvent(String path) {
        this.path = path;
    }

    public NewChatMessageEvent(long chatId) {
        this.chatId = chatId;
    }

}
