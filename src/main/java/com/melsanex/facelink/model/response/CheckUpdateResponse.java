package com.melsanex.facelink.model.response;

/**
 * GET /rest/androidUpdate: whether a newer version than the one asked about is published, and
 * where its APK lies (a path under the file host).
 */
public class CheckUpdateResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String version;
        private int is_update;
        private String url;

        public int getIs_update() {
            return is_update;
        }

        public String getUrl() {
            return url;
        }
    }
}
