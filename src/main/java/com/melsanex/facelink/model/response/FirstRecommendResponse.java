/*
 * Holds a parsed recommendation response: a result string and a body with four lists of face
 * entries. Each list element is a Model describing one face through its ids, user name, picture
 * paths, place, and follow, claim and type fields. The class only stores values; it does not check
 * the result or fill the lists itself.
 */
package com.melsanex.facelink.model.response;

import java.util.ArrayList;

public class FirstRecommendResponse {

    private String result;
    /**
     * Has no initializer, so it stays null unless the field is populated directly.
     */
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

    /**
     * A non-static inner class, so creating one with new needs an enclosing
     * FirstRecommendResponse, as in response.new Model().
     */
    public class Model {

        private long face_id;
        private long user_id;
        private String user_name;
        private String pic_url;
        private String source_pic;
        /**
         * Starts as the text 未知 ("unknown"), so it holds that value unless something overwrites
         * it.
         */
        private String around_site = "未知";
        private int isFollow;
        private long maybe_face_id;
        private int follow_count;
        /**
         * The getter is isClaim and the setter setClaim, so tools that go by the get/is naming
         * pattern see a property called claim, not isClaim.
         */
        private boolean isClaim;
        private int type;   // 3:拉黑  2:关注  4:推荐  1:系统推荐， 0 还没请求的


        public boolean isClaim() {
            return isClaim;
        }

        public void setClaim(boolean claim) {
            isClaim = claim;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public long getMaybe_face_id() {
            return maybe_face_id;
        }

        public void setMaybe_face_id(long maybe_face_id) {
            this.maybe_face_id = maybe_face_id;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public long getFace_id() {
            return face_id;
        }

        public void setFace_id(long face_id) {
            this.face_id = face_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getSource_pic() {
            return source_pic;
        }

        public void setSource_pic(String source_pic) {
            this.source_pic = source_pic;
        }

        public String getAround_site() {
            return around_site;
        }

        public void setAround_site(String around_site) {
            this.around_site = around_site;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Static, so it can be created without a response instance, yet its lists hold the inner Model
     * type; each list has package access and stays null until set.
     */
    public static class BodyBean {
        ArrayList<Model> maybe_list;
        ArrayList<Model> withme_list;
        ArrayList<Model> isme_list;
        ArrayList<Model> system_list;

        public ArrayList<Model> getIsme_list() {
            return isme_list;
        }

        public void setIsme_list(ArrayList<Model> isme_list) {
            this.isme_list = isme_list;
        }

        public ArrayList<Model> getSystem_list() {
            return system_list;
        }

        public void setSystem_list(ArrayList<Model> system_list) {
            this.system_list = system_list;
        }

        public ArrayList<Model> getWithme_list() {
            return withme_list;
        }

        public void setWithme_list(ArrayList<Model> withme_list) {
            this.withme_list = withme_list;
        }

        public ArrayList<Model> getMaybe_list() {
            return maybe_list;
        }

        public void setMaybe_list(ArrayList<Model> maybe_list) {
            this.maybe_list = maybe_list;
        }
    }
}
