package com.melsanex.facelink.model.response;

import java.util.List;

/**
 * No caller reads the items' fields.
 */
public class FocusMaybeIResponse {

    private String result;
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
    }
}
