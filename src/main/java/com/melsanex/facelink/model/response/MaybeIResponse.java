/*
 * Lists candidate faces, each with a maybe_face_id, two picture strings, pic_url and source_pic,
 * and a user_id; items have getters only.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class MaybeIResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Both ids are longs, so an item whose id was never set reads 0.
         */
        private long maybe_face_id;
        private String pic_url;
        private String source_pic;
        private long user_id;

        public long getMaybe_face_id() {
            return maybe_face_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public long getUser_id() {
            return user_id;
        }
    }
}
