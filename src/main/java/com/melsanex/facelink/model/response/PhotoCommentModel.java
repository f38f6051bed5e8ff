/*
 * Wraps one body that holds comment and follow counts beside follow_list and comment_list.
 * FollowListBean gives each follow entry by obj_id, user id and icon; CommentListBean gives each
 * comment's id, author id, name and icon, text, time and a parent_user_name.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class PhotoCommentModel {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * The counts are separate ints, not list sizes, so a count can exceed its list's length
         * when the list holds only some of the items.
         */
        private int comment_count;
        private int follow_count;
        /**
         * Either list reads null, not empty, when never set, so callers need a null check before
         * iterating.
         */
        private List<FollowListBean> follow_list;
        private List<CommentListBean> comment_list;

        public int getComment_count() {
            return comment_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class FollowListBean {

            private long obj_id;
            private long user_id;
            private String user_icon;

            public long getObj_id() {
                return obj_id;
            }

            public long getUser_id() {
                return user_id;
            }

            public String getUser_icon() {
                return user_icon;
            }
        }

        public static class CommentListBean {

            private long comment_id;
            private long user_id;
            private String user_name;
            private String user_icon;
            private String content;
            private long create_time;
            /**
             * parent_user_name reads null when never set, which lets a caller tell a comment with
             * a parent name from one without.
             */
            private String parent_user_name;

            public long getComment_id() {
                return comment_id;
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

            public String getContent() {
                return content;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getParent_user_name() {
                return parent_user_name;
            }
        }
    }
}
