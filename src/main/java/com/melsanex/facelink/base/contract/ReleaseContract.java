/*
 * Declares photo release. The presenter opens a camera with a camera id and dgree, takes a photo
 * at an orientation, and switches or releases the camera. It also scans the album through a
 * LoaderManager and uploads a File. The view provides its SurfaceHolder and SurfaceView. It
 * receives the captured file, a preview, album data, the picture path, and upload success or
 * failure.
 */
package com.melsanex.facelink.base.contract;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;

import java.io.File;

public interface ReleaseContract {
    interface Presenter extends BasePresenter<View> {
        // 开启摄像头
        boolean openCamera(int cameraId, int dgree);

        // 关闭摄像头
        void releaseCamera();

        // 拍照
        void takePhoto(int orientation);

        // 切换摄像头
        void switchCamera();

        // 获取相册中的照片
        void getAlbumInfo(Context context, LoaderManager loaderManager);

        void uploadImage(File path);
    }

    interface View extends BaseView {
        void imageFile(File file);

        SurfaceHolder getSurfaceHodler();

        // 上传图片成功
        void uploadSuccess(PhotoFaceListResponse photoFaceListResponse);

        SurfaceView getSurfaceView();

        // 预览
        void showPreview(File file);

        // 上传图片失败
        void uploadFail();

        // 通知图片位置
        void setPicUrl(String path);

        void refreshAlbumData(AlbumViewData albumViewData);

    }
}
