package com.melsanex.facelink.model.response;

import java.io.Serializable;

public class FaceListModel {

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

    public static class BodyBean implements Serializable {

        private int is_claim;

        public int getIs_claim() {
            return is_claim;
        }

        public void setIs_claim(int is_claim) {
            this.is_claim = is_claim;
        }
    }
}
