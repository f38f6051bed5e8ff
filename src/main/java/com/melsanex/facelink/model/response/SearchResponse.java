package com.melsanex.facelink.model.response;

import java.util.ArrayList;

public class SearchResponse {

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

        private ArrayList<RecommendPhotoModel.BodyBean> photo_list;

        public ArrayList<RecommendPhotoModel.BodyBean> getPhoto_list() {
            return photo_list;
        }
    }
}
