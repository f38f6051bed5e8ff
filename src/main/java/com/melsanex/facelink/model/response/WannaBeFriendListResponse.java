/*
 * Holds a list of entries, each pairing a friend_id with a user's id, name, icon and location
 * text. Because friend_id and user_id are separate fields, an entry's own id is distinct from the
 * user it refers to. All fields have getters only.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class WannaBeFriendListResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long friend_id;
        private long user_id;
        private String user_name;
        private String user_icon;
        private String around_site;

        public long getFriend_id() {
            return friend_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getAround_site() {
            return around_site;
        }
    }
}
