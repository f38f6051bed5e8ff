/*
 * Wraps a body whose photo list holds RecommendPhotoModel.BodyBean entries, so these photos share
 * the recommended-photo shape.
 */
package com.melsanex.facelink.model.response;

import java.util.ArrayList;

public class SearchResponse {

    private String result;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private ArrayList<RecommendPhotoModel.BodyBean> photo_list;

        public ArrayList<RecommendPhotoModel.BodyBean> getPhoto_list() {
            return photo_list;
        }
    }
}
