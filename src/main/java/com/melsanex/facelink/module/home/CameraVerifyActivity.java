/*
 * Shows a full-screen camera preview, takes one photo and lets the user review it, then uploads it
 * and reports it to the server for a given recipient and photo. The SurfaceHolder callbacks drive
 * the camera: creating the surface opens a camera and starts the preview, and destroying it
 * releases the camera. A capture decodes the JPEG bytes, rotates them to match the lens, writes
 * them to a temporary file and swaps the live preview for that image. Back returns to the live
 * preview, and send uploads the file and posts its URL with the ids from the launching intent. The
 * camera object, its parameters and the temp file path are shared between these steps, while the
 * facing of the current lens is kept in a static field.
 */
package com.melsanex.facelink.module.home;

import com.melsanex.facelink.Url;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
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
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.AddBrowseResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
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

public class CameraVerifyActivity extends SimpleActivity implements SurfaceHolder.Callback {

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
    @Bind(R.id.tv_send_to_name)
    TextView mTvName;
    /**
     * Holds a CameraInfo facing value (back or front), not a camera index; it is static, so it
     * outlives this instance, and rotateBitmapByDegree and switchCamera read it.
     */
    private static int cameraId = 0;

    /**
     * True while a captured photo is shown instead of the live preview; onBackPressed uses it to
     * choose between returning to the camera and closing the screen.
     */
    private boolean isReady = false;

    private Camera mCamera;
    private CameraParamsUtil mCameraParamsUtil;
    private Parameters mParameters;
    /**
     * Sensor orientation of the open lens as reported by CameraInfo, updated whenever a camera is
     * opened or switched.
     */
    private static int cameraOrientation;
    /**
     * Path of the last photo written to storage, or null when no capture has succeeded; the send
     * handler reads it.
     */
    private String tempImagePath;
    @Override
    protected int getLayout() {
        return R.layout.activity_camera_verify;
    }

