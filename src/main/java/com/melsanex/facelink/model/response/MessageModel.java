/*
 * Describes one message between a sender and a target, each given by id, name and avatar, with a
 * title, title image, content text, times, picture size, media details and a nested action.
 * chat_type and the action's type are plain int codes left to callers. Every field has a getter
 * only.
 */
package com.melsanex.facelink.model.response;

/**
 * A chat message or notice: the JSON text inside a /rest/chat/send body and inside push content.
 */
public class MessageModel {

    private long send_id;
    private String send_name;
    private String send_avatar;
    private long target_id;
    private String target_name;
    private String target_avatar;
    private String title;
    private String title_image;
    private String content;
    private int chat_type;
    private long chat_id;
    private long create_time;
    private long send_time;
    private String background;
    private int pic_width;
    private int pic_height;
    /**
     * file_length is a String while pic_width and pic_height are ints, so a length arrives as text
     * and a reader must parse it to compute with it.
     */
    private String file_length;
    private String video_image_url;
    /**
     * action stays null when no action data was set, so callers of getAction() need a null check
     * before reading its type or content.
     */
    private ActionBean action;

    public long getSend_id() {
        return send_id;
    }

    public String getSend_name() {
        return send_name;
    }

    public String getSend_avatar() {
        return send_avatar;
    }

    public long getTarget_id() {
        return target_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public String getTarget_avatar() {
        return target_avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_image() {
        return title_image;
    }

    public String getContent() {
        return content;
    }

    public int getChat_type() {
        return chat_type;
    }

    public long getChat_id() {
        return chat_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getSend_time() {
        return send_time;
    }

    public String getBackground() {
        return background;
    }

    public int getPic_width() {
        return pic_width;
    }

    public int getPic_height() {
        return pic_height;
    }

    public String getFile_length() {
        return file_length;
    }

    public String getVideo_image_url() {
        return video_image_url;
    }

    public ActionBean getAction() {
        return action;
    }

    public static class ActionBean {

        private int type;
        /**
         * The action's content is a long, unlike the message's String content, so it holds a
         * number.
         */
        private long content;

        public int getType() {
            return type;
        }

        public long getContent() {
            return content;
        }
    }
}
