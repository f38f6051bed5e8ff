package com.melsanex.facelink.model.response;

import java.util.List;

public class MaybeIResponse {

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

        private long maybe_face_id;
        private String pic_url;
        private String source_pic;
        private long user_id;

        public long getMaybe_face_id() {
            return maybe_face_id;
        }

        public void setMaybe_face_id(long maybe_face_id) {
            this.maybe_face_id = maybe_face_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public void setSource_pic(String source_pic) {
            this.source_pic = source_pic;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }
    }
}
