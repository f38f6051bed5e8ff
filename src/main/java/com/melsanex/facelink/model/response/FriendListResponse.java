/*
 * Lists friends by friend_user_id, name and icon, plus sortLetter and select, the only fields with
 * setters, which let callers attach a group letter and a chosen state to each friend.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class FriendListResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private long friend_user_id;
        private String user_name;
        private String user_icon;
        private String sortLetter;
        /**
         * select starts false, the boolean default, so a freshly filled list has no friend
         * selected until setSelect(true) is called.
         */
        private boolean select;

        public long getFriend_user_id() {
            return friend_user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getSortLetter() {
            return sortLetter;
        }

        public void setSortLetter(String sortLetter) {
            this.sortLetter = sortLetter;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
