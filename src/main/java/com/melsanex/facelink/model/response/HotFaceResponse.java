/*
 * Lists faces, each just a long face_id and a source_pic string, both read through getters; an
 * unset id reads 0.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class HotFaceResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long face_id;
        private String source_pic;

        public long getFace_id() {
            return face_id;
        }

        public String getSource_pic() {
            return source_pic;
        }
    }
}
