package com.melsanex.facelink.model.response;

/**
 * No caller reads this response; its payload shape is unknown.
 */
public class CheckUpdateResponse {

    private String result;
    private Object body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
