/*
 * Runs a camera screen for face login or, when the "register" argument is set, for registration.
 * In login mode each preview frame becomes a JPEG, and at most one JPEG at a time is queued for
 * DetectTask. detectionFaces moves detectCount up or down by 5, and once onPostExecute sees 15 it
 * sets detecteSuccess, so the next processed frame is saved and passed to login. In register mode
 * the capture button takes a picture instead, and checkPhoto compresses it, uploads it and asks
 * the server whether it holds exactly one face. Surface callbacks open and release the camera;
 * failed checks reopen it, while a failed face login shows a dialog of next steps.
 */
package com.melsanex.facelink.module.login;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseAnimatorListener;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.service.LaunchTimeService;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.FaceLoginErrorDialog;
import com.melsanex.facelink.widget.ShaderImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements SurfaceHolder.Callback itself, so the preview surface's creation and destruction open
 * and release the camera.
 */
public class LoginCamaraFragment extends SimpleFragment implements SurfaceHolder.Callback {

    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @Bind(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_phone_login)
    TextView mTvPhoneLogin;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.progress)
    ShaderImageView mProgress;
    /**
     * The open camera, or null once releaseCamera has run; detectionFaces reads it from a
     * background thread while holding the same monitor that releaseCamera holds.
     */
    private Camera mCamera;
    /**
     * Parameters returned by CameraParamsUtil for the current camera; openCamera and restartCamera
     * read the preview size from them to size the surface.
     */
    private Camera.Parameters mParameters;
    private CameraParamsUtil util;
    /**
     * The most recently started detection task, kept so onStop can cancel it.
     */
    private DetectTask mDetectTask;
    /**
     * Re-entry guard for detectionFaces. It is cleared after each scoring pass but left set after
     * a capture, so no further frames are processed until openCamera resets it.
     */
    private boolean isDetecting;
    /**
     * Face score from 0 to 100 in steps of 5: it goes up on each frame with a face and down on
     * each frame without one. onPostExecute shows it on mProgress and treats 15 as enough.
     */
    private int detectCount = 0;
    /**
     * Set by DetectTask once the score reaches 15; the next frame that detectionFaces handles is
     * saved and submitted instead of scored.
     */
    private boolean detecteSuccess;
    /**
     * Holds a CameraInfo facing constant (back or front), not a camera index. Because it is
     * static, it outlives a single fragment, and rotateBitmapByDegree and switchCamera read the
     * value left by the last camera opened.
     */
    private static int cameraId;
    private static int cameraOrientation;
    /**
     * Single-slot handoff from PreviewCallBack to DetectTask: a frame is queued only while the
     * slot is empty, and the task clears it when it finishes or is cancelled.
     */
    private Vector<byte[]> mVector = new Vector<>();
    /**
     * True when the fragment was created with the register argument. It chooses between manual
     * capture followed by checkPhoto, and automatic detection followed by login.
     */
    private boolean isRegister;
    private boolean loginError;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login_camera;
    }

    /**
     * Sets up the mode from the arguments. Register mode shows the capture and switch buttons,
     * while login mode hides them and the tips because capture happens automatically. Registering
     * this fragment as the surface callback is what later opens the camera.
     */
    @Override
    protected void initEventAndData() {
        if (getArguments() != null && getArguments().getBoolean("register", false)) {
            isRegister = true;
            mTvTitle.setText("注册");
            mTvTips.setText("先拍一张自拍");
            mTvPhoneLogin.setVisibility(View.GONE);
            mIvTakePhoto.setVisibility(View.VISIBLE);
            mIvSwitchCamera.setVisibility(View.VISIBLE);

        } else {
            mIvTakePhoto.setVisibility(View.GONE);
            mIvSwitchCamera.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
        }
        mSurfaceView.getHolder().addCallback(this);
        mIvTakePhoto.setEnabled(true);
    }

    /**
     * Captures a still picture. In its JPEG callback the picture is rotated, cropped to the
     * on-screen square and written to a temp file at quality 100, then either uploaded for face
     * login directly or, in register mode, handed to checkPhoto. Nothing happens when no camera is
     * open; the caller has already disabled the capture button, which openCamera re-enables.
     */
    public void takePhoto() {

        if (mCamera != null) {
            // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {

                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    String mPath = Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg";
                    BufferedOutputStream bos = null;
                    try {
                        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                        //旋转照片角度，防止头像横着显示
                        bm = rotateBitmapByDegree(bm);
                        // cropImage recycles the rotated bitmap and returns a new square one,
                        // which is why bm must be reassigned.
                        bm = cropImage(bm);
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否存在sd卡
                            File file = new File(mPath);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            bos = new BufferedOutputStream(new FileOutputStream(file));
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            // Recycling right after compress frees the pixels before any upload
                            // starts; bm must not be used after this point.
                            bm.recycle();
                            bos.flush();//输出
                            bos.close();//关闭
                            // Login-mode branch: the same upload, faceLogin and getInfo chain as
                            // login, but without the progress animation or the LaunchTimeService
                            // start.
                            if (!isRegister) {
                                RequestBody requestFile =
                                        RequestBody.create(MediaType.parse("image/jpeg"), file);

                                // MultipartBody.Part is used to send also the actual file name
                                MultipartBody.Part body =
                                        MultipartBody.Part.createFormData("files0_name", file.getName(), requestFile);

                                showLoading("登录中...", false);
                                addSubscribe(
                                        RetrofitHelper.getInstance().
                                                mUploadService
                                                .uploadImage(body)
                                                .subscribeOn(Schedulers.io())
                                                .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                                                    @Override
                                                    public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                                                        String deviceID = DeviceUtils.getDeviceID();
                                                        Map<String, Object> map = new HashMap<>();
                                                        // Uses the URL of the first uploaded entry. An
                                                        // upload body with no entries makes get(0) throw
                                                        // inside flatMap, and Rx delivers that to the error
                                                        // callback.
                                                        map.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                                                        // The same device ID is sent as both user_token and
                                                        // deviceToken.
                                                        map.put("user_token", deviceID);
                                                        map.put("deviceToken", deviceID);
                                                        return RetrofitHelper.getInstance().mLoginApiService.
                                                                faceLogin(RetrofitHelper.parseJsonBody(map));
                                                    }
                                                }).flatMap(new Func1<BaseResponse, Observable<UserInfoModel>>() {
                                            @Override
                                            public Observable<UserInfoModel> call(BaseResponse baseResponse) {
                                                // The faceLogin response is not inspected; getInfo
                                                // is requested whenever faceLogin emits.
                                                return RetrofitHelper.getInstance().mUserApi.getInfo();
                                            }
                                        }).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<UserInfoModel>() {
                                                    @Override
                                                    public void call(UserInfoModel response) {
                                                        cancelLoading();
                                                        FaceLinkApplication.getInstance().setUserInfoModel(response);
                                                        SPUtil.putBoolean("IS_LOGIN", true);
                                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                                        getActivity().finish();
                                                    }
                                                }, new ErrorCallback() {
                                                    @Override
                                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                                        cancelLoading();
                                                        // The camera was released in the finally block of
                                                        // onPictureTaken, so a failed login reopens it and
                                                        // re-enables capture.
                                                        openCamera();
                                                        mIvTakePhoto.setEnabled(true);
                                                        ToastUtil.showToast(error.getError_description());
                                                    }
                                                })
                                );
                            } else {
                                checkPhoto(file);
                            }
                        } else {
                            // Throwing here routes the missing-storage case into the same catch as
                            // decode and write failures.
                            throw new IOException("external storage not mounted");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("未知错误");
                        // Runs after the finally block has released the camera.
                        mSurfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                openCamera();
                            }
                        });
                    } finally {
                        // On the success path bos has already been closed, and it is null when a
                        // failure happened before it was opened. Catching RuntimeException covers
                        // that null case, so releaseCamera below still runs.
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        // The camera is released whichever branch ran, even while the login upload
                        // is still in flight; the error paths reopen it.
                        releaseCamera();
                    }
                }
            });
        }
    }


    /**
     * 旋转照片，使其不旋转
     */
    public Bitmap rotateBitmapByDegree(Bitmap bm) {
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        // Back-camera pictures get a 90 degree turn, and front-camera pictures get -90 plus a
        // horizontal flip; for example, a 1280x720 landscape picture comes out 720x1280. Any other
        // cameraId leaves the matrix as identity.
        switch (cameraId) {
            case CameraInfo.CAMERA_FACING_BACK:
                matrix.postRotate(90);
                break;
            case CameraInfo.CAMERA_FACING_FRONT:
                matrix.postRotate(-90);
                matrix.postScale(-1, 1);
                break;
        }
        // If createBitmap runs out of memory, the original bitmap is returned unrotated.
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        // createBitmap can hand back the source itself, so the input is recycled only when a new
        // bitmap was made. Callers must use the returned bitmap and drop their reference to the
        // input.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * 将bitmap切割为方形
     */
    public Bitmap cropImage(Bitmap bitmap) {
        // Maps the on-screen square, which is inset by the left margin on both sides and starts
        // below the top margin, into bitmap pixels using scale = bitmap width / screen width.
        // Example: a 720-wide bitmap on a 1080-wide screen gives a scale of 0.667; with a 90 px
        // left margin, the side is (1080 - 180) * 0.667 = 600 and startX is 60.
        float scale = bitmap.getWidth() * 1.0f / DisplayUtils.getScreenWidth();
        int mOutPicSize = (int) ((DisplayUtils.getScreenWidth() - getResources().getDimension(R.dimen.login_camera_left_margin) * 2) * scale);
        // An odd side is bumped up by one, so 599 becomes 600.
        if (mOutPicSize % 2 == 1) {
            mOutPicSize = mOutPicSize + 1;
        }
        int startX = (int) (getResources().getDimension(R.dimen.login_camera_left_margin) * scale);
        int startY = (int) (getResources().getDimension(R.dimen.login_camera_top_margin) * scale);
        // startX and startY plus the side must fit inside the bitmap, or createBitmap throws
        // IllegalArgumentException.
        Bitmap mOutBitmap = Bitmap.createBitmap(bitmap, startX, startY, mOutPicSize, mOutPicSize);
        // The input is recycled once the crop exists, so callers must switch to the returned
        // bitmap.
        bitmap.recycle();
        return mOutBitmap;
    }


    /**
     * Single handler for the four clickable views, told apart by id. Disabling the capture button
     * before takePhoto blocks repeated captures until openCamera or the login error path enables
     * it again. The back and phone-login branches cast the host activity to NewLoginActivity.
     */
    @OnClick({R.id.iv_take_photo, R.id.iv_switch_camera, R.id.iv_back, R.id.tv_phone_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo:
                mIvTakePhoto.setEnabled(false);
                takePhoto();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.iv_back:
                ((NewLoginActivity) getActivity()).toStart();
                break;
            case R.id.tv_phone_login:
                ((NewLoginActivity) getActivity()).toPhoneLoginPage();
                break;
        }
    }

    /**
     * Opens the preferred camera from scratch and returns whether the preview started. Releasing
     * first means a call made while a camera is open does not leave the old one held. Any
     * exception makes it log and return false; this includes a null camera from getCameraInstance,
     * which fails at the latest at setPreviewDisplay.
     */
    public boolean openCamera() {
        boolean isOpen = false;
        releaseCamera();
        try {
            mCamera = getCameraInstance();    // attempt to get a Camera instance
            util = new CameraParamsUtil(mCamera);
            mParameters = util.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            Camera.Size size = mParameters.getPreviewSize();
            // The preview size is taken as landscape, so width over height gives a portrait
            // surface at full screen width with the camera's aspect ratio. For example, a 1280x720
            // preview on a 1080-wide screen gives a height of 1920.
            int cameraHeight = (int) (DisplayUtils.getScreenWidth() * size.width * 1.0f / size.height);
            ViewGroup.LayoutParams lp;
            lp = mSurfaceView.getLayoutParams();
            lp.height = cameraHeight;
            mSurfaceView.setLayoutParams(lp);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            // Only login mode receives frames for face detection; register mode relies on the
            // capture button.
            if (!isRegister) {
                mCamera.setPreviewCallback(new PreviewCallBack());
            }
            // Resetting the detection state here means every reopen, such as a retry after a
            // failed login, starts scoring faces from zero again.
            isDetecting = false;
            detectCount = 0;
            detecteSuccess = false;
            mCamera.startPreview();//编辑完摄像头参数开启相机预览
            isOpen = true;
            mIvTakePhoto.setEnabled(true);
        } catch (Exception e) {
            isOpen = false;
            Log.e("openCamera", "打开相机失败");
        }
        if (isOpen) {
            Log.e("openCamera", "打开相机成功");
        }

        return isOpen;
    }


    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // With exactly one camera, that camera is opened whichever way it faces. With several, the
        // first front-facing one is chosen; the result is null if opening it fails, or if none
        // faces front, in which case cameraId is left as it was. Zero cameras take the loop branch
        // and return null.
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 1) {
            Camera.getCameraInfo(0, cameraInfo);
            try {
                // With a single camera, camera 0 is opened, and cameraId records
                // whichever way it faces.
                c = Camera.open(0); // attempt to get a Camera instance
                cameraId = cameraInfo.facing;
                cameraOrientation = cameraInfo.orientation;
            } catch (Exception e) {
                // Camera is not available (in use or does not exist)
                Log.d("openCamera", "相机不可用");
            }
        } else {
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    // cameraId is set to front before opening, so it reads front even when
                    // Camera.open then throws.
                    cameraId = CameraInfo.CAMERA_FACING_FRONT;
                    try {
                        c = Camera.open(i); // attempt to get a Camera instance
                        cameraId = cameraInfo.facing;
                        cameraOrientation = cameraInfo.orientation;

                    } catch (Exception e) {
                        Log.e("openCamera", "打开前置相机失败"); // Camera is not available (in use or does not exist)
                    }
                    return c;
                }
            }
            c = null;
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * 释放相机
     */
    public synchronized void releaseCamera() {
        // This method is synchronized on the fragment, the same monitor detectionFaces takes
        // before stopping the preview, so the camera cannot be released between that null check
        // and stopPreview. The preview callback is detached before stopping, so no further frames
        // queue detection work.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void switchCamera() {
        // Finds the first camera facing the opposite way from the current cameraId, restarts on
        // its index, then records its facing and orientation. When there is no opposite camera,
        // nothing changes. cameraId is updated even if restartCamera failed, because that method
        // only prints its exceptions.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraId == CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    restartCamera(i);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = CameraInfo.CAMERA_FACING_FRONT;
                    return;
                }
            } else {
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                    restartCamera(i);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = CameraInfo.CAMERA_FACING_BACK;
                    return;
                }

            }
        }
    }

    /**
     * Works like openCamera but for a given camera index; the parameter shadows the static
     * cameraId field, which holds a facing. Unlike openCamera, it neither resets the detection
     * state nor re-enables the capture button, and failures are only printed.
     */
    private void restartCamera(int cameraId) {
        try {
            releaseCamera();
            mCamera = null;
            mCamera = Camera.open(cameraId);    // attempt to get a Camera instance
            util = new CameraParamsUtil(mCamera);
            mParameters = util.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            Camera.Size size = mParameters.getPreviewSize();
            int cameraHeight = (int) (DisplayUtils.getScreenWidth() * size.width * 1.0f / size.height);
            ViewGroup.LayoutParams lp;
            lp = mSurfaceView.getLayoutParams();
            lp.height = cameraHeight;
            mSurfaceView.setLayoutParams(lp);
            mParameters.setFlashMode("off");
            if (!isRegister) {
                mCamera.setPreviewCallback(new PreviewCallBack());
            }
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview surface drives the camera: it is opened once the surface exists, since
     * setPreviewDisplay needs a ready holder, and released when the surface is destroyed.
     */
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

    /**
     * Face login from a saved frame: uploads the file as multipart part files0_name, sends the
     * first returned URL with the device ID to faceLogin, then fetches the user profile. The
     * network steps are subscribed on the io scheduler, and results are observed on the main
     * thread because both callbacks touch views.
     */
    private void login(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files0_name", file.getName(), requestFile);

        showLoading("登录中...", false);
        addSubscribe(
                RetrofitHelper.getInstance().
                        mUploadService
                        .uploadImage(body)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                                String deviceID = DeviceUtils.getDeviceID();
                                Map<String, Object> map = new HashMap<>();
                                // Same request as the login-mode branch of takePhoto: the first
                                // upload URL, with the device ID as both tokens.
                                map.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                                map.put("user_token", deviceID);
                                map.put("deviceToken", deviceID);
                                return RetrofitHelper.getInstance().mLoginApiService.
                                        faceLogin(RetrofitHelper.parseJsonBody(map));
                            }
                        }).flatMap(new Func1<BaseResponse, Observable<UserInfoModel>>() {
                    @Override
                    public Observable<UserInfoModel> call(BaseResponse baseResponse) {
                        return RetrofitHelper.getInstance().mUserApi.getInfo();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInfoModel>() {
                            @Override
                            public void call(final UserInfoModel response) {
                                cancelLoading();
                                // Navigation waits for the progress bar to reach 100 over 1000 ms;
                                // storing the user info, setting the IS_LOGIN flag and starting
                                // LaunchTimeService all happen in that animation's end callback.
                                mProgress.setAnimation(100, 1000, new BaseAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        FaceLinkApplication.getInstance().setUserInfoModel(response);
                                        SPUtil.putBoolean("IS_LOGIN", true);
                                        Intent intent = new Intent(getActivity(), LaunchTimeService.class);
                                        intent.putExtra("start", true);
                                        getActivity().startService(intent);
                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                        getActivity().finish();
                                    }
                                });

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                cancelLoading();
                                // The progress resets to 0 and the dialog decides what happens
                                // next; the preview, stopped by detectionFaces, stays stopped
                                // until the user picks an option.
                                mProgress.setAnimation(0, 1500, null);
                                loginError = true;
                                // Retry and dismiss both reopen the camera, which resets
                                // detection. Going to register releases the camera first, and
                                // phone login only navigates. Every option except dismiss clears
                                // loginError.
                                new FaceLoginErrorDialog(error.getError_description(), new FaceLoginErrorDialog.OnItemClickListener() {
                                    @Override
                                    public void tryAgain() {
                                        loginError = false;
                                        openCamera();
                                    }

                                    @Override
                                    public void toRegister() {
                                        loginError = false;
                                        releaseCamera();
                                        ((NewLoginActivity) getActivity()).toRegisterCamera();
                                    }

                                    @Override
                                    public void nothing() {
                                        openCamera();
                                    }

                                    @Override
                                    public void phoneLogin() {
                                        loginError = false;
                                        ((NewLoginActivity) getActivity()).toPhoneLoginPage();
                                    }
                                }).show(getFragmentManager(), "");
                            }
                        })
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops feeding detection when the fragment stops: the preview callback is detached, and any
     * started DetectTask is cancelled, so its onCancelled clears mVector. Releasing the camera is
     * left to surfaceDestroyed, and exceptions here are swallowed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mProgress.stopAnime();
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
            }
            if (mDetectTask != null) {
                cancelLoading();
                mDetectTask.cancel(true);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 压缩并上传照片，检测人脸
     */
    private void checkPhoto(File file) {
        // Register-mode check: while a 10-second progress animation toward 90 runs, Luban
        // compresses the file, RetrofitHelper.uploadImage sends the result, and getFaceInfo is
        // asked about the uploaded URL. Each outcome cancels the loading dialog, and only a reply
        // with exactly one face and a non-zero face_id moves on to verification.
        mProgress.setAnimation(90, 10000, null);
        showLoading("智能分析", false);
        Luban.with(mContext)
                .load(file)           // 传入要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //上传压缩完成的图片
                        addSubscribe(RetrofitHelper.uploadImage(file)
                                .flatMap(new Func1<UploadResponse, Observable<PhotoFaceListResponse>>() {
                                    @Override
                                    public Observable<PhotoFaceListResponse> call(UploadResponse uploadImgResultModel) {
                                        Map<String, Object> hashMap = new HashMap<String, Object>();
                                        hashMap.put("deviceToken", DeviceUtils.getDeviceID());
                                        hashMap.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                                        hashMap.put("source", 3);
                                        return RetrofitHelper.getInstance().mReleaseApiService.
                                                getFaceInfo(RetrofitHelper.parseJsonBody(hashMap));
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<PhotoFaceListResponse>() {
                                               @Override
                                               public void call(final PhotoFaceListResponse response) {
                                                   cancelLoading();
                                                   // Null replies, empty replies, replies with more
                                                   // than one face and a face_id of 0 are all rejected.
                                                   // For example, two faces give size 2 and send the
                                                   // user back to the camera once the progress drains
                                                   // to 0.
                                                   if (response.getBody() == null ||
                                                           response.getBody().isEmpty() ||
                                                           response.getBody().size() != 1 ||
                                                           response.getBody().get(0).getFace_id() == 0) {
                                                       ToastUtil.showToast("未识别出Face，再试一次？");
                                                       mProgress.setAnimation(0, 1000, new BaseAnimatorListener() {
                                                           @Override
                                                           public void onAnimationEnd(Animator animation) {
                                                               openCamera();
                                                           }
                                                       });
                                                   } else {

                                                       mProgress.setAnimation(100, 1000, new BaseAnimatorListener() {
                                                           @Override
                                                           public void onAnimationEnd(Animator animation) {
                                                               ((NewLoginActivity) getActivity()).
                                                                       toRegisterVerifyPage(file.getPath(), response.getBody().get(0).getFace_id());
                                                           }
                                                       });

                                                   }

                                               }
                                           },
                                        new ErrorCallback() {
                                            @Override
                                            public void onError(ObjectErrorModel.ErrorModel error) {
                                                // On a network error, the camera is reopened only
                                                // after the progress animation back to 0 ends.
                                                cancelLoading();
                                                mProgress.setAnimation(0, 1000, new BaseAnimatorListener() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        openCamera();
                                                    }
                                                });
                                                ToastUtil.showToast(error.getError_description());
                                            }
                                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure resets the progress and reopens the camera at
                        // once, without waiting for the animation.
                        cancelLoading();
                        mProgress.setAnimation(0, 1000, null);
                        openCamera();
                        ToastUtil.showToast("未知错误");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Scores the single queued frame off the UI thread. onPostExecute (or onCancelled) clears
     * mVector, and that is what lets PreviewCallBack queue the next frame, so at most one frame is
     * in flight.
     */
    class DetectTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // A cancelled task skips detection; the frame stays queued until onCancelled clears
            // it.
            if (!isCancelled()) {
                detectionFaces(mVector.get(0));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread after doInBackground, so it reads the score that pass wrote.
            // Three net face frames take the score from 0 to 15 and set detecteSuccess, after
            // which the next frame detectionFaces processes is the one saved.
            mProgress.setProgress(detectCount);
            if (detectCount >= 15) {
                detecteSuccess = true;
                mProgress.setAnimation(70, 1500, null);
            }
            // Clearing the slot last lets PreviewCallBack queue the next frame.
            mVector.clear();
        }

        @Override
        protected void onCancelled(Object o) {
            mVector.clear();
        }
    }


    //启动人脸识别
    public class PreviewCallBack implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            // Each NV21 preview frame is turned into a full-frame JPEG at quality 80 so that
            // detectionFaces can decode it with BitmapFactory. A frame that arrives while another
            // is queued is dropped after encoding.
            Camera.Size size = camera.getParameters().getPreviewSize();
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, baos);
            byte[] buffer = baos.toByteArray();
            if (mVector.isEmpty()) {
                mVector.add(buffer);
                // mDetectTask tracks only the newest task, which is the one onStop cancels.
                mDetectTask = new DetectTask();
                mDetectTask.execute();
            }
        }
    }

    /**
     * 视频帧识别是否存在人脸
     */
    private void detectionFaces(byte[] data) {
        // Runs on the DetectTask background thread; the isDetecting guard turns a call that
        // overlaps another pass, or any call after a capture, into a no-op.
        if (!isDetecting) {
            isDetecting = true;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // android.media.FaceDetector only accepts RGB_565 bitmaps, so the frame is decoded
            // straight into that config.
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
            bitmap = rotateBitmapByDegree(bitmap);
            // Because of the rotate and crop, both scoring and the saved file see only what sits
            // inside the on-screen square.
            bitmap = cropImage(bitmap);

            if (detecteSuccess) {
                // Locks the fragment, the same monitor releaseCamera takes, so the camera cannot
                // be released between the null check and stopPreview; a null camera returns
                // without saving.
                synchronized (this) {
                    if (mCamera == null) {
                        return;
                    }
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }
                FileOutputStream fos = null;
                try {

                    File file = new File(Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // checkPhoto and login touch views and show dialogs, so they are run on the UI
                    // thread instead of this background thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //收到信号，进入采集阶段
                            mProgress.setAnimation(90, 10000, null);
                            if (isRegister) {
                                checkPhoto(file);
                            } else {
                                login(file);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Any close failure, including fos being null when file creation threw, is
                    // only printed.
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                final FaceDetector.Face[] mFaces = new FaceDetector.Face[10];
                // The detector is built for this bitmap's exact size and asked for at most one
                // face, so the ten-slot array is never filled beyond its first entry.
                FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);//构造方法前两个参数必须和Bitmap的对应
                int faceCount = faceDetector.findFaces(bitmap, mFaces);
                // The score moves in steps of 5, capped at 100 and floored at 0; for example, a
                // score of 10 followed by a frame with no face drops to 5.
                if (faceCount > 0) {
                    System.out.println("识别到face");
                    if (detectCount < 100) {
                        detectCount = detectCount + 5;
                    }
                } else {
                    System.out.println("未识别到face");
                    if (detectCount <= 0) {
                        detectCount = 0;
                    } else {
                        detectCount = detectCount - 5;
                    }
                }
                isDetecting = false;
            }


        }
    }

    /**
     * Dismisses any loading dialog so that it does not outlive the fragment's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoading();
    }
}
