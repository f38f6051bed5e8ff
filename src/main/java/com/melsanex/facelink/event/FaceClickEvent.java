/*
 * Pairs one face entry from a photo detail response with an integer centre point, all stored as
 * given by the constructor in public fields.
 */
package com.melsanex.facelink.event;

import com.melsanex.facelink.model.response.PhotoDetailModel;

public class FaceClickEvent {
    public PhotoDetailModel.BodyBean.FaceListBean faceInfo;
    public int center_x;
    public int center_y;

    public FaceClickEvent(PhotoDetailModel.BodyBean.FaceListBean faceInfo, int center_x, int center_y) {
        this.faceInfo = faceInfo;
        this.center_x = center_x;
        this.center_y = center_y;
    }
}
