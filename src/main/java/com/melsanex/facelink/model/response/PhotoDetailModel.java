/*
 * Describes one photo in full: the body holds the photo's own data and owner, a face_list of faces
 * and a browse_history of viewer entries. Each FaceListBean carries a box from two corner points,
 * user fields, int flag codes, counts and its own follower and comment lists, so one loaded photo
 * is a three-level tree. Most face state has setters, letting a caller change a face on the loaded
 * object and pass the whole tree on.
 */
package com.melsanex.facelink.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Photo detail. Serializable, as EditPhotoActivity passes it as an Intent extra; the nested beans
 * travel the same way (face lists, browse lists).
 */
public class PhotoDetailModel implements Serializable {

    private String result;
    /**
     * body stays null when it was never set, so callers of getBody() need a null check before
     * reading any photo field.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {

        /**
         * Ids and create_time are longs and lock, is_fav, is_public and type are int codes; any
         * value never set reads 0, and the String fields read null.
         */
        private long photo_id;
        private long user_id;
        private String user_name;
        private String user_icon;
        private long create_time;
        private int lock;
        private String pic_url;
        /**
         * Width and height are ints; for a 1080 by 1920 picture, pic_height / pic_width in int
         * arithmetic gives 1, not about 1.78, so a ratio needs a cast to float or double first.
         */
        private int pic_width;
        private int pic_height;
        private int is_fav;
        private String content;
        private String location;
        private int is_public;
        private int type;
        /**
         * Both lists are ArrayList, which implements Serializable, so they serialize with the body
         * as long as their elements, FaceListBean and BrowseListBean, do too; either list reads
         * null when never set.
         */
        private ArrayList<FaceListBean> face_list;
        private ArrayList<BrowseListBean> browse_history;

        public long getPhoto_id() {
            return photo_id;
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

        public long getCreate_time() {
            return create_time;
        }

        public int getLock() {
            return lock;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getPic_width() {
            return pic_width;
        }

        public int getPic_height() {
            return pic_height;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public int getIs_public() {
            return is_public;
        }

        public int getType() {
            return type;
        }

        public ArrayList<FaceListBean> getFace_list() {
            return face_list;
        }

        public ArrayList<BrowseListBean> getBrowse_history() {
            return browse_history;
        }

        /**
         * The only BodyBean setter, so browse_history is the one body field that can be replaced
         * on a loaded photo; the new list is stored as given, not copied.
         */
        public void setBrowse_history(ArrayList<BrowseListBean> browse_history) {
            this.browse_history = browse_history;
        }

        /**
         * One face in the photo: its id and photo id, a box from four corner ints, the user
         * fields, int flag codes, counts and nested follower and comment lists.
         */
        public static class FaceListBean implements Serializable {

            private long face_id;
            private long photo_id;
            /**
             * The two corner points are four plain ints with setters, so a caller can move or
             * resize the box on the loaded face; nothing here checks that the down-right values
             * exceed the up-left ones.
             */
            private int up_left_x;
            private int up_left_y;
            private int down_right_x;
            private int down_right_y;
            private String source_pic;
            private long user_id;
            private String user_name;
            private String user_icon;
            /**
             * anonymity, is_claim, is_follow, is_friend and isLike are int codes, not booleans;
             * is_claim and is_friend have no setter, so of these only anonymity, is_follow and
             * isLike can change on a loaded face.
             */
            private int anonymity;
            private int is_claim;
            private int is_follow;
            private int is_friend;
            private int isLike;
            /**
             * like_count, follow_count and comment_count are ints held apart from the lists, so a
             * caller that adds to follow_list or comment_list must also set the matching count;
             * nothing here keeps them in step.
             */
            private int like_count;
            private int follow_count;
            private ArrayList<FollowListBean> follow_list;
            private int comment_count;
            private ArrayList<CommentBean> comment_list;
            private int position;

            public long getFace_id() {
                return face_id;
            }

            public long getPhoto_id() {
                return photo_id;
            }

            public int getUp_left_x() {
                return up_left_x;
            }

            public void setUp_left_x(int up_left_x) {
                this.up_left_x = up_left_x;
            }

            public int getUp_left_y() {
                return up_left_y;
            }

            public void setUp_left_y(int up_left_y) {
                this.up_left_y = up_left_y;
            }

            public int getDown_right_x() {
                return down_right_x;
            }

            public void setDown_right_x(int down_right_x) {
                this.down_right_x = down_right_x;
            }

            public int getDown_right_y() {
                return down_right_y;
            }

            public void setDown_right_y(int down_right_y) {
                this.down_right_y = down_right_y;
            }

            public String getSource_pic() {
                return source_pic;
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

            public int getAnonymity() {
                return anonymity;
            }

            public void setAnonymity(int anonymity) {
                this.anonymity = anonymity;
            }

            public int getIs_claim() {
                return is_claim;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public int getIs_friend() {
                return is_friend;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public int getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            /**
             * The getter is named getFollowList while the setter is setFollow_list; both work on
             * the same follow_list field.
             */
            public ArrayList<FollowListBean> getFollowList() {
                return follow_list;
            }

            public void setFollow_list(ArrayList<FollowListBean> follow_list) {
                this.follow_list = follow_list;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public ArrayList<CommentBean> getComment_list() {
                return comment_list;
            }

            public void setComment_list(ArrayList<CommentBean> comment_list) {
                this.comment_list = comment_list;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            /**
             * A follower reduced to a user id and icon; its setters let an entry be built in code
             * with new and added to follow_list.
             */
            public static class FollowListBean implements Serializable {

                private long user_id;
                private String user_icon;

                public long getUser_id() {
                    return user_id;
                }

                public void setUser_id(long user_id) {
                    this.user_id = user_id;
                }

                public void setUser_icon(String user_icon) {
                    this.user_icon = user_icon;
                }
            }

            /**
             * A comment reduced to author id, icon, name and text; every field has a setter, so a
             * new comment can be built in code and added to comment_list.
             */
            public static class CommentBean implements Serializable {

                private long user_id;
                private String user_icon;
                private String user_name;
                private String content;

                public void setUser_id(long user_id) {
                    this.user_id = user_id;
                }

                public void setUser_icon(String user_icon) {
                    this.user_icon = user_icon;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }

        /**
         * One viewer entry: its own record id, the viewer's id, name and icon, a picture URL and a
         * creation time; it has getters only, so entries stay as they were filled.
         */
        public static class BrowseListBean implements Serializable {

            private long browe_history_id;
            private long user_id;
            private String user_name;
            private String user_icon;
            private String pic_url;
            private long create_time;

            public long getBrowe_history_id() {
                return browe_history_id;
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

            public String getPic_url() {
                return pic_url;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}
