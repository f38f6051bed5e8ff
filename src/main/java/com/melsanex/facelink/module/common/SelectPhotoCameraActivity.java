/*
 * Camera screen that shows a live preview from the front or back camera on a SurfaceView and takes
 * a photo. It rotates the photo by the device tilt read from the accelerometer, then acts on the
 * "type" intent extra: upload the photo as the profile background, hand it to a square crop,
 * search it for faces, or show it for sending. The surface callbacks, onPause/onResume and every
 * error path open and release the single mCamera, so any path that fails after a shot brings the
 * preview back. A sensor listener posts tilt angles through a Handler into the orientation field,
 * which rotateBitmapByDegree reads together with the static cameraId when the photo is saved.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.imageCrop.UCrop;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectPhotoCameraActivity extends SimpleActivity implements SurfaceHolder.Callback {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @Bind(R.id.rl_preview)
    View mViewPreview;
    @Bind(R.id.rl_camera)
    View mViewCamera;
    @Bind(R.id.iv_preview)
    ImageView mIvPreview;
    @Bind(R.id.tv_camera_next)
    TextView mTvNext;
    /**
     * Output file for the type 1 crop; UCrop writes the cropped square here.
     */
    private Uri mDestinationUri = Uri.fromFile(new File(Const.AVATAR_FILE_PATH));


    /**
     * Value of the type extra that shows the shot in the preview with a relabelled next button,
     * instead of uploading it.
     */
    public final static int INTENT_CHAT = 456;

    private Camera mCamera;
    private Camera.Parameters mParameters;
    private CameraParamsUtil mCameraParamsUtil;
    private SurfaceHolder holder;
    private SensorManager sm;
    private Sensor sensor;
    private Handler handler;
    private CameraOrientationListener listener;
    private String picUrl;
    private String imageUrl;
    /**
     * Static, so every instance of this activity shares them. cameraId is 0 for back-facing and 1
     * for front-facing, matching the Camera.CameraInfo facing values, and it selects the rotation
     * branch in rotateBitmapByDegree.
     */
    private static int cameraId;
    private static int cameraOrientation;
    /**
     * Last tilt bucket written by the sensor handler: 0, 90, 180 or -90. It is 0 until the first
     * matching reading arrives.
     */
    private int orientation;

    /**
     * Photo shown in the preview. Only showPreview sets it, and it is compressed when the next
     * button is tapped.
     */
    File imageFile;

    /**
     * Records across a pause whether a camera was open, so onResume reopens only what onPause
     * closed.
     */
    private boolean resumeCamera;

    /**
     * The type extra selects the action taken after a shot in onPictureTaken. An intent without
     * the extra behaves as type 0.
     */
    public static Intent buildIntent(Context context, int type) {
        return new Intent(context, SelectPhotoCameraActivity.class).putExtra("type", type);
    }

    @Override
    protected void onPause() {

        // Frees the camera before the activity is paused so other apps can open it. surfaceCreated
        // opens it again when the surface comes back, and onResume does when the surface stayed.
        resumeCamera = mCamera != null;
        releaseCamera();
        super.onPause();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_photo_camera;
    }

    @Override
    protected void initEventAndData() {
        // The camera is not opened here; surfaceCreated opens it once the surface behind this
        // holder exists.
        holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Bound to the looper of the thread that runs initEventAndData. It maps the listener's
        // 0–359 angle to a bucket: for example 100 becomes -90 and 200 becomes 180. The exact
        // borders 0, 45, 135, 225 and 315, and the unknown value -1, match no branch, so
        // orientation keeps its previous value.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 888 is the message code that CameraOrientationListener sends, with the angle in
                // arg1.
                if (msg.what == 888) {
                    int orientationTemp = msg.arg1;
                    if (orientationTemp > 45 && orientationTemp < 135) {
                        Log.d("重力", "横屏翻转: ");
                        orientation = -90;
                    } else if (orientationTemp > 135 && orientationTemp < 225) {
                        Log.d("重力", "竖屏翻转: ");
                        orientation = 180;
                    } else if (orientationTemp > 225 && orientationTemp < 315) {
                        Log.d("重力", "横屏: ");
                        orientation = 90;
                    } else if ((orientationTemp > 315 && orientationTemp < 360) || (orientationTemp > 0 && orientationTemp < 45)) {
                        Log.d("重力", "竖屏: ");
                        orientation = 0;
                    }
                }
                super.handleMessage(msg);
            }
        };
        listener = new CameraOrientationListener(handler);
        // Stays registered until onDestroy, including while the activity is paused.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // holder is null until initEventAndData runs. An invalid surface means surfaceCreated will
        // open the camera once the surface comes back.
        if (resumeCamera && holder != null && holder.getSurface().isValid()) {
            openCamera();
        }
    }

    @Override
    protected void onDestroy() {
        if (sm != null) {
            // Removes the listener that was registered in initEventAndData.
            sm.unregisterListener(listener);
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Removes the title bar and makes the window fullscreen so the preview can use the whole
        // screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @OnClick({R.id.iv_back, R.id.iv_take_photo, R.id.iv_switch_camera, R.id.tv_camera_next, R.id.tv_repick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_take_photo:
                // Disabled so that a second tap cannot call takePicture while a capture is
                // running. openCamera enables it again, as does the null-camera branch of
                // takePhoto.
                mIvTakePhoto.setEnabled(false);
                takePhoto();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.tv_camera_next:
                // Compresses the previewed photo and returns the compressed file's path, not the
                // original's, as the "file" extra with RESULT_OK.
                Luban.with(this)
                        .load(imageFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                Intent intent = new Intent();
                                intent.putExtra("file", file.getPath());
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();

                break;
            case R.id.tv_repick:
                // Switches back from the preview to the camera view and reopens the camera. With
                // more than one camera, openCamera always starts on the front one.
                mViewCamera.setVisibility(View.VISIBLE);
                mViewPreview.setVisibility(View.GONE);
                openCamera();
                break;
        }
    }

    /**
     * Handles type 0. The photo is compressed, then edit uploads it and saves it as the profile
     * background. If compression fails, a toast is shown and the camera is reopened, because
     * onPictureTaken has already released it.
     */
    public void editBackground(File image) {
        Luban.with(FaceLinkApplication.getInstance())
                .load(image)
                .ignoreBy(150)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        edit(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("修改失败");
                        openCamera();
                    }
                }).launch();
    }


    private void edit(File file) {
        RetrofitHelper.getInstance();
        // Chains two requests. The first URL in the upload result is stored in imageUrl and sent
        // as "background" to the edit API. The subscriber then reads imageUrl on the main thread
        // to update the cached user info. The network work runs on the io scheduler.
        addSubscribe(RetrofitHelper.uploadImage(file).flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                Gson gson = new Gson();
                Map<String, Object> map = new HashMap<>();
                imageUrl = uploadImgResultModel.getBody().get(0).getUrl();
                map.put("background", imageUrl);
                return RetrofitHelper.getInstance().mEditPersonalInfoApiService.edit(RetrofitHelper.parseJsonBody(map));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                FaceLinkApplication.getInstance().getUserInfoModel().getBody().setBackground(imageUrl);
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(ObjectErrorModel.ErrorModel model) {
                ToastUtil.showToast("修改失败");
                // The camera was released after the shot, so failure reopens it to allow another
                // try.
                openCamera();
            }
        }));
    }

    public void switchCamera() {
        // Switches between back (cameraId 0) and front (cameraId 1) by scanning for the first
        // camera that faces the other way. If no such camera exists, the loop ends with nothing
        // changed, so a device with one camera keeps its current one.
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();// get cameras number

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);// get camerainfo
            if (cameraId == 0) {

                // 现在是后置，变更为前置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    // cameraId is set after restartCamera returns, even if the camera could not
                    // be opened.
                    restartCamera(camIdx);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = 1;
                    break;
                }
            } else {

                // 现在是前置， 变更为后置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置

                    restartCamera(camIdx);
                    cameraOrientation = cameraInfo.orientation;
                    cameraId = 0;
                    break;
                }
            }
        }
    }

    private void restartCamera(int camIdx) {

        // Works like openCamera but opens the given index. If opening fails, it returns with
        // mCamera null, so takePhoto then reports that no camera is open.
        releaseCamera();
        mCamera = null;
        try {
            mCamera = Camera.open(camIdx);
        } catch (RuntimeException e) {
            Log.e("openCamera", "打开相机失败");
            return;
        }
        mCameraParamsUtil = new CameraParamsUtil(mCamera);
        // setParams
        mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        Camera.Size size = mParameters.getPreviewSize();

        // Preview sizes are landscape, so the surface height is screen width × preview width /
        // preview height. For example, a 1920x1080 preview on a 1080-pixel-wide screen gives 1080
        // × 1920 / 1080 = 1920, which keeps the preview's aspect ratio in portrait.
        int height = (int) (DisplayUtils.getScreenWidth() * size.width * 1.0f / size.height);
        ViewGroup.LayoutParams cameraParams = mSurfaceView.getLayoutParams();
        cameraParams.height = height;
        mSurfaceView.setLayoutParams(cameraParams);

        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);     //设置为不开闪光

        // set surfaceHolder & preView
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCamera.startPreview();
    }

    public void takePhoto() {
        // The button was disabled by the click, so it is enabled again here; otherwise no further
        // shot could be taken.
        if (mCamera == null) {
            ToastUtil.showToast("拍照失败，相机可能未开启！");
            mIvTakePhoto.setEnabled(true);
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bm = null;
                BufferedOutputStream bos = null;
                boolean failed = false;
                // The file name is the current time in milliseconds, so each shot gets a new file.
                String path = Const.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg";
                try {
                    final File file;
                    // The decoded JPEG is rotated to match how the device was held.
                    // rotateBitmapByDegree recycles the unrotated bitmap when it makes a new one.
                    bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    bm = rotateBitmapByDegree(bm);
                    // The file is written only when external storage is mounted. Otherwise the
                    // shot is marked failed, and the camera is reopened after the finally block.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        file = new File(path);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        // Saved at full JPEG quality. Types 0, 2 and 3 shrink it later with Luban.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        bm.recycle();
                        // Each branch below takes over the saved file. A type value not listed
                        // here only saves the file and releases the camera.
                        switch (getIntent().getIntExtra("type", 0)) {
                            case 0:
                                editBackground(file);
                                break;
                            case 1:
                                // Square crop shown in CropPhotoActivity. The outcome comes back
                                // through onActivityResult.
                                UCrop.of(Uri.fromFile(file), mDestinationUri)
                                        .withTargetActivity(CropPhotoActivity.class)
                                        .withAspectRatio(1, 1)
                                        .start(SelectPhotoCameraActivity.this);
                                break;
                            // Types 2 and 3 share this path. They differ only in how
                            // searchFaceInPhoto hands back a match.
                            case 2:
                                showLoading("上传中", false);
                                Luban.with(SelectPhotoCameraActivity.this)
                                        .load(file)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                searchFaceInPhoto(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                cancelLoading();
                                                ToastUtil.showToast("压缩图片失败");
                                            }
                                        }).launch();

                                break;
                            case 3:
                                showLoading("上传中", false);
                                Luban.with(SelectPhotoCameraActivity.this)
                                        .load(file)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                searchFaceInPhoto(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                cancelLoading();
                                                ToastUtil.showToast("压缩图片失败");
                                            }
                                        }).launch();
                                break;
                            case INTENT_CHAT:
                                // Relabels the next button and shows the shot instead of uploading
                                // it. The user then confirms with next or retakes with repick.
                                mTvNext.setText("发送");
                                showPreview(file);
                                break;
                        }
                    } else {
                        failed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                } finally {
                    // Runs on every path after the shot, so the camera is always released here.
                    // Each later branch that needs the camera back calls openCamera itself.
                    try {
                        bos.flush();
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    releaseCamera();
                }
                // Covers both an unmounted storage and any exception while decoding, rotating or
                // writing the file.
                if (failed) {
                    ToastUtil.showToast("保存图片失败");
                    openCamera();
                }

            }
        });
    }

    public void showPreview(File file) {
        // Stores the file for the next button and swaps the camera view for the preview. INVISIBLE
        // keeps the camera view's layout space.
        imageFile = file;
        mViewPreview.setVisibility(View.VISIBLE);
        mViewCamera.setVisibility(View.INVISIBLE);
        Glide.with(this).load(file).into(mIvPreview);
        mTvNext.setEnabled(true);
    }

    public void searchFaceInPhoto(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size without allocating pixels, so the width and
        // height can be sent along with the URL cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        RetrofitHelper.getInstance();
        // Uploads the file, then sends its first URL, the image size and source 1 to the face
        // lookup. imageUrl is written here on the io thread and read in the subscriber on the main
        // thread.
        addSubscribe(RetrofitHelper.uploadImage(file).flatMap(new Func1<UploadResponse, Observable<PhotoFaceListResponse>>() {
            @Override
            public Observable<PhotoFaceListResponse> call(UploadResponse uploadImgResultModel) {

                Map<String, Object> hashMap = new HashMap<>();
                imageUrl = uploadImgResultModel.getBody().get(0).getUrl();
                hashMap.put("pic_height", height);
                hashMap.put("pic_width", width);
                hashMap.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                hashMap.put("source", 1);
                return RetrofitHelper
                        .getInstance().mReleaseApiService.getFaceInfo(RetrofitHelper.parseJsonBody(hashMap));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoFaceListResponse>() {
                    @Override
                    public void call(PhotoFaceListResponse model) {
                        cancelLoading();

                        // No face is found when the body is null or empty, or when its first entry
                        // has face_id 0. The camera is then reopened for another shot.
                        if (model.getBody() == null || model.getBody().isEmpty() || model.getBody().get(0).getFace_id() == 0) {
                            openCamera();
                            ToastUtil.showToast("照片上好像没有FACE呢");
                        } else {
                            model.setFilePath(file.getPath());
                            model.setPicUrl(imageUrl);
                            // Type 3 returns the model to the caller as the "data" extra. Type 2
                            // opens the result screen with request code 100, whose outcome
                            // onActivityResult handles.
                            if (getIntent().getIntExtra("type", 0) == 3) {
                                Intent intent = new Intent();
                                intent.putExtra("data", model);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                startActivityForResult(SearchFaceResultActivity.buildIntent(SelectPhotoCameraActivity.this, model.getBody(), model.getPicUrl()), 100);
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel model) {
                        cancelLoading();
                        openCamera();
                        ToastUtil.showToast(model.getError_description());
                    }
                })
        );

    }

    // 停止预览并释放相机
    public void releaseCamera() {
        // Does nothing when no camera is open, so every lifecycle and error path can call it.
        // Setting mCamera to null is what takePhoto and onPause check afterwards.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    public Bitmap rotateBitmapByDegree(Bitmap bm) {
        // The back camera rotates by 90 - orientation: held upright (0) the photo turns 90
        // degrees, and at orientation 90 it stays as it is. The front camera rotates by
        // orientation - 90 and then mirrors horizontally; held upright, that is -90 followed by
        // the flip. Any other cameraId leaves the matrix as identity.
        Bitmap returnBm = null;

        // 根据角度计算对应的旋转矩阵
        Matrix matrix = new Matrix();
        switch (cameraId) {
            case 0:
                matrix.postRotate(90 - orientation);
                break;
            case 1:
                matrix.postRotate(orientation - 90);
                matrix.postScale(-1, 1);
                break;
        }

        try {
            // 根据旋转矩阵，将位图进行旋转
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // If createBitmap runs out of memory, the unrotated bitmap is returned. The input is
        // recycled only when a different bitmap came back, because createBitmap can return the
        // source itself for an identity matrix.
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    // 获取摄像头实例
    public static Camera getCameraInstance() {
        // 先创建实例
        Camera camera = null;
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();// get cameras number
        if (cameraCount != 1) {
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);// get camerainfo
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    try {
                        camera = Camera.open(camIdx);
                        cameraId = cameraInfo.facing;
                        cameraOrientation = cameraInfo.orientation;
                    } catch (Exception e) {
                        Log.e("openCamera", "打开前置相机失败");
                        break;
                    }
                    break;
                }
            }
        } else {
            Camera.getCameraInfo(0, cameraInfo);// get camerainfo
            try {
                // Camera.open() without an index opens the first back-facing camera.
                camera = Camera.open();
                cameraId = cameraInfo.facing;
                cameraOrientation = cameraInfo.orientation;
            } catch (Exception e) {
                Log.d("openCamera", "相机不可用");
            }
        }
        return camera; // returns null if camera is unavailable
    }

    /**
     * Turns accelerometer readings into a device tilt angle in 0–359, or -1 when the device lies
     * too flat to tell. It posts the angle to the handler as message 888 with the angle in arg1.
     * The class is static and holds only the handler.
     */
    private static class CameraOrientationListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        private Handler rotateHandler;

        public static final int ORIENTATION_UNKNOWN = -1;

        public CameraOrientationListener(Handler handler) {
            this.rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = CameraOrientationListener.ORIENTATION_UNKNOWN;

            // The readings are negated before the angle is taken from the X/Y plane.
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                // The test above keeps the angle only when the in-plane part is at least half of
                // |Z|. For example, X=0, Y=-9.8, Z=0 passes and gives atan2(9.8, 0) = 90 degrees,
                // so orientation = 90 - 90 = 0, which is upright portrait.
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle) ;
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (rotateHandler != null) {
                // Posts -1 as well; the handler matches no bucket for it.
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        }
    }

    // 打开相机的函数， 需要获取相机实例
    public boolean openCamera() {
        // Returns true only when no exception is raised while getting the camera, setting its
        // parameters, attaching the surface and starting the preview. On any exception it returns
        // false, and the take-photo button keeps its current state.
        boolean rs = true;
        // 每次打开相机前都要把其他相机停掉
        releaseCamera();

        try {
            mCamera = getCameraInstance();
            mCameraParamsUtil = new CameraParamsUtil(mCamera);
            // setParams
            mParameters = mCameraParamsUtil.setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            Camera.Size size = mParameters.getPreviewSize();
            // Same aspect-ratio height as computed in restartCamera.
            int height = (int) (DisplayUtils.getScreenWidth() * size.width * 1.0f / size.height);
            ViewGroup.LayoutParams cameraParams = mSurfaceView.getLayoutParams();
            cameraParams.height = height;
            mSurfaceView.setLayoutParams(cameraParams);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            mIvTakePhoto.setEnabled(true);
        } catch (Exception e) {
            Log.e("openCamera", "打开相机失败");
            return false;
        }
        Log.e("openCamera", "打开相机成功");
        return rs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the crop result and the face search screen (request 100) alike, without checking
        // requestCode. An OK result is passed up as RESULT_OK without data and the activity
        // finishes; any other result reopens the camera for another shot.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            openCamera();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening here and releasing in surfaceDestroyed ties the camera's life to the preview
        // surface.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview cannot continue once its surface is gone, so the camera is freed here.
        releaseCamera();
    }
}
