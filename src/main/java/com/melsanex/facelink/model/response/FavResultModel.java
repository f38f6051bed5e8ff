package com.melsanex.facelink.model.response;

public class FavResultModel {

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

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
