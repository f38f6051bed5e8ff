/*
 * Wraps one body whose single field, used_item_id, is kept as a String, so it is passed on as
 * text.
 */
package com.melsanex.facelink.model.response;

public class LaunchTimeResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String used_item_id;

        public String getUsed_item_id() {
            return used_item_id;
        }
    }
}
