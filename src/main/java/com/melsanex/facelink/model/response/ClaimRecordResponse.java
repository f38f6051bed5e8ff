/*
 * Wraps a single body record pairing one user (id, name, icon) with one photo (id and picture
 * URL), all read through getters.
 */
package com.melsanex.facelink.model.response;

public class ClaimRecordResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Both ids are longs, so an id that was never set reads 0 rather than null.
         */
        private long user_id;
        private String user_name;
        private String user_icon;
        private String pic_url;
        private long photo_id;

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getPic_url() {
            return pic_url;
        }

        public long getPhoto_id() {
            return photo_id;
        }
    }
}
