/*
 * Wraps one body holding two strings, ad_image and ad_url; callers reach them through getBody().
 */
package com.melsanex.facelink.model.response;

public class ADInfoResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String ad_image;
        private String ad_url;

        public String getAd_image() {
            return ad_image;
        }

        public String getAd_url() {
            return ad_url;
        }
    }
}
