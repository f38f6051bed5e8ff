/*
 * Lists entries, each an obj_id, a photo's photo_id and pic_url, and an int source code, all read
 * through getters.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class MyFocusFaceResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * obj_id is a long separate from photo_id, so an entry has its own id apart from the photo
         * it points at.
         */
        private long obj_id;
        private long photo_id;
        private String pic_url;
        private int source;

        public long getObj_id() {
            return obj_id;
        }

        public long getPhoto_id() {
            return photo_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getSource() {
            return source;
        }
    }
}
