/*
 * Lists photos as bare pairs of a long photo_id and a pic_url string, with no owner or state
 * fields and getters only.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class MyFavResult {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long photo_id;
        private String pic_url;

        public long getPhoto_id() {
            return photo_id;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
