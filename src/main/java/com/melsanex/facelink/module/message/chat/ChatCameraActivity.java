/*
 * Runs a back-camera preview on a full-screen SurfaceView and turns shutter touches into a photo
 * or a video. The camera is opened when the surface is created and released when it is destroyed;
 * the shutter ignores touches while mCamera is null or isBusy is set. A press arms a delayed video
 * start: lifting before it takes a photo, lifting after stops the video. Each capture goes to a
 * timestamp-named file under Const.CHAT_CACHE_FOLDER and returns through finishWith; failures
 * delete the file, show a toast and leave the camera ready again.
 */
package com.melsanex.facelink.module.message.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.base.BaseActivity;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Chat camera with the back camera: a tap on the shutter takes a photo, holding it records a
 * video of up to 10 seconds. The result goes back to NewChatActivity as RESULT_OK with "file"
 * (a .jpg or .mp4 path); a video also carries "file_first_frame" (a .jpg path) and
 * "file_duration" (milliseconds).
 */
public class ChatCameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Press time in ms that separates a tap from a hold, and the video cap in ms given to
     * setMaxDuration.
     */
    private static final int LONG_PRESS = 500;
    private static final int MAX_VIDEO = 10000;

    private SurfaceView mSurfaceView;
    private TextView mTvShutter;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private String mVideoPath;
    /**
     * Set while a photo is taken and once a result is returned, so touches cannot start a second
     * capture.
     */
    private boolean isBusy;

    private final Runnable mStartVideo = new Runnable() {
        @Override
        public void run() {
            startVideo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mTvShutter = new TextView(this);
        mTvShutter.setText("轻触拍照，按住摄像");
        mTvShutter.setTextColor(Color.WHITE);
        mTvShutter.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dip2px(this, 24);
        mTvShutter.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = padding;
        root.addView(mTvShutter, lp);
        setContentView(root);

        mSurfaceView.getHolder().addCallback(this);
        mTvShutter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCamera == null || isBusy) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Video starts only if the finger is still down after LONG_PRESS; an
                        // earlier UP removes this post and takes the photo branch.
                        v.postDelayed(mStartVideo, LONG_PRESS);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.removeCallbacks(mStartVideo);
                        if (mRecorder != null) {
                            stopVideo();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            takePhoto();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            // Any failure opening, configuring or attaching the preview frees the camera and
            // closes the screen.
            new CameraParamsUtil(mCamera).setCameraParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            ToastUtil.showToast("打开相机失败");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A hold still waiting to start video is dropped, and a recording cut off here is
        // discarded with its file before the camera is freed.
        mTvShutter.removeCallbacks(mStartVideo);
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            new File(mVideoPath).delete();
        }
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Nulling mCamera makes the shutter ignore touches until the surface is created again.
            mCamera = null;
        }
    }

    private String newFile(String suffix) {
        File folder = new File(Const.CHAT_CACHE_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, System.currentTimeMillis() + suffix).getAbsolutePath();
    }

    private void takePhoto() {
        isBusy = true;
        // takePicture stops the preview; it restarts only on failure, since success closes the
        // screen.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    // The sensor is landscape; the preview was turned 90 degrees for portrait.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // The rotated copy replaces the decoded bitmap; e.g. a 1600 x 1200 capture
                    // becomes 1200 x 1600.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                String path = newFile(".jpg");
                if (bitmap != null && saveBitmap(bitmap, path)) {
                    finishWith(new Intent().putExtra("file", path));
                } else {
                    ToastUtil.showToast("拍照失败");
                    isBusy = false;
                    camera.startPreview();
                }
            }
        });
    }

    private static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 85; the stream closes via try-with-resources, and any write error
            // returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            return false;
        }
    }

    private void startVideo() {
        mVideoPath = newFile(".mp4");
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder can use the camera only after it is unlocked; the lock() calls in the
            // failure branch and in stopVideo hand it back for preview and photos.
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The 480p profile when the device has one, otherwise the lowest-quality profile.
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW));
            // Tags the video with the same 90-degree turn applied to photos.
            mRecorder.setOrientationHint(90);
            mRecorder.setMaxDuration(MAX_VIDEO);
            mRecorder.setOutputFile(mVideoPath);
            mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // At the 10 s limit the video is finished as if the finger had been lifted.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopVideo();
                    }
                }
            });
            mRecorder.prepare();
            mRecorder.start();
            mTvShutter.setText("松开结束");
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            mCamera.lock();
            new File(mVideoPath).delete();
            ToastUtil.showToast("录像失败，请检查相机和录音权限");
        }
    }

    /**
     * Stops the recording and returns the video with its first frame and length; a recording too
     * short to hold a frame is dropped and the camera stays open.
     */
    private void stopVideo() {
        // Cleared first, so a later touch or info callback sees no recording and does not stop it
        // twice.
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        boolean ok = true;
        try {
            // stop() throws when no usable data was recorded, which marks the video as failed.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        mCamera.lock();
        mTvShutter.setText("轻触拍照，按住摄像");
        if (ok) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mVideoPath);
                // The frame at time 0 becomes the thumbnail; duration is a millisecond string,
                // e.g. "4200" for 4.2 s, parsed to a long, or 0 when absent.
                Bitmap frame = retriever.getFrameAtTime(0);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String framePath = newFile(".jpg");
                if (frame != null && saveBitmap(frame, framePath)) {
                    // Blocks the shutter while the screen closes.
                    isBusy = true;
                    finishWith(new Intent().putExtra("file", mVideoPath)
                            .putExtra("file_first_frame", framePath)
                            .putExtra("file_duration", duration == null ? 0L : Long.parseLong(duration)));
                    return;
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when stop failed, extraction threw or the frame could not be saved; the camera
        // stays locked and previewing for another try.
        new File(mVideoPath).delete();
        ToastUtil.showToast("录像时间太短");
    }

    private void finishWith(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
