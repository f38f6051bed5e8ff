/*
 * Drives a capture-and-send screen: it lists album photos changed in the last 24 hours, shows a
 * camera preview in the view's surface, saves a rotated JPEG when a picture is taken, and uploads
 * a file before posting its URL as a chat message. The camera's life follows the SurfaceHolder
 * callbacks, with surfaceCreated opening it and surfaceDestroyed releasing it, and takePhoto also
 * releases it once the picture is handled. mCamera is shared by the open, switch, capture and
 * release paths, and takePhoto and switchCamera need it open. The static cameraId records the
 * facing of the camera opened last and decides how the saved picture is rotated.
 */
package com.melsanex.facelink.presenter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.SelectPhotoContract;
import com.melsanex.facelink.base.contract.SendImageContract;
import com.melsanex.facelink.model.AlbumFolderInfo;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.ImageInfo;
import com.melsanex.facelink.model.response.ImageScanResult;
import com.melsanex.facelink.model.response.PhotoScannerModel;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.ReleaseApi;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.BlurKit;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DisplayUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendImagePresenter extends RxPresenter<SendImageContract.View> implements SendImageContract.Presenter, SurfaceHolder.Callback {
    private Paint mPaint = new Paint();
    private ReleaseApi mApi = RetrofitHelper.getInstance().mReleaseApiService;
    /**
     * Runs the asynchronous image scan and groups its result into album folders for getAlbumInfo.
     */
    private PhotoScannerModel mModel = new PhotoScannerModel();
    private com.melsanex.facelink.utils.CameraParamsUtil mCameraParamsUtil;
    /**
     * Parameters that CameraParamsUtil built for the screen size; restartCamera also turns the
     * flash mode off on them.
     */
    private Camera.Parameters mParameters;

    /**
     * The open camera, or null before openCamera succeeds and after releaseCamera.
     */
    private Camera mCamera;
    // 默认为0，有些手机后置不一定为0,不过目前大部分都为0，
    // 个别手机没有后置摄像头，还需判断是否有后置摄像头，前置同理
    private static int cameraId = 0;
    /**
     * Sensor orientation from CameraInfo, written whenever getCameraInstance or switchCamera opens
     * a camera.
     */
    private static int cameraOrientation = 0;


    public SendImagePresenter() {
        BlurKit.init(FaceLinkApplication.getInstance());
    }

    @Override
    public void getAlbumInfo(final Context context, final LoaderManager manager) {
        mModel.startScanImage(context, manager, new SelectPhotoContract.Model.OnScanImageFinish() {
            @Override
            public void onFinish(ImageScanResult helper) {
                // The scan finishes asynchronously, so the view may already be gone by then; in
                // that case the result is dropped.
                if (mView == null) return;

                AlbumViewData album = mModel.archiveAlbumInfo(context, helper);
                // Only the folder at index 0 of the album list is filtered.
                AlbumFolderInfo allImageFolder = album.getAlbumFolderInfoList().get(0);
                ArrayList<ImageInfo> lastedImageList = new ArrayList<ImageInfo>();
                for (ImageInfo imageInfo : allImageFolder.getImageInfoList()) {
                    long lastModified = imageInfo.getImageFile().lastModified();
                    long interval = System.currentTimeMillis() - lastModified;
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms. A file modified 3 hours ago gives an
                    // interval of 10,800,000 and is kept, but one modified 25 hours ago is left
                    // out. A future timestamp gives a negative interval and is kept too.
                    if (interval < 24 * 60 * 60 * 1000) {
                        lastedImageList.add(imageInfo);
                    }
                }

                mView.onFilterPhotoCompelete(lastedImageList);
            }
        });
    }

    @Override
    public void takePhoto() {
        // The shutter and raw callbacks are null, so only the JPEG callback runs, and data holds
        // the encoded picture bytes.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                BufferedOutputStream bos = null;
                // The current time in milliseconds is appended to the temp path, so each capture
                // is written to a new file name.
                String picUrl = Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg";
                try {
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Rotated according to the facing stored in cameraId, and the decoded original
                    // is recycled if a rotated copy was made.
                    bm = rotateBitmapByDegree(bm);

                    // The picture is only written while external storage is mounted; otherwise the
                    // view just gets a message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //判断是否存在的路径，如果不存在则创建一个
                        File file = new File(picUrl);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        // The bitmap is recycled once compressed at full JPEG quality; the view
                        // then gets the saved file, not the bitmap.
                        bm.recycle();

                        mView.showPreview(file);
                    } else {
                        mView.showMsg("没有检测到内存卡");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showMsg("保存图片失败");
                } finally {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The camera is released after every capture, whether it succeeded or failed,
                    // so a later takePhoto needs openCamera to run again first.
                    releaseCamera();
                }
            }
        });
    }

    @Override
    public void uploadImage(final File file, final long userId, final long chatId) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file is sent as a multipart part named "files0_name", with the content type
        // image/jpeg.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files0_name", file.getName(), requestBody);
        addSubscribe(
                RetrofitHelper.getInstance().mUploadService.uploadImage(multipartBody)
                        .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                                HashMap<String, Object> parm = new HashMap<>();
                                mView.setPicUrl(uploadImgResultModel.getBody().get(0).getUrl());
                                parm.put("chat_type", 1);
                                parm.put("content", uploadImgResultModel.getBody().get(0).getUrl());
                                parm.put("user_id", userId);
                                // A chatId of 0 means no chat_id key goes into the JSON body at
                                // all.
                                if (chatId != 0) {
                                    parm.put("chat_id", chatId);
                                }
                                return RetrofitHelper.getInstance()
                                        .mMessageApiService
                                        .sendMessage(RetrofitHelper.parseJsonBody(parm));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // Runs on the main thread after sendMessage succeeds: the loading
                                // state is cleared before success is reported.
                                mView.cancelLoading();
                                mView.sendSuccess();
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // The same error description sets the view's error state and is
                                // also shown as a message.
                                mView.stateError(error.getError_description());
                                mView.showMsg(error.getError_description());
                            }
                        })
        );
    }

    public Bitmap rotateBitmapByDegree(Bitmap bitmap) {
        Bitmap returnBm = null;

        // 根据rotation的角度，创建一个matrix对象
        Matrix matrix = new Matrix();
        // cameraId holds a CameraInfo facing constant. The back camera gets a 90° turn; the front
        // camera gets −90° and then a horizontal flip, with the flip applied after the rotation.
        // Any other value leaves the matrix as identity.
        switch (cameraId) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                // 后置摄像头照出的图需要旋转90°才是正的
                matrix.postRotate(90);
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                matrix.postRotate(-90);
                // 前置摄像头还需调整镜像翻转
                matrix.postScale(-1, 1);
                break;
        }

        // With filtering on, createBitmap builds the transformed copy; if it runs out of memory,
        // returnBm stays null.
        try {
            // 将bitmap旋转degree角度
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        // If no copy could be made, the caller gets the unrotated input back.
        if (returnBm == null) {
            returnBm = bitmap;
        }
        // The input is recycled only when a separate bitmap is returned, so the returned bitmap is
        // never recycled here.
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }

    @Override
    public boolean openCamera() {
        // Parameters are sized to the screen. The method returns false when no camera could be
        // opened or attaching the preview surface fails.
        mCamera = getCameraInstance();
        if (mCamera == null) {
            Log.e("openCamera", "打开相机失败");
            return false;
        }
        // Parameters are built for the full screen width and height before the preview is
        // attached.
        mCameraParamsUtil = new CameraParamsUtil(mCamera);
        mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        try {
            // The preview draws into the view's surface holder, so mView must already be attached.
            mCamera.setPreviewDisplay(mView.getSurfaceHodler());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("openCamera", "打开相机失败");
            return false;
        }
        Log.e("openCamera", "打开相机成功");
        return true;
    }

    /**
     * Opens the front camera when the device has several cameras, otherwise the only one.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // With exactly one camera, index 0 is opened whatever its facing. Otherwise the first
        // front-facing camera is opened, and null is returned if opening it throws.
        if (numberOfCameras != 1) {
            // With zero cameras this loop never runs, and with several cameras but none
            // front-facing it finds nothing; either way c stays null.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // cameraId is set to front before opening, so it reads front even when
                    // Camera.open throws and null is returned.
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

                    try {
                        c = Camera.open(i); // attempt to get a Camera instance
                        cameraId = cameraInfo.facing;
                        cameraOrientation = cameraInfo.orientation;
                    } catch (Exception e) {
                        Log.e("openCamera", "打开前置相机失败");
                    }
                    // The method returns at the first front-facing camera, whether or not it
                    // opened, without checking any later cameras.
                    return c;
                }
            }
        } else {
            Camera.getCameraInfo(0, cameraInfo);
            try {
                c = Camera.open(0); // attempt to get a Camera instance
                cameraId = cameraInfo.facing;
                cameraOrientation = cameraInfo.orientation;
            } catch (Exception e) {
                Log.d("openCamera", "相机不可用");
            }
        }
        return c;
    }


    @Override
    public void releaseCamera() {
        if (mCamera != null) {
            // The preview callback is cleared before stopping and releasing; setting mCamera to
            // null makes a second call, such as surfaceDestroyed after takePhoto, do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Looks for the first camera facing the other way from cameraId: a front camera when
        // cameraId is back, and a back camera for any other value. If none matches, the camera and
        // the static fields stay as they were.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The camera is reopened before cameraOrientation and cameraId change, so if
                    // restartCamera throws, both keep their old values.
                    restartCamera(i);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    return;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    restartCamera(i);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    return;
                }
            }
        }
    }

    private void restartCamera(int i) {
        // mCamera must be open here; the current camera is stopped and released before camera i is
        // opened and set up again.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mCamera = Camera.open(i);

        mCameraParamsUtil = new CameraParamsUtil(mCamera);
        mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        try {
            // A failure to attach the surface is only logged, and the preview is started anyway.
            mCamera.setPreviewDisplay(mView.getSurfaceHodler());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // openCamera's result is ignored here; on failure mCamera stays null.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera is released when the preview surface goes away.
        releaseCamera();
    }
}