    /**
     * Each extra is read back by its key: name for the label, avatar for the send button image,
     * and userId and photoId for the upload request; sendToId is stored under userId.
     */
    public static Intent buildIntent(Context context, String sendToName, String avatar, long photoId, long sendToId) {
        Intent intent = new Intent(context, CameraVerifyActivity.class);
        intent.putExtra("name", sendToName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userId", sendToId);
        intent.putExtra("photoId", photoId);
        return intent;
    }

    @Override
    protected void initEventAndData() {
        // Registering the callback is what starts the camera, because openCamera runs only once
        // the surface exists.
        mSurfaceView.getHolder().addCallback(this);
        if (TextUtils.isEmpty(getIntent().getStringExtra("name")))
            mTvName.setText("发送");
        else
            mTvName.setText("发送给 " + getIntent().getStringExtra("name"));
        // The avatar path from the intent is appended to the file base URL and shown inside the
        // send button.
        Glide.with(this).load(Url.FILE_BASE + getIntent().getStringExtra("avatar"))
                .dontAnimate()
                .into(mIvSend);
    }

    @Override
    protected void setStatusBar() {
        // requestWindowFeature takes effect only when it is called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    public void takePhoto() {
        // The capture button stays disabled until back is pressed; it is re-enabled at once only
        // when there is no camera or the photo could not be saved.
        mIvTakePhoto.setEnabled(false);
        if (mCamera == null) {
            ToastUtil.showToast("拍照失败，相机可能未开启！");
            mIvTakePhoto.setEnabled(true);
        } else {
            // Only the JPEG callback is given, so data arrives already compressed and is decoded
            // to a Bitmap before it is rotated.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Bitmap bm = null;
                    BufferedOutputStream bos = null;
                    try {
                        bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                        bm = rotateBitmapByDegree(bm);
                        // When storage is not mounted, nothing is written and tempImagePath stays
                        // null.
                        tempImagePath = null;
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            tempImagePath = Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg";
                            File file = new File(tempImagePath);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            bos = new BufferedOutputStream(new FileOutputStream(file));
                            // Quality 100 keeps full JPEG quality; the stream is flushed and
                            // closed in the finally block.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing the path on any exception sends the finally block down the
                        // failure branch.
                        tempImagePath = null;
                    } finally {
                        try {
                            // bos is still null when storage was not mounted or when an exception
                            // came before the stream was opened; the resulting
                            // NullPointerException is caught by the RuntimeException clause below.
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // The preview is stopped in both outcomes: success keeps it stopped while
                        // the photo is shown, and failure restarts it below.
                        mCamera.stopPreview(); //展示图片
                        if (bm != null && tempImagePath != null) {
                            // The bitmap can be recycled at once because Glide loads the preview
                            // from the saved file, not from bm.
                            bm.recycle();
                            // Hiding the surface also destroys it, which runs surfaceDestroyed and
                            // releases the camera while the photo is being reviewed.
                            mSurfaceView.setVisibility(View.GONE);
                            mIvPreview.setVisibility(View.VISIBLE);
                            isReady = true;
                            mIvSwitchCamera.setVisibility(View.GONE);
                            Glide.with(CameraVerifyActivity.this)
                                    .load(new File(tempImagePath))
                                    .into(mIvPreview);
                            mIvSend.setVisibility(View.VISIBLE);
                            mIvTakePhoto.setVisibility(View.GONE);
                            mTvName.setVisibility(View.VISIBLE);
                        } else {
                            if (bm != null) {
                                bm.recycle();
                            }
                            mCamera.startPreview();
                            mIvTakePhoto.setEnabled(true);
                            ToastUtil.showToast("拍照失败！");
                        }
                    }
                }
            });
        }
    }

    /**
     * 与相机角度对应偏移图片角度
     */
    public Bitmap rotateBitmapByDegree(Bitmap bm) {
        // Returns a new bitmap rotated for the lens in cameraId, or the input itself when the copy
        // cannot be made. For the back lens the image turns 90 degrees clockwise; for the front
        // lens it turns 90 degrees counterclockwise and is then mirrored left to right, so a
        // 1920x1080 frame becomes 1080x1920 in both cases.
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
        // filter=true smooths the rotated pixels; an OutOfMemoryError leaves returnBm null, and
        // the unrotated input is used instead.
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        // The source is recycled only when a distinct bitmap is returned, so the caller never
        // receives a recycled bitmap.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Returns false when no camera could be opened or the preview could not be attached to the
     * surface.
     */
    public boolean openCamera() {
        mCamera = getCameraInstance();//获取相机对象
        if (mCamera == null) {
            Log.e("openCamera", "打开相机失败");
            return false;
        }
        mCameraParamsUtil = new CameraParamsUtil(mCamera);
        int screenHeight = DisplayUtils.getScreenHeight();
        int screenWidth = DisplayUtils.getScreenWidth();
        mParameters = mCameraParamsUtil.setCameraParams(screenWidth, screenHeight);
        Size previewSize = mParameters.getPreviewSize();
        // Preview sizes are given in landscape, so width and height swap for a portrait screen: a
        // 1920x1080 preview on a 1080-pixel-wide screen gives a surface 1080*1920/1080 = 1920
        // pixels tall, which keeps the preview's aspect ratio.
        int previewHeight = (int) (screenWidth * previewSize.width * 1.0f / previewSize.height);
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
        //根据手机分辨率适配，此分辨率下能或得最佳显示效果（即不变形）
        layoutParams.height = previewHeight;
        mSurfaceView.setLayoutParams(layoutParams);
        try {
            // The holder must already have a surface, which is why this runs from surfaceCreated.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("openCamera", "打开相机失败");
            return false;
        } //设置用于显示拍照影像的SurfaceHolder对象，启动预览

        Log.e("openCamera", "打开相机成功");
        return true;
    }

    /**
     * 获取Camera实例
     */
    public static Camera getCameraInstance() {
        // When the camera count is anything other than one, including zero, only a front-facing
        // camera is accepted, and null is returned if none exists or opening it fails. With
        // exactly one camera, Camera.open() is used and cameraId takes the facing of camera 0.
        // cameraOrientation is updated only after a successful open.
        Camera camera = null;
        CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();

        if (cameraCount != 1) {
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = CameraInfo.CAMERA_FACING_FRONT;
                    try {
                        camera = Camera.open(i);
                        cameraId = cameraInfo.facing;
                        cameraOrientation = cameraInfo.orientation;
                    } catch (Exception e) {
                        Log.e("openCamera", "打开前置相机失败");
                        return camera;
                    }
                    return camera;
                }
            }
            //找不到前置相机，返回失败
            return null;
        }

        //如果只有一个摄像头则默认打开后置
        Camera.getCameraInfo(0, cameraInfo);
        try {
            camera = Camera.open();
            cameraId = cameraInfo.facing;
            cameraOrientation = cameraInfo.orientation;
        } catch (Exception e) {
            Log.d("openCamera", "相机不可用");
        }
        return camera;
    }

    public void releaseCamera() {
        // Does nothing when no camera is open; setting mCamera to null lets takePhoto detect that
        // the camera was released.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 切换相机
     */
    public void switchCamera() {
        // Walks the cameras for the first one facing opposite to cameraId and reopens it. cameraId
        // and cameraOrientation change only after restartCamera returns, and the return stops the
        // second check from flipping straight back in the same pass. When no camera of the other
        // facing exists, nothing changes.
        CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraId == CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    restartCamera(i);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = CameraInfo.CAMERA_FACING_FRONT;
                    return;
                }
            }
            if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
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
     * Expects an open mCamera: the current camera is released before Camera.open takes the lens at
     * index, and the new camera gets fresh parameters and resumes the preview on the same surface.
     */
    private void restartCamera(int index) {
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mCamera = Camera.open(index);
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
     * 创建
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The boolean result is dropped; on failure mCamera stays null, and takePhoto then shows
        // its camera-not-opened toast.
        openCamera();
    }

    /**
     * 改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This also runs when the surface is hidden after a capture, so the camera is freed during
        // review and reopened by surfaceCreated on return.
        releaseCamera();
    }

    @OnClick({R.id.iv_back, R.id.iv_send, R.id.iv_take_photo, R.id.iv_switch_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_send: {
                // The map is final so that the flatMap step can add pic_url and photo_id after the
                // upload answers; user_id falls back to 0 when the extra is missing.
                final HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", getIntent().getLongExtra("userId", 0));
                showLoading("发送中");
                // Relies on tempImagePath from a successful capture; takePhoto makes the send
                // button visible only in that case.
                File file = new File(tempImagePath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // The form field is named files0_name, and the file keeps its timestamp name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("files0_name", file.getName(), requestBody);
                addSubscribe(RetrofitHelper.getInstance()
                        .mUploadService.uploadImage(part)
                        .flatMap(new Func1<UploadResponse, Observable<AddBrowseResponse>>() {
                            @Override
                            public Observable<AddBrowseResponse> call(UploadResponse uploadImgResultModel) {
                                map.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                                map.put("photo_id", getIntent().getLongExtra("photoId", 0));
                                return RetrofitHelper.getInstance().mPhotoDetailApiService.browseLock(RetrofitHelper.parseJsonBody(map));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AddBrowseResponse>() {
                            @Override
                            public void call(AddBrowseResponse baseDataResponseResult) {
                                cancelLoading();
                                // RESULT_OK tells the launching screen that the photo was sent
                                // before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // On error the screen stays open with the photo still shown, so
                                // send can be pressed again.
                                cancelLoading();
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
            }
            break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a photo is shown, back restores the capture controls instead of closing. Making
        // the surface visible again recreates it, so surfaceCreated reopens a camera through
        // getCameraInstance and restarts the preview.
        if (isReady) {
            mIvSwitchCamera.setVisibility(View.VISIBLE);
            isReady = false;
            // takePhoto left the capture button disabled after a successful shot, so it is enabled
            // again here.
            mIvTakePhoto.setEnabled(true);
            mIvTakePhoto.setVisibility(View.VISIBLE);
            mIvSend.setVisibility(View.INVISIBLE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mIvPreview.setVisibility(View.INVISIBLE);
            mTvName.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }
}
