/*
 * The body is an ArrayList of UserModel, the class kept in the db model package, so items need no
 * mapping.
 */
package com.melsanex.facelink.model.response;

import com.melsanex.facelink.model.db.UserModel;
import java.util.ArrayList;

public class FollowUserResponse {

    private String result;
    private ArrayList<UserModel> body;

    public ArrayList<UserModel> getBody() {
        return body;
    }
}
