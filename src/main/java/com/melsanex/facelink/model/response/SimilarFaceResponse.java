/*
 * Holds a list of users with similar faces, each reduced to an id, name and icon; the entries have
 * getters only.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class SimilarFaceResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long user_id;
        private String user_name;
        private String user_icon;

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }
    }
}
