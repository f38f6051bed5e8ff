/*
 * Declares photo selection. The presenter loads album data, sets a background from a file and
 * searches a photo for faces. A Model interface scans images through a LoaderManager and turns the
 * scan result into AlbumViewData. The view gets refreshed album data, background edit success and
 * the faces found.
 */
package com.melsanex.facelink.base.contract;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.response.ImageScanResult;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;

import java.io.File;

public interface SelectPhotoContract {
    interface Presenter extends BasePresenter<View> {
        // 获得相册数据
        void getAlbumInfo(Context context, LoaderManager loaderManager);

        // 编辑背景图片
        void editBackground(File file);

        void searchFaceInPhoto(File file);
    }


    interface Model {
        void startScanImage(Context context, LoaderManager loaderManager, OnScanImageFinish onScanImageFinish);

        AlbumViewData archiveAlbumInfo(Context context, ImageScanResult data);

        /**
         * Receives the ImageScanResult from startScanImage, which archiveAlbumInfo can then turn
         * into AlbumViewData.
         */
        interface OnScanImageFinish {
            void onFinish(ImageScanResult result);
        }
    }

    interface View extends BaseView {
        // 刷新ui
        void refreshAlbumData(AlbumViewData albumViewData);

        // 编辑背景成功
        void editBackgroundSuccess();

        void faceInImage(PhotoFaceListResponse photoFaceListResponse);
    }
}
