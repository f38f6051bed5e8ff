/*
 * Shows a camera preview behind a mask, takes one photo, crops it to the square set by the
 * "marginTop" and "size" arguments that also place the mask, and saves it as a JPEG. The JPEG is
 * uploaded, the server is asked for a face in the uploaded image, and that face id is sent to a
 * re-authentication call. The surface holder callbacks drive the camera: surfaceCreated opens it
 * and surfaceDestroyed releases it. The static cameraId records which facing camera is open, and
 * rotation and switching depend on it. On success the cached user's first_icon becomes the
 * uploaded URL and the activity finishes; on failure the camera is reopened.
 */
package com.melsanex.facelink.module.setting;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseAnimatorListener;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.ResultException;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.ReAuthenticationMaskView;
import com.github.florent37.viewanimator.ViewAnimator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReAuthenticationCameraFragment extends SimpleFragment implements SurfaceHolder.Callback {

    @Bind(R.id.maskView)
    ReAuthenticationMaskView mMaskView;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @Bind(R.id.iv_switch_camera)
    ImageView mIvSwitch;
    @Bind(R.id.fl_control)
    FrameLayout mFlControl;
    /**
     * Null whenever no camera is held; releaseCamera sets it back to null, and takePhoto does
     * nothing while it is null.
     */
    private Camera mCamera;
    private static int cameraOrientation;
    /**
     * Holds a CameraInfo facing constant, not the index passed to Camera.open, and is static, so
     * it is shared by every instance of this fragment.
     */
    private static int cameraId;

    private CameraParamsUtil mCameraParamsUtil;
    private Camera.Parameters mParameters;
    /**
     * Top offset of the crop square in screen pixels, as passed in the arguments.
     */
    private int mMarginTop;
    /**
     * Half the side of the crop square in screen pixels; cropImage doubles it to get the side.
     */
    private int mRadiu;
    /**
     * Set by the upload step from the first returned URL, then read once the re-authentication
     * succeeds.
     */
    private String tempUrl;

    @Override
    protected int getLayout() {
        return R.layout.fragment_re_authentication_camera;
    }

    @Override
    protected void initEventAndData() {
        // Both values default to 100 when the key is missing; the fragment must be created with an
        // arguments bundle.
        mMarginTop = getArguments().getInt("marginTop", 100);
        mRadiu = getArguments().getInt("size", 100);
        mMaskView.setCameraMarginTop(mMarginTop);
        mMaskView.setImageSize(mRadiu);
        mMaskView.invalidate();
        // Registering here is what opens the camera, because surfaceCreated calls openCamera.
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Slides the control bar up from 80dp below to its place after a 300 ms delay; onPause
        // resets the offset so every resume plays the slide again.
        ViewAnimator.animate(mFlControl)
                .startDelay(300)
                .translationY(DisplayUtils.dip2px(getActivity(), 80), 0)
                .duration(500)
                .start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFlControl.setTranslationY(DisplayUtils.dip2px(getActivity(), 80));
    }

    @OnClick({R.id.iv_back, R.id.iv_take_photo, R.id.iv_switch_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.iv_take_photo:
                // Disabled so a second capture cannot start while one is running; the finally
                // block in takePhoto and openCamera enable it again.
                mIvTakePhoto.setEnabled(false);
                takePhoto();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public void takePhoto() {
        if (mCamera != null) {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The timestamp gives each capture its own file name.
                    String bmpPath = Const.TEMP_FILE_PATH
                            + System.currentTimeMillis()
                            + ".jpg";
                    Bitmap bm = null;
                    File file;
                    BufferedOutputStream bos = null;
                    boolean failed = false;
                    try {
                        bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Rotation must come before the crop, because cropImage reads its
                        // coordinates in the upright portrait frame that matches the screen.
                        bm = rotateBitmapByDegree(bm);
                        // 此处做剪切
                        bm = cropImage(bm);
                        // The file is written and uploaded only when external storage is mounted.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            file = new File(bmpPath);
                            if (!file.exists())
                                file.createNewFile();
                            bos = new BufferedOutputStream(new FileOutputStream(file));
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bm.recycle();
                            bos.flush();
                            bos.close();

                            // The image goes up as a single multipart part under the form field
                            // "files0_name".
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("files0_name", file.getName(), requestBody);
                            final Bitmap finalBm = bm;
                            showLoading("上传中...");
                            // The mask animates toward 90 over ten seconds to show progress while
                            // the requests run; success then goes to 100 and failure back to 0.
                            mMaskView.setAnimation(90, 10000, null);
                            // Three calls run in sequence on the io scheduler: upload the file,
                            // request face info for the first returned URL, then re-authenticate
                            // with the first face id. Any thrown error skips the later steps and
                            // goes to the ErrorCallback.
                            addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(part)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new Func1<UploadResponse, Observable<PhotoFaceListResponse>>() {
                                        @Override
                                        public Observable<PhotoFaceListResponse> call(UploadResponse uploadImgResultModel) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                                            tempUrl = uploadImgResultModel.getBody().get(0).getUrl();
                                            map.put("pic_height", finalBm.getWidth());
                                            map.put("pic_width", finalBm.getWidth());
                                            map.put("source", 5);
                                            return RetrofitHelper.getInstance().mReleaseApiService.getFaceInfo(RetrofitHelper.parseJsonBody(map));
                                        }
                                    })
                                    .flatMap(new Func1<PhotoFaceListResponse, Observable<BaseResponse>>() {
                                        @Override
                                        public Observable<BaseResponse> call(PhotoFaceListResponse photoFaceListResponse) {
                                            // An empty face list or a first face_id of 0 means no
                                            // face was found; throwing here sends the chain to the
                                            // error handler with that message.
                                            if (photoFaceListResponse.getBody().isEmpty()
                                                    || photoFaceListResponse.getBody().get(0).getFace_id() == 0) {
                                                throw new ResultException("抱歉，小连没在照片上检测到您的FACE");
                                            }
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("face_id", photoFaceListResponse.getBody().get(0).getFace_id());
                                            return RetrofitHelper.getInstance().mUserApi.reAuthentication(RetrofitHelper.parseJsonBody(map));
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseResponse>() {
                                                   @Override
                                                   public void call(BaseResponse baseResponse) {
                                                       cancelLoading();
                                                       ToastUtil.showToast("修改成功");
                                                       // The cached user info is updated and the activity
                                                       // finished only after the mask reaches 100, so the
                                                       // user sees the finished animation.
                                                       mMaskView.setAnimation(100, 1000, new BaseAnimatorListener() {
                                                           @Override
                                                           public void onAnimationEnd(Animator animator) {
                                                               UserInfoModel userInfoModel = FaceLinkApplication.getInstance().getUserInfoModel();
                                                               userInfoModel.getBody().setFirst_icon(tempUrl);
                                                               FaceLinkApplication.getInstance().setUserInfoModel(userInfoModel);
                                                               getActivity().finish();
                                                           }
                                                       });
                                                   }
                                               },
                                            new ErrorCallback() {
                                                @Override
                                                public void onError(ObjectErrorModel.ErrorModel error) {
                                                    cancelLoading();
                                                    // Once the mask is back at 0, the preview is
                                                    // reopened and capture is enabled again for a retry.
                                                    mMaskView.setAnimation(0, 1000, new BaseAnimatorListener() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animator) {
                                                            openCamera();
                                                            mIvTakePhoto.setEnabled(true);

                                                        }
                                                    });
                                                    ToastUtil.showToast(error.getError_description());
                                                }
                                            })
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                    } finally {
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException r) {
                            r.printStackTrace();
                        }
                        releaseCamera();
                        if (failed) {
                            openCamera();
                            ToastUtil.showToast("拍照失败");
                        }
                        // Capture is enabled here whatever the outcome, including while an upload
                        // is still in progress.
                        mIvTakePhoto.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Turns the landscape sensor image upright. The back camera is rotated 90 degrees; the front
     * camera is rotated -90 degrees and mirrored horizontally. If cameraId matches neither case,
     * the matrix stays identity. If the rotated copy cannot be allocated, the input bitmap is
     * returned unchanged. The input is recycled only when a distinct bitmap is returned, so an
     * identity result is never recycled.
     */
    public Bitmap rotateBitmapByDegree(Bitmap bm) {
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        switch (cameraId) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                matrix.postRotate(90);
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                matrix.postRotate(-90);
                matrix.postScale(-1, 1);
                break;
        }
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }


    /**
     * Maps the screen-space crop square onto the photo by the ratio of photo width to screen
     * width. Example: a 2160-wide photo on a 1080-wide screen gives scale 2; with mRadiu 300 the
     * side is 1200, X = (540 - 300) * 2 = 480, and Y = mMarginTop * 2. An odd side is bumped up by
     * one to make it even. A region outside the photo makes createBitmap throw, which takePhoto
     * catches as a failed capture.
     */
    public Bitmap cropImage(Bitmap bitmap) {
        float scale = bitmap.getWidth() * 1.0f / DisplayUtils.getScreenWidth();
        int mOutPicSize = (int) (mRadiu * 2 * scale);
        if (mOutPicSize % 2 == 1) {
            mOutPicSize++;
        }
        int X = (int) ((DisplayUtils.getScreenWidth() / 2 - mRadiu) * scale);
        int Y = (int) (mMarginTop * scale);
        Bitmap cameraBitmap = Bitmap.createBitmap(bitmap, X, Y, mOutPicSize, mOutPicSize);
        bitmap.recycle();
        return cameraBitmap;
    }

    /**
     * Any earlier camera is released first, so calling this twice keeps at most one camera held.
     * Any exception makes it return false, including one caused by getCameraInstance returning
     * null.
     */
    public boolean openCamera() {
        boolean isOpen;
        releaseCamera();
        try {
            mCamera = getCameraInstance();
            mCameraParamsUtil = new CameraParamsUtil(mCamera);
            mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            Camera.Size previewSize = mParameters.getPreviewSize();
            // Preview sizes are given in landscape, so the surface height is screen width times
            // preview width over preview height. Example: a 1080-wide screen with a 1920x1080
            // preview gives a height of 1920.
            int height = (int) (DisplayUtils.getScreenWidth() * previewSize.width * 1.0f / previewSize.height);
            ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
            layoutParams.height = height;
            mSurfaceView.setLayoutParams(layoutParams);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            mIvTakePhoto.setEnabled(true);
            isOpen = true;
        } catch (Exception e) {
            Log.e("openCamera", "打开相机失败");
            return false;
        }
        Log.e("openCamera", "打开相机成功");
        return isOpen;
    }

    /**
     * With more than one camera, only the first front-facing camera is tried, and null comes back
     * if none opens. With exactly one camera, Camera.open() is used, which opens the first
     * back-facing camera or returns null when there is none. With zero cameras the loop never runs
     * and null is returned.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        Camera.CameraInfo info = new Camera.CameraInfo();

        int number = Camera.getNumberOfCameras();
        if (number != 1) {
            for (int i = 0; i < number; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // cameraId is set to front before the open attempt, so it reads front even if
                    // opening fails.
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    try {
                        c = Camera.open(i); // attempt to get a Camera instance
                        cameraId = info.facing;
                        cameraOrientation = info.orientation;
                    } catch (Exception e) {

                        Log.e("openCamera", "打开前置相机失败"); // Camera is not available (in use or does not exist)
                    }
                    break;
                }
            }
        } else {
            Camera.getCameraInfo(0, info);
            try {
                c = Camera.open(); // attempt to get a Camera instance
                cameraId = info.facing;
                cameraOrientation = info.orientation;
            } catch (Exception e) {
                Log.d("openCamera", "相机不可用");
            }
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Safe to call when nothing is open. The preview callback is cleared and the preview stopped
     * before release, and the field is nulled so later checks see the camera as closed.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Opens the first camera whose facing is opposite to cameraId. If no such camera exists,
     * nothing changes. cameraId is updated after restartCamera even if the restart failed, because
     * that method swallows its exceptions.
     */
    public void switchCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();

        int number = Camera.getNumberOfCameras();
        for (int i = 0; i < number; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    restartCamera(i);
                    cameraOrientation = info.orientation;
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    break;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    restartCamera(i);
                    cameraOrientation = info.orientation;
                    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    break;
                }
            }
        }
    }

    /**
     * Works like openCamera but opens the given camera index and leaves the capture button as it
     * is. Failures are only printed, so mCamera can be left null.
     */
    private void restartCamera(int i) {
        try {
            releaseCamera();
            mCamera = null;
            mCamera = Camera.open(i);// attempt to get a Camera instance
            mCameraParamsUtil = new CameraParamsUtil(mCamera);
            mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            Camera.Size previewSize = mParameters.getPreviewSize();
            int height = (int) (DisplayUtils.getScreenWidth() * previewSize.width * 1.0f / previewSize.height);
            ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
            layoutParams.height = height;
            mSurfaceView.setLayoutParams(layoutParams);
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
