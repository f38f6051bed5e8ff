package com.melsanex.facelink.model.response;

/**
 * The client does not read the payload.
 */
public class AddBrowseResponse {

    private String result;
    private Object body;
}
