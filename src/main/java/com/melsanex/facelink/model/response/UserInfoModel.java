/*
 * Wraps a UserModel body; unlike the other responses, setBody lets the body be replaced.
 */
package com.melsanex.facelink.model.response;

import com.melsanex.facelink.model.db.UserModel;

public class UserInfoModel {

    private String result;
    private UserModel body;

    public UserModel getBody() {
        return body;
    }

    public void setBody(UserModel body) {
        this.body = body;
    }
}
