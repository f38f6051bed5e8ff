/*
 * Holds a list of URLs; CropPhotoActivity uploads one image and reads only the first entry's url.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class UploadResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
