/*
 * Same shape as FavResultModel: one body with an int status code, reached as
 * getBody().getStatus().
 */
package com.melsanex.facelink.model.response;

public class FollowResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
