/*
 * Wraps a photo detail body; the constructor leaves isMyPhoto false until a caller assigns it.
 */
package com.melsanex.facelink.event;

import com.melsanex.facelink.model.response.PhotoDetailModel;

public class FaceInfo {
    public boolean isMyPhoto;//发起者是否是我

    public FaceInfo(PhotoDetailModel.BodyBean data) {
        this.faceInfo = data;
    }

    public PhotoDetailModel.BodyBean faceInfo;//face的详细信息

}
