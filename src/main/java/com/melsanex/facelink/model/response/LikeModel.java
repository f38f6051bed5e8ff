/*
 * Wraps one body whose single field is an int type code, reached as getBody().getType().
 */
package com.melsanex.facelink.model.response;

public class LikeModel {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
