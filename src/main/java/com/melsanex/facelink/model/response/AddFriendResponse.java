package com.melsanex.facelink.model.response;

/**
 * The client does not read the payload.
 */
public class AddFriendResponse {

    private String result;
    private Object body;
}
