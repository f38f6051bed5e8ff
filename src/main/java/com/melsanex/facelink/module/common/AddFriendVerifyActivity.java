/*
 * Runs a camera screen for sending a friend request that carries a verification picture. When the
 * SurfaceView's surface is created, the surface callbacks open a camera, preferring the front one,
 * and they release it when the surface is destroyed. The user either captures a photo, which is
 * rotated and saved as a temporary JPEG and then shown in preview mode, or taps next to send their
 * own first profile icon instead. The send icon then posts the request. A captured photo is
 * uploaded first and its returned URL is passed to addFriend, while the default icon goes to
 * addFriend directly. The isReady, useDefaultImage and tempImagePath fields tie the capture,
 * preview, back and send steps together, and the static cameraId steers rotation and switching.
 */
package com.melsanex.facelink.module.common;

import com.melsanex.facelink.Url;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.AddFriendResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.bumptech.glide.Glide;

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

/**
 * Registers itself as the SurfaceHolder callback, so camera lifetime follows the preview surface
 * and not the activity lifecycle.
 */
public class AddFriendVerifyActivity extends SimpleActivity implements SurfaceHolder.Callback {


    // 判断是否启动了前置摄像头
    private static int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    // 摄像头的角度方向
    private static int cameraOrientation = 0;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_preview)
    ImageView mIvPreview;
    @Bind(R.id.iv_send)
    ImageView mIvSend;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @Bind(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.tv_send_to_name)
    TextView mTvName;

    private CameraParamsUtil mCameraParamsUtil;
    /**
     * Null whenever no camera is open. takePhoto, releaseCamera and the capture callback all check
     * it.
     */
    private Camera mCamera;
    private Camera.Parameters mParameters;

    // 用于标记不要以拍照形式发送
    private boolean useDefaultImage;
    /**
     * True in preview mode, after a photo is saved or the default icon is chosen. It blocks
     * tv_next and makes back return to the camera view instead of closing.
     */
    private boolean isReady;
    /**
     * Set at the start of each capture. When useDefaultImage is false, this is the file the send
     * action uploads.
     */
    private String tempImagePath;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_friend_verify;
    }

    /**
     * A userId of 0 makes the send action address the request by faceId instead. For example,
     * userId 0 with faceId 42 sends face_id "42".
     */
    public static Intent buildIntent(Context context, String name, String icon, long faceId, long userId) {
        Intent intent = new Intent(context, AddFriendVerifyActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("avatar", icon);
        intent.putExtra("faceId", faceId);
        intent.putExtra("userId", userId);
        return intent;
    }

    /**
     * The surface callback is registered here, so the camera is opened only once the surface
     * exists. An empty name gives the plain send label, and the avatar path is appended to
     * Url.FILE_BASE and shown in the send icon.
     */
    @Override
    protected void initEventAndData() {
        mSurfaceView.getHolder().addCallback(AddFriendVerifyActivity.this);
        if (TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            mTvName.setText("发送");
        } else {
            mTvName.setText("发送给 " + getIntent().getStringExtra("name"));
        }
        Glide.with(this).load(Url.FILE_BASE + getIntent().getStringExtra("avatar")).dontAnimate().into(mIvSend);
    }

    /**
     * requestWindowFeature only takes effect before content is added to the window, so this has to
     * run before the layout is set.
     */
    @Override
    protected void setStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void takePhoto() {
        // Stays disabled until onBackPressed or a failed capture re-enables it, so a second tap
        // cannot start another capture while one is in progress.
        mIvTakePhoto.setEnabled(false);
        if (mCamera == null) {
            ToastUtil.showToast("拍照失败，相机可能未开启！");
            mIvTakePhoto.setEnabled(true);
            return;
        }
        // Each capture gets a new file name from the millisecond clock, so an earlier capture is
        // never overwritten.
        tempImagePath = Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg";
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bm = null;
                BufferedOutputStream bos = null;
                // Set only when compress reports success, and it alone decides which branch below
                // runs.
                boolean saved = false;
                try {
                    // If the bytes cannot be decoded, bm is null and rotation throws. The screen
                    // then stays on the camera view, with the preview restarted and this button
                    // enabled again.
                    bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    bm = rotateBitmapByDegree(bm);
                    // The file is written only when external storage is mounted. Otherwise nothing
                    // is saved, and the UI below stays on the camera view.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        File file = new File(tempImagePath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // When storage is not mounted or decoding failed first, bos is still null and
                    // flush throws NullPointerException. The RuntimeException branch catches it,
                    // so the rest of this block still runs.
                    try {
                        bos.flush();
                        bos.close();
                    }catch (IOException ioe){
                        ioe.printStackTrace();
                    }catch (RuntimeException re){
                        re.printStackTrace();
                    }
                    // The surface, and with it the camera, may have been released while the
                    // capture was in progress.
                    if (mCamera != null) {
                        mCamera.stopPreview();
                    }
                    // The bitmap can be freed right away, because the preview below reads the
                    // saved file from disk.
                    if (bm != null) {
                        bm.recycle();
                    }
                    if (saved) {
                        // Hiding the SurfaceView destroys its surface, which releases the camera
                        // through surfaceDestroyed.
                        mSurfaceView.setVisibility(View.GONE);
                        mIvPreview.setVisibility(View.VISIBLE);
                        isReady = true;
                        mIvSwitchCamera.setVisibility(View.GONE);
                        Glide.with(AddFriendVerifyActivity.this).load(new File(tempImagePath)).into(mIvPreview);
                        mIvSend.setVisibility(View.VISIBLE);
                        mIvTakePhoto.setVisibility(View.GONE);
                        mTvNext.setVisibility(View.GONE);
                        mTvName.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast("拍照失败，请重试！");
                        if (mCamera != null) {
                            mCamera.startPreview();
                        }
                        mIvTakePhoto.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Rotates a back-camera image 90 degrees clockwise, or a front-camera image 90 degrees
     * counter-clockwise and then mirrors it horizontally, to match the portrait screen. A 640x480
     * capture comes out 480x640. The caller must use only the returned bitmap, because the input
     * is recycled whenever a new one was made.
     */
    public Bitmap rotateBitmapByDegree(Bitmap bm) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        switch (cameraId) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                    // 顺时针旋转
                    matrix.postRotate(90);
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                    // 逆时针旋转
                    matrix.postRotate(-90);
                    // 生成镜像图片
                    matrix.postScale(-1, 1);
                break;
            default:
                break;
        }
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // On OutOfMemoryError the unrotated input is returned as it is.
        if (returnBm == null) {
            returnBm = bm;
        }
        // For any other facing the matrix is identity, and createBitmap may return bm itself, so
        // it must not be recycled then.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Lets CameraParamsUtil pick parameters for the screen size, then sets the surface height so
     * the preview keeps its aspect ratio. The preview size is landscape, so width over height is
     * used. For example, a 1080-wide screen with a 1920x1080 preview gets height 1080*1920/1080 =
     * 1920. Any exception along the way returns false and leaves whatever was set up so far.
     */
    public boolean openCamera() {
        try {
            mCamera = getCameraInstance();
            mCameraParamsUtil = new CameraParamsUtil(mCamera);
            mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            Camera.Size size = (mParameters.getPreviewSize());
            int height = (int) (DisplayUtils.getScreenWidth() * size.width * 1.0f / size.height);
            ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
            layoutParams.height = height;
            mSurfaceView.setLayoutParams(layoutParams);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e("openCamera","打开相机失败");
            return false;
        }
        Log.e("openCamera","打开相机成功");
        return true;
    }

    /**
     * With exactly one camera it calls Camera.open() and records index 0's facing. With more, it
     * opens the first front-facing camera, and returns null if there is none or opening it throws.
     * With zero cameras the loop never runs and null is returned.
     */
    public static Camera getCameraInstance() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        Camera camera = null;
        if (cameraCount == 1) {
            Camera.getCameraInfo(0, cameraInfo);
            try {
                camera = Camera.open();
                cameraId = cameraInfo.facing;
                cameraOrientation = cameraInfo.orientation;
            } catch (Exception e) {
                Log.d("openCamera", "相机不可用");
                return camera;
            }
        } else {
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Set before opening, so cameraId reads as front even when the open below
                    // throws.
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    try {
                        camera = Camera.open(i);
                        cameraId = cameraInfo.facing;
                        cameraOrientation = cameraInfo.orientation;
                    } catch (Exception e) {
                        Log.e("openCamera","打开前置相机失败");
                    }
                    break;
                }
            }
        }
        return camera;
    }

    /**
     * The field is nulled, so repeated calls do nothing and takePhoto reports that no camera is
     * open.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Toggles facing by restarting on the first camera with the other facing, and does nothing if
     * there is none. cameraId changes after restartCamera returns, even if the new camera could
     * not be opened.
     */
    public void switchCamera() {
        int cameraCount;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // The branch tests the current facing, so cameraId must match the open camera. From
            // back, it scans for the first front index, and the reverse from front.
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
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

    /**
     * The parameter is a camera index, and inside this method it hides the static facing field of
     * the same name. If opening fails, mCamera stays null after the release and capture reports
     * failure. Unlike openCamera, this keeps the current surface height.
     */
    private void restartCamera(int cameraId) {
        releaseCamera();
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("openCamera","打开相机失败");
            return;
        }
        mCameraParamsUtil = new CameraParamsUtil(mCamera);
        mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    /**
     * Runs again each time the surface is recreated, for example when onBackPressed shows the
     * SurfaceView again. It goes through getCameraInstance, so with several cameras the front one
     * is reopened whichever was last switched to.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }


    /**
     * The single click handler for the five bound buttons, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_take_photo, R.id.iv_switch_camera, R.id.tv_next, R.id.iv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.tv_next:
                // Only acts in camera mode. It enters preview mode showing the user's first
                // profile icon and marks the request to use that icon instead of a photo.
                if (!isReady) {
                    isReady = true;
                    useDefaultImage = true;
                    mTvName.setVisibility(View.VISIBLE);
                    mTvNext.setVisibility(View.GONE);
                    mSurfaceView.setVisibility(View.GONE);
                    mIvPreview.setVisibility(View.VISIBLE);
                    mIvTakePhoto.setVisibility(View.GONE);
                    mIvSend.setVisibility(View.VISIBLE);
                    mIvSwitchCamera.setVisibility(View.GONE);
                    GlideUtil.loadImage(this, FaceLinkApplication.getInstance().getUserInfoModel().getBody().getFirst_icon(), mIvPreview);
                }
                break;
            case R.id.iv_send:
                // The request is addressed by user_id when the userId extra is non-zero, otherwise
                // by face_id. For example, userId 7 gives "user_id":"7".
                final HashMap<String, String> map = new HashMap<>();
                if(getIntent().getLongExtra("userId", 0) == 0){
                    map.put("face_id", getIntent().getLongExtra("faceId", 0) + "");
                }else{
                    map.put("user_id", getIntent().getLongExtra("userId", 0) + "");
                }
                showLoading("申请中");
                // The default-icon path sends is_default "1" and the icon path straight to
                // addFriend, with no upload. On error, onBackPressed returns to camera mode,
                // because isReady is true here.
                if(useDefaultImage){
                    map.put("is_default", "1");
                    map.put("pic_url", FaceLinkApplication.getInstance().getUserInfoModel().getBody().getFirst_icon());
                    addSubscribe(RetrofitHelper.getInstance().mUserApi.addFriend(RetrofitHelper.parseJsonBody(map))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<AddFriendResponse>() {
                                @Override
                                public void call(AddFriendResponse addFriendResponse) {
                                    cancelLoading();
                                    ToastUtil.showToast("已发出加好友申请");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel error) {
                                    ToastUtil.showToast(error.getError_description());
                                    onBackPressed();
                                    cancelLoading();
                                }
                            }));
                }else{
                    // Uploads the saved capture as an image/jpeg multipart part. flatMap then
                    // chains addFriend, so both calls run on the io scheduler and one error
                    // callback covers either failing. On error the screen stays in preview, so
                    // send can be tapped again.
                    final File file = new File(tempImagePath);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("image/jpeg"), file);
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("files0_name", file.getName(), requestFile);
                    addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(body)
                            .flatMap(new Func1<UploadResponse, Observable<AddFriendResponse>>() {
                                @Override
                                public Observable<AddFriendResponse> call(UploadResponse uploadImgResultModel) {
                                    // Only the first URL in the upload response is used as the
                                    // request picture.
                                    map.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                                    return RetrofitHelper.getInstance().mUserApi.addFriend(RetrofitHelper.parseJsonBody(map));
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<AddFriendResponse>() {
                                @Override
                                public void call(AddFriendResponse baseResponse) {
                                    cancelLoading();
                                    ToastUtil.showToast("已发出加好友申请");
                                    finish();
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel error) {
                                    cancelLoading();
                                    ToastUtil.showToast(error.getError_description());
                                }
                            }));
                }
                break;
        }
    }

    /**
     * In preview mode this restores the camera controls and re-enables capture, and showing the
     * SurfaceView again reopens the camera through surfaceCreated. It also resets useDefaultImage,
     * so a later send uses a new photo. Outside preview mode it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isReady) {
            useDefaultImage = false;
            mIvSwitchCamera.setVisibility(View.VISIBLE);
            isReady = false;
            mIvTakePhoto.setEnabled(true);
            mIvTakePhoto.setVisibility(View.VISIBLE);
            mIvSend.setVisibility(View.INVISIBLE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mIvPreview.setVisibility(View.INVISIBLE);
            mTvNext.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }
}
