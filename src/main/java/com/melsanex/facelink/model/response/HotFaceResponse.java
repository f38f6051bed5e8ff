package com.melsanex.facelink.model.response;

import java.util.List;

public class HotFaceResponse {

    private String result;
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private long face_id;
        private String source_pic;

        public long getFace_id() {
            return face_id;
        }

        public void setFace_id(long face_id) {
            this.face_id = face_id;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public void setSource_pic(String source_pic) {
            this.source_pic = source_pic;
        }
    }
}
