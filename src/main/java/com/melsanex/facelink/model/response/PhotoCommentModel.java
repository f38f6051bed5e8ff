package com.melsanex.facelink.model.response;

import java.util.List;

public class PhotoCommentModel {

    private String result;
    private BodyBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private int comment_count;
        private int follow_count;
        private List<FollowListBean> follow_list;
        private List<CommentListBean> comment_list;

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public void setFollow_list(List<FollowListBean> follow_list) {
            this.follow_list = follow_list;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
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

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

            public String getUser_icon() {
                return user_icon;
            }

            public void setUser_icon(String user_icon) {
                this.user_icon = user_icon;
            }
        }

        public static class CommentListBean {

            private long comment_id;
            private long user_id;
            private String user_name;
            private String user_icon;
            private String content;
            private long create_time;
            private String parent_user_name;

            public long getComment_id() {
                return comment_id;
            }

            public long getUser_id() {
                return user_id;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_icon() {
                return user_icon;
            }

            public void setUser_icon(String user_icon) {
                this.user_icon = user_icon;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public String getParent_user_name() {
                return parent_user_name;
            }
        }
    }
}
