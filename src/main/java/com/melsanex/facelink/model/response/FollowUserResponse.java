package com.melsanex.facelink.model.response;

import com.melsanex.facelink.model.db.UserModel;
import java.util.ArrayList;

public class FollowUserResponse {

    private String result;
    private ArrayList<UserModel> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<UserModel> getBody() {
        return body;
    }

    public void setBody(ArrayList<UserModel> body) {
        this.body = body;
    }
}
