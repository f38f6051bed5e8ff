/*
 * Declares image sending. The presenter opens, switches and releases the camera, takes photos,
 * reads the album through a LoaderManager, and uploads a File for a receiver id and a room id. The
 * view supplies its SurfaceHolder and receives the list of invalid images, upload and send
 * success, a preview and the picture url.
 */
package com.melsanex.facelink.base.contract;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.SurfaceHolder;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.ImageInfo;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;

import java.io.File;
import java.util.List;

public interface SendImageContract {
    interface Presenter extends BasePresenter<View> {
        // 开启摄像头
        boolean openCamera();

        // 关闭摄像头
        void releaseCamera();

        // 拍照
        void takePhoto();

        // 切换摄像头
        void switchCamera();

        // 获取相册中的照片
        void getAlbumInfo(Context context, LoaderManager loaderManager);

        // 上传图片
        void uploadImage(File url, long receiverId, long roomId);


    }

    interface View extends BaseView {
        void onFilterPhotoCompelete(List<ImageInfo> invalidImages);

        SurfaceHolder getSurfaceHodler();

        // 上传图片成功
        void uploadSuccess(PhotoFaceListResponse response);

        // 预览
        void showPreview(File file);

        // 通知图片位置
        void setPicUrl(String url);

        // 发送图片成功
        void sendSuccess();

    }
}
