/*
 * Callback receiving the face a popup was initialised with and the tapped button view.
 */
package com.melsanex.facelink.widget.face_interact;

import android.view.View;

import com.melsanex.facelink.model.response.PhotoDetailModel;

public interface OnButtonClickListener {
    void onClick(PhotoDetailModel.BodyBean.FaceListBean face,View v);
}
