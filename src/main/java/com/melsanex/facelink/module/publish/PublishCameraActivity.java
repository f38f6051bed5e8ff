/*
 * Runs the capture-or-pick step of publishing a photo, using a camera preview on a SurfaceView, an
 * album grid in a sliding drawer, and a preview pane for the chosen image. The ReleasePresenter
 * owns the camera and album loading and calls back through the ReleaseContract.View methods here.
 * The activity checks the image's aspect ratio, compresses it with Luban and hands the result to
 * the presenter for upload. An accelerometer listener feeds a Handler that keeps the current
 * device rotation for takePhoto, and a Baidu location client reverse-geocodes one position into an
 * address. On a successful upload with a detected face, the response, file path, picture URL and
 * address go to PublishEditActivity.
 */
package com.melsanex.facelink.module.publish;

import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.ReleaseContract;
import com.melsanex.facelink.model.AlbumFolderInfo;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.module.common.SelectAlbumPopup;
import com.melsanex.facelink.module.common.SelectPhotoAdapter;
import com.melsanex.facelink.presenter.release.ReleasePresenter;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishCameraActivity extends BaseRxActivity<ReleasePresenter> implements ReleaseContract.View {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @Bind(R.id.handle)
    TextView mHandle;
    @Bind(R.id.gridview)
    GridView mGridView;
    @Bind(R.id.content)
    LinearLayout mContent;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.slidingDrawer)
    SlidingDrawer mSlidingDrawer;
    @Bind(R.id.rl_preview)
    View mViewPreview;
    @Bind(R.id.rl_camera)
    View mViewCamera;
    @Bind(R.id.iv_preview)
    ImageView mIvPreview;
    @Bind(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @Bind(R.id.tv_album)
    TextView mTvAlbum;
    @Bind(R.id.iv_indicator)
    ImageView mIvIndicator;
    @Bind(R.id.ll_album)
    LinearLayout mLlAlbum;
    @Bind(R.id.tv_repick)
    TextView mTvRepick;

    /**
     * A new geocoder is created for each location fix; onStop destroys it.
     */
    private GeoCoder currentGeoCoder;
    private GeoCoder photoGeoCoder;
    /**
     * Reverse-geocoded address of the device. It stays null until the geocoder answers and is only
     * attached to the response when non-empty.
     */
    private String currentLocation ;
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    private LatLng mLatLng ;

    private PhotoAdapter mAdapter;
    private SelectPhotoAdapter mSelectPhotoAdapter;
    private SelectAlbumPopup selectAlbumPopup;
    private SurfaceHolder holder;

    private SensorManager sm;
    private Sensor sensor;
    private CameraOrientationListener listener;
    private Handler handler;
    /**
     * Last rotation derived from the accelerometer: one of 0, 90, 180 or -90, starting at 0, and
     * passed to takePhoto.
     */
    private int orientation;

    /**
     * Set by the presenter through setPicUrl and copied into the upload response.
     */
    private String picUrl;

    private static final int STATE_CAMERA = 0;
    private static final int STATE_ALBUM = 1;
    /**
     * Tracks whether the album drawer is open, so back closes the drawer before leaving. It starts
     * as STATE_CAMERA (0).
     */
    private int STATE;

    @Override
    protected void initPresenter() {
        mPresenter = new ReleasePresenter();
    }

    @Override
    protected void onPause() {
        // Releases the camera and stops accelerometer updates while the screen is hidden; onResume
        // registers the listener again.
        mPresenter.releaseCamera();
        sm.unregisterListener(listener);
        super.onPause();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_camera;
    }

    @Override
    public void refreshAlbumData(final AlbumViewData data) {
        // The popup spans the screen width and is a third of that tall, so a width of 1080 gives
        // 360.
        selectAlbumPopup = new SelectAlbumPopup(this, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth() / 3, data);

        selectAlbumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLlAlbum.setEnabled(true);
                // The folder shown depends on the position the popup reports when it closes. The
                // indicator and button are restored here because the click handler changed them
                // when the popup opened.
                int selectPosition = selectAlbumPopup.getSelectPosition();
                AlbumFolderInfo albumFolderInfo = data.getAlbumFolderInfoList().get(selectPosition);
                mTvAlbum.setText(data.getAlbumFolderInfoList().get(selectPosition).getFolderName());
                mIvIndicator.setImageResource(R.mipmap.navigation_drop_off);
                mSelectPhotoAdapter.setData(albumFolderInfo.getImageInfoList());
            }
        });

        // The grid starts on the first folder, so the album data must hold at least one folder or
        // get(0) throws.
        mSelectPhotoAdapter.setData(data.getAlbumFolderInfoList().get(0).getImageInfoList());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter handles selection itself; the next button reads the chosen photo
                // back from it later.
                mSelectPhotoAdapter.onClick(i, view);
            }
        });
        mTvAlbum.setText(data.getAlbumFolderInfoList().get(0).getFolderName());
    }

    @Override
    public SurfaceHolder getSurfaceHodler() {
        // The holder is assigned in initEventAndData and is null before that runs.
        return holder;
    }


    @Override
    public void showPreview(File file) {
        // Remembered so that the camera next button checks and uploads this same file.
        imageFile = file;
        mViewPreview.setVisibility(View.VISIBLE);
        mViewCamera.setVisibility(View.INVISIBLE);
        Glide.with(this).load(file).into(mIvPreview);
        mTvNext.setEnabled(true);
    }

    @Override
    public void uploadFail() {
        // Re-enabling the shutter is the only recovery step; it was disabled when the photo was
        // taken.
        mIvTakePhoto.setEnabled(true);
    }

    @Override
    public void uploadSuccess(PhotoFaceListResponse response) {
        // A missing body, an empty list or a face_id of 0 in the first entry all count as no face.
        // In that case the camera is reopened, and the shutter is enabled only if openCamera
        // reports success.
        if (response.getBody() == null || response.getBody().isEmpty() || response.getBody().get(0).getFace_id() == 0) {
            ToastUtil.showToast("未在照片中检测到FACE...");
            if (mPresenter.openCamera(mSurfaceView.getWidth(), mSurfaceView.getHeight())){
                mIvTakePhoto.setEnabled(true);
            }
        } else {
            // The address is optional; the edit screen gets it only if geocoding finished before
            // the upload returned.
            if(!TextUtils.isEmpty(currentLocation)){
                response.setLocation(currentLocation);
            }
            response.setFilePath(imageFile.getPath());
            response.setPicUrl(picUrl);
            startActivity(PublishEditActivity.buildIntent(this,response));
            // The screen finishes after starting the edit screen, so back does not return to the
            // camera.
            finish();
        }
    }

    @Override
    public void setPicUrl(String url) {
        picUrl = url;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Takes a single fix: the client is stopped on the first non-null location, then that point is
     * reverse-geocoded asynchronously.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                mLocClient.stop();
                Log.d("经纬度",location.getLatitude()+","+location.getLongitude());
                mLatLng = new LatLng(location.getLatitude(),location
                        .getLongitude());
                currentGeoCoder = GeoCoder.newInstance();
                currentGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                        // Any failure while reading the result, such as a null result, leaves
                        // currentLocation unchanged.
                        try {
                            Log.e("地址","地址："+reverseGeoCodeResult.getAddress());
                            currentLocation = reverseGeoCodeResult.getAddress();
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                });
                currentGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
            }
        }
    }

    @Override
    protected void initEventAndData() {
        // Clicks on mAdapter open the preview, while the grid itself is backed by
        // mSelectPhotoAdapter.
        mAdapter = new PhotoAdapter(this);
        mSelectPhotoAdapter = new SelectPhotoAdapter(this);
        mGridView.setAdapter(mSelectPhotoAdapter);
        // Albums load asynchronously through the loader manager, and the result arrives in
        // refreshAlbumData.
        mPresenter.getAlbumInfo(this, getSupportLoaderManager());
        ViewGroup.LayoutParams layoutParams = mGridView.getLayoutParams();
        // Grid height is two thirds of the screen height, so a height of 1920 gives 1280.
        layoutParams.height = (int) ((DisplayUtils.getScreenHeight() * 2.0f) / 3.0f);

        holder = mSurfaceView.getHolder();
        // The presenter is the surface callback, so it is told when the preview surface is
        // created, changed or destroyed.
        holder.addCallback(mPresenter);

        mSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                mHandle.setText("向上滑动打开相册");
                mAdapter.resetSelect();
                // Closing the drawer clears the pick in mAdapter and returns back-press handling
                // to camera mode.
                STATE = STATE_CAMERA;
            }
        });

        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                mHandle.setText("向下滑动关闭相册");
                STATE = STATE_ALBUM;
            }
        });

        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreview(mAdapter.getSelectPhoto().getImageFile());
            }
        });
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Turns the sensor angle in arg1 into the rotation stored in orientation. The ranges are
        // open, so exactly 0, 45, 135, 225, 315 and the unknown value -1 match no branch and keep
        // the previous orientation. For example, 100 gives -90, 270 gives 90 and 20 gives 0.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 888) {
                    int rotateDegree = msg.arg1;
                    if (rotateDegree > 45 && rotateDegree < 135) {
                        Log.d("重力", "横屏翻转: ");
                        orientation = -90;
                    } else if (rotateDegree > 135 && rotateDegree < 225) {
                        Log.d("重力", "竖屏翻转: ");
                        orientation = 180;
                    } else if (rotateDegree > 225 && rotateDegree < 315) {
                        Log.d("重力", "横屏: ");
                        orientation = 90;
                    } else if ((rotateDegree > 315 && rotateDegree < 360) || (rotateDegree > 0 && rotateDegree < 45)) {
                        Log.d("重力", "竖屏: ");
                        orientation = 0;
                    }
                }
                super.handleMessage(msg);
            }
        };
        listener = new CameraOrientationListener(handler);

        // Readings arrive at UI rate; onPause unregisters the listener.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        // Location setup errors are swallowed. If the constructor fails, mLocClient stays null,
        // and onStop and onResume wrap their calls in try blocks as well.
        try {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            mLocClient.start();
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_take_photo, R.id.iv_switch_camera, R.id.tv_next, R.id.ll_album, R.id.tv_repick,R.id.tv_camera_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish(R.anim.slide_bottom_out);
                break;
            case R.id.iv_take_photo:
                // The shutter stays disabled until a failed upload or a reopened camera re-enables
                // it, so one press yields one capture.
                mIvTakePhoto.setEnabled(false);
                // Passes the last rotation computed by the sensor handler.
                mPresenter.takePhoto(orientation);
                break;
            case R.id.iv_switch_camera:
                mPresenter.switchCamera();
                break;
            case R.id.tv_next:
                // Uses the photo selected in the album grid; nothing happens if no photo is
                // selected or it has no file.
                if(mSelectPhotoAdapter.getSelectPhoto()!=null) {
                    imageFile = mSelectPhotoAdapter.getSelectPhoto().getImageFile();
                    if (imageFile != null) {
                        showLoading("上传中",false);
                        // Luban leaves files under 150 KB unchanged and compresses larger ones. On
                        // success the compressed file replaces imageFile and is uploaded; on error
                        // the loading dialog is closed.
                        Luban.with(FaceLinkApplication.getInstance())
                                .load(imageFile)
                                .ignoreBy(150)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        imageFile = file;
                                        mPresenter.uploadImage(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        cancelLoading();
                                        ToastUtil.showToast("压缩照片失败");
                                    }
                                }).launch();
                    }
                }
                break;
            case R.id.ll_album:
                // The popup exists only after album data has arrived, so a tap before that is
                // ignored.
                if (selectAlbumPopup == null) {
                    break;
                }
                // The button is disabled while the popup is open; the popup's dismiss listener
                // re-enables it.
                mLlAlbum.setEnabled(false);
                mIvIndicator.setImageResource(R.mipmap.navigation_drop_on);
                selectAlbumPopup.showAsDropDown(mTvAlbum);
                break;
            case R.id.tv_repick:
                // Returns from the preview to the live camera.
                mViewCamera.setVisibility(View.VISIBLE);
                mViewPreview.setVisibility(View.GONE);
                if (mPresenter.openCamera(mSurfaceView.getWidth(), mSurfaceView.getHeight())){
                    mIvTakePhoto.setEnabled(true);
                }
                break;
            case R.id.tv_camera_next:
                // Reads only the image size from the file; no pixels are decoded.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getPath(),opts);

                // Rejects images where one side is more than twice the other. 4000x1900 fails
                // because 4000 > 3800, while 4000x2000 passes.
                if (opts.outWidth>opts.outHeight*2||opts.outHeight>opts.outWidth*2){
                    ToastUtil.showToast("不支持的宽高比，请换一张照片");
                    return;
                }else{
                    showLoading("上传中",false);
                    Luban.with(FaceLinkApplication.getInstance())
                            .load(imageFile)
                            .ignoreBy(150)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    imageFile = file;
                                    mPresenter.uploadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    cancelLoading();
                                    ToastUtil.showToast("压缩照片失败");
                                }
                            }).launch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the album drawer open, back closes the drawer instead of the screen.
        if(STATE==STATE_ALBUM){
            mSlidingDrawer.animateClose();
        }else{
            finish(R.anim.slide_bottom_out);
        }
    }

    @Override
    public void imageFile(File file) {
        imageFile = file;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(),opts);

        try {
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            System.out.println();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Accepts the image when neither side exceeds twice the other, the inverse of the check in
        // onViewClicked.
        if(opts.outWidth<=opts.outHeight*2&&opts.outHeight<=opts.outWidth*2){
            showLoading("上传中",false);
            Luban.with(FaceLinkApplication.getInstance())
                    .load(imageFile)
                    .ignoreBy(150)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            imageFile = file;
                            mPresenter.uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLoading();
                            ToastUtil.showToast("压缩照片失败");
                            if (mPresenter.openCamera(mSurfaceView.getWidth(), mSurfaceView.getHeight())){
                                mIvTakePhoto.setEnabled(true);
                            }
                        }
                    }).launch();
        }else{
            ToastUtil.showToast("不支持的宽高比，请换一张照片");
            if (mPresenter.openCamera(mSurfaceView.getWidth(), mSurfaceView.getHeight())){
                mIvTakePhoto.setEnabled(true);
            }
        }

    }
    /**
     * The current image is set by the preview, the album next button and the captured-file
     * callback, and is replaced by the compressed file before upload. The camera next button and
     * uploadSuccess read it.
     */
    File imageFile;

    /*
     * Converts an EXIF rational GPS coordinate ("d/1,m/1,s/1") to decimal degrees
     * */
    private static float convertRationalLatLonToFloat(String rationalString,String ref) {

        // Expects three comma-separated numerator/denominator parts. Fewer parts or a missing
        // slash throws ArrayIndexOutOfBoundsException, and non-numeric text throws
        // NumberFormatException.
        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        // For example, "30/1,15/1,36/1" gives 30 + 15/60 + 36/3600 = 30.26, and a ref of S or W
        // makes it -30.26.
        double result = (minutes / 60) + degrees + (seconds / 3600);
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float)result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Stops location updates and frees both geocoders. Any exception, such as mLocClient
            // being null, is ignored and skips the remaining steps in the block.
            mLocClient.stop();
            if (photoGeoCoder != null) {
                photoGeoCoder.destroy();
            }
            if (currentGeoCoder != null) {
                currentGeoCoder.destroy();
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        try{
            // Restarts location only if it was stopped, so a new fix and address can arrive after
            // returning to the screen.
            if(!mLocClient.isStarted()) {
                mLocClient.start();
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void setStatusBar() {
        // Hides the title and status bar; Android requires requestWindowFeature to run before the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Computes the device's rotation around the screen axis from accelerometer values. It posts
     * the result to the given handler as message 888, with the angle in arg1.
     */
    private static class CameraOrientationListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        public static final int ORIENTATION_UNKNOWN = -1;

        private Handler rotateHandler;

        public CameraOrientationListener(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            // Tilt check: the in-plane part must be at least half the z part (4·(X²+Y²) ≥ Z²). A
            // phone lying flat fails the check and posts ORIENTATION_UNKNOWN (-1).
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                // atan2 returns radians, which are scaled by 180/π to degrees. Upright portrait
                // (x≈0, y≈9.8) gives atan2(9.8, 0) = 90°, so orientation is 0. Landscape with
                // x≈9.8 gives atan2(0, -9.8) = 180°, and 90 - 180 = -90 normalizes to 270.
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Every reading is posted, including unknown ones, and the null check lets the
            // listener run without a handler.
            if (rotateHandler != null) {
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        }
    }
}
