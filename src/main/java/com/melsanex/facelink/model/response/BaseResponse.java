package com.melsanex.facelink.model.response;

/**
 * Envelope whose body is read as a string (a picture path, or JSON text parsed again by the caller).
 */
public class BaseResponse {

    private String result;
    private String body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
