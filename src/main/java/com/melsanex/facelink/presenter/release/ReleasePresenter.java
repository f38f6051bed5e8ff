/*
 * Drives the capture screen: it scans the device album, keeps a camera preview on the view's
 * SurfaceView, takes and saves a photo, and uploads it to get face data. The SurfaceHolder
 * callbacks tie the camera to the surface: surfaceCreated opens it through openCamera and
 * surfaceDestroyed releases it. takePhoto releases the camera, then rotates and, for the front
 * camera, mirrors the picture according to the static cameraId set when a camera opened. It then
 * saves the picture and hands the file to the view. uploadImage posts that file and chains a
 * face-info request; a failure in either takePhoto or uploadImage reopens the preview.
 */
package com.melsanex.facelink.presenter.release;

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
import android.view.ViewGroup;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.ReleaseContract;
import com.melsanex.facelink.base.contract.SelectPhotoContract;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.ImageScanResult;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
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
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReleasePresenter extends RxPresenter<ReleaseContract.View>
        implements ReleaseContract.Presenter,SurfaceHolder.Callback {
    /**
     * Holds the facing of the open camera (CAMERA_FACING_BACK or CAMERA_FACING_FRONT), not its
     * index. rotateBitmapByDegree and switchCamera branch on it. It is static so that the static
     * getCameraInstance can set it, which also means every instance shares it.
     */
    private static int cameraId;
    private static int cameraOrientation;
    private Paint mPaint = new Paint();
    /**
     * Null until a camera is opened and again after releaseCamera; takePhoto and restartCamera
     * need it to be open.
     */
    private Camera mCamera;
    private ReleaseApi mApi = RetrofitHelper.getInstance().mReleaseApiService;
    private PhotoScannerModel mModel;
    private Camera.Parameters mParameters;
    private CameraParamsUtil mCameraParamsUtil;


    /**
     * BlurKit is initialised with the application instance each time a presenter is constructed.
     */
    public ReleasePresenter() {
        mModel = new PhotoScannerModel();
        BlurKit.init(FaceLinkApplication.getInstance());
    }

    @Override
    public void getAlbumInfo(final Context context, LoaderManager loaderManager) {
        // The scan finishes asynchronously, so the view may already be detached; the mView check
        // skips building album data in that case.
        mModel.startScanImage(context, loaderManager, new SelectPhotoContract.Model.OnScanImageFinish() {
            @Override
            public void onFinish(ImageScanResult imageScanResult) {
                if (mView != null) {
                    AlbumViewData albumData = mModel.archiveAlbumInfo(context, imageScanResult);
                    mView.refreshAlbumData(albumData);
                }
            }
        });
    }

    @Override
    public void takePhoto(final int orientation) {
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // The camera is released first, so that openCamera can open it again in the
                // failure path below or after a failed upload.
                releaseCamera();
                File file;
                BufferedOutputStream bos = null;
                //创建文件
                String path = Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg";
                // The current time in milliseconds gives each capture its own file name under
                // TEMP_FILE_PATH.
                try {
                    //把字节数组转化成图片
                    Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    //翻转bm
                    bm = rotateBitmapByDegree(bm, orientation);
                    //存储卡可用时写入文件，文件不存在就新建
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The file is written only while external storage is mounted; otherwise
                        // the view just gets a message and no file.
                        file = new File(path);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        // After rotation the bitmap is re-encoded as JPEG at quality 100.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                        bos.flush();
                        bos.close();

                        //回收
                        bm.recycle();
                        // The view receives the saved file; uploading it is a separate call to
                        // uploadImage.
                        mView.imageFile(file);
                    } else {
                        mView.showMsg("没有检测到内存卡");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while decoding, rotating or saving restarts the preview at the
                    // surface's current size, marks the capture as failed and shows a message.
                    openCamera(mView.getSurfaceView().getWidth(),mView.getSurfaceView()
                            .getHeight());
                    mView.uploadFail();
                    mView.showMsg("保存图片失败");
                } finally {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void uploadImage(File file) {
        // Setting inJustDecodeBounds reads only the image size without decoding the pixels. The
        // captured width and height are sent with the face request and later stamped onto its
        // response.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(file.getPath(),options);
        final int height=options.outHeight;
        final int width=options.outWidth;
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file goes in a multipart part named "files0_name", with the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("files0_name", file.getName(), requestFile);
        addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(body)
                .flatMap(new Func1<UploadResponse, Observable<PhotoFaceListResponse>>() {
                    @Override
                    public Observable<PhotoFaceListResponse> call(UploadResponse uploadImgResultModel) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("pic_height",height);
                        hashMap.put("pic_width",width);
                        // Only the first entry of the upload body is used. Its URL is sent to
                        // getFaceInfo together with the size, with source fixed at 0, and the same
                        // URL is passed to the view through setPicUrl.
                        hashMap.put("pic_url",uploadImgResultModel.getBody().get(0).getUrl());
                        hashMap.put("source", 0);
                        mView.setPicUrl(uploadImgResultModel.getBody().get(0).getUrl());
                        return RetrofitHelper.getInstance().mReleaseApiService.
                                getFaceInfo(RetrofitHelper.parseJsonBody(hashMap));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoFaceListResponse>() {
                    @Override
                    public void call(final PhotoFaceListResponse photoFaceListResponse) {
                        mView.cancelLoading();
                        // The face response is given the pixel size read before the upload, so the
                        // view receives it along with the face list.
                        photoFaceListResponse.setImageWidth(width);
                        photoFaceListResponse.setImageHeight(height);
                        mView.uploadSuccess(photoFaceListResponse);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.cancelLoading();
                        // Same recovery as in takePhoto: reopen the preview, mark the upload as
                        // failed, and pass the server's error description to the view both as the
                        // error state and as a message.
                        openCamera(mView.getSurfaceView().getWidth(),mView.getSurfaceView()
                                .getHeight());
                        mView.uploadFail();
                        mView.stateError(error.getError_description());
                        mView.showMsg(error.getError_description());
                    }
                }));
    }

    /**
     * 根据拍照时屏幕的旋转角度，翻转bitmap
     *
     * @param bm 原始图片
     * @param orientationDegree 拍照时屏幕的旋转角度
     */
    public Bitmap rotateBitmapByDegree(Bitmap bm, int orientationDegree) {
        // Worked example: with the back camera, orientationDegree 0 rotates by 90 and 90 rotates
        // by 0. With the front camera, 0 rotates by -90 and the result is then mirrored
        // horizontally.
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();

        // If cameraId matches neither case, the matrix stays the identity and the image is only
        // copied.
        switch (cameraId) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                Log.e("orientation", orientationDegree + "");
                matrix.postRotate(90 - orientationDegree);
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                Log.e("orientation", orientationDegree + "");
                matrix.postRotate(orientationDegree - 90);
                //前置摄像头拍摄的图片需要镜像
                matrix.postScale(-1, 1);
                break;
        }

        // If createBitmap runs out of memory, returnBm stays null and the original image is
        // returned without rotation.
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        // createBitmap can return its input unchanged, so the input is recycled only when a
        // separate bitmap came back; otherwise the result itself would be recycled.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    @Override
    public boolean openCamera(int viewWidth,int viewHeight) {
        // Any exception, including the one a null camera from getCameraInstance causes at
        // setPreviewDisplay, makes this method return false.
        try {
            Log.e("camera","viewWidth:"+viewWidth+",viewHeight:"+viewHeight);
            //设置camera基本信息
            mCamera = getCameraInstance();
            mCameraParamsUtil = new CameraParamsUtil(mCamera);
            // Camera parameters are requested for 1080x1920 whatever view size is passed in;
            // restartCamera uses the screen size instead.
            mParameters = mCameraParamsUtil.setCameraParams(1080,1920);
            mView.getSurfaceView();
            Camera.Size size = mParameters.getPreviewSize();
            int finalWidth = size.width;
            int finalHeight = size.height;
            // The height is chosen so the view keeps the preview's aspect ratio at the given
            // width, with the preview's width running along the view's height. Example: preview
            // 1920x1080 and viewWidth 1080 give 1920*1080/1080 = 1920.
            finalHeight = (int) (finalWidth * viewWidth * 1.0f / finalHeight);
            ViewGroup.LayoutParams params = mView.getSurfaceView().getLayoutParams();
            params.height = finalHeight;
            mView.getSurfaceView().setLayoutParams(params);
            // The preview display has to be set before startPreview, otherwise the preview has
            // nothing to draw on.
            mCamera.setPreviewDisplay(mView.getSurfaceHodler());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e("camera","打开相机失败");
            return false;
        }
        Log.e("openCamera","打开相机成功");
        return true;
    }

    /**
     * 获取相机实例，有多个摄像头时打开前置摄像头
     * @return 打开的相机，不可用时为null
     */
    public static Camera getCameraInstance(){
        // With one camera, index 0 is opened whatever its facing. With several, only the front
        // camera is tried, and if there is none the result is null.
        Camera mCamera = null;
        // One CameraInfo object is reused for every index that is queried.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        //摄像头数量
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount==1){
            Camera.getCameraInfo(0, cameraInfo);
            try {
                mCamera = Camera.open(0);
                // In the single-camera path, facing and orientation are recorded only when the
                // open succeeds.
                cameraId = cameraInfo.facing;
                cameraOrientation = cameraInfo.orientation;
            } catch (Exception e) {
                Log.d("openCamera","相机不可用");
            }
        }else {
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // cameraId is set to FRONT before the open is tried, so it reads FRONT even if
                    // opening that camera fails. The break then stops the search at the first
                    // front camera.
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    try {
                        mCamera = Camera.open(i);
                        cameraId = cameraInfo.facing;
                        cameraOrientation = cameraInfo.orientation;
                    } catch (Exception e) {
                        Log.e("openCamera","打开前置相机失败");
                    }
                    break;
                }
            }
        }
        return mCamera;
    }

    @Override
    public void releaseCamera() {
        if (mCamera != null) {
            // The preview callback is cleared and the preview stopped before release, and nulling
            // the field turns a second call into a no-op.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // The search takes the first camera facing the other way from cameraId. Example: cameraId
        // is BACK and index 1 is a front camera, so restartCamera(1) runs and cameraId becomes
        // FRONT. If no such camera exists, nothing changes.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraId==Camera.CameraInfo.CAMERA_FACING_BACK){
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    restartCamera(i);
                    // cameraId and cameraOrientation change only after restartCamera returns; an
                    // exception from Camera.open leaves them at the old camera's values.
                    cameraId = cameraInfo.facing;
                    cameraOrientation = cameraInfo.orientation;
                    return;
                }
            }else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                    restartCamera(i);
                    cameraId = cameraInfo.facing;
                    cameraOrientation = cameraInfo.orientation;
                    return;
                }
            }
        }
    }

    /**
     * Needs an open mCamera. The old camera is stopped and released before the new index is
     * opened, so only one camera is held at a time.
     */
    private void restartCamera(int cameraIndex) {
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mCamera = Camera.open(cameraIndex);
        mCameraParamsUtil = new CameraParamsUtil(mCamera);
        // Unlike openCamera, this sizes the parameters and the preview height from the screen
        // dimensions in DisplayUtils instead of the surface's size.
        mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(),DisplayUtils.getScreenHeight());
        Camera.Size size = mParameters.getPreviewSize();
        int finalWidth = size.width;
        int finalHeight = size.height;
        finalHeight = (int) (finalWidth * DisplayUtils.getScreenWidth() * 1.0f / finalHeight);
        ViewGroup.LayoutParams params = mView.getSurfaceView().getLayoutParams();
        params.height = finalHeight;
        mView.getSurfaceView().setLayoutParams(params);
        mParameters.setFlashMode("off");
        try {
            // An IOException here is only logged, and startPreview still runs afterwards.
            mCamera.setPreviewDisplay(mView.getSurfaceHodler());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(mView.getSurfaceView().getWidth(),mView.getSurfaceView().getHeight());
    }

    /**
     * Size changes are ignored, so the preview keeps the height set when the camera was opened.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Releasing the camera here lets it be opened again when surfaceCreated fires next.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
