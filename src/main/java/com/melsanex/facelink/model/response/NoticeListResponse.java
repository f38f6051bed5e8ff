/*
 * Lists notices, each with its own content_id, an int type code, a photo id, a from_id, text, a
 * picture URL, a creation time, a read flag and two user id-name pairs.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class NoticeListResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long content_id;
        private int type;
        private long photo_id;
        /**
         * read_flag is the only field with a setter, so a notice's read state can be changed on
         * the existing item without rebuilding the list.
         */
        private int read_flag;
        private long from_id;
        private String content;
        private String pic_url;
        private long create_time;
        /**
         * user_id1/user_name1 and user_id2/user_name2 form two id-name pairs; a pair never set
         * reads 0 and null.
         */
        private long user_id1;
        private String user_name1;
        private long user_id2;
        private String user_name2;

        public long getContent_id() {
            return content_id;
        }

        public int getType() {
            return type;
        }

        public long getPhoto_id() {
            return photo_id;
        }

        public int getRead_flag() {
            return read_flag;
        }

        public void setRead_flag(int read_flag) {
            this.read_flag = read_flag;
        }

        public long getFrom_id() {
            return from_id;
        }

        public String getContent() {
            return content;
        }

        public String getPic_url() {
            return pic_url;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getUser_id1() {
            return user_id1;
        }

        public String getUser_name1() {
            return user_name1;
        }

        public long getUser_id2() {
            return user_id2;
        }

        public String getUser_name2() {
            return user_name2;
        }
    }
}
