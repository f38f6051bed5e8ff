package com.melsanex.facelink.model.response;

/**
 * The client does not read the payload.
 */
public class AddBrowseResponse {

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
