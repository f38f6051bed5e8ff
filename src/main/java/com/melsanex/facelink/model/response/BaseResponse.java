package com.melsanex.facelink.model.response;

/**
 * Envelope whose body is read as a string (a picture path, or JSON text parsed again by the caller).
 */
public class BaseResponse {

    private String result;
    private String body;

    public String getBody() {
        return body;
    }
}
