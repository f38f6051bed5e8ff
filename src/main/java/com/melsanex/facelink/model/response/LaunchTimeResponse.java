package com.melsanex.facelink.model.response;

public class LaunchTimeResponse {

    private String result;
    private BodyBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String used_item_id;

        public String getUsed_item_id() {
            return used_item_id;
        }
    }
}
