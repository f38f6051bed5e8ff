/*
 * Drives a MediaRecorder from touches on the button: DOWN starts a recording, MOVE toggles cancel
 * state from finger height, UP or CANCEL ends it through finishRecord. While recording, a
 * main-thread ticker refreshes the overlay every 100 ms with elapsed seconds and a voice level and
 * enforces the cap. isRecording is the shared gate: ticker, move and up handling do nothing once
 * it is false, and release() tears down a recording left running.
 */
package com.melsanex.facelink.module.message.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button. Pressing starts an AAC recording into Const.CHAT_CACHE_FOLDER and shows the
 * DialogManager overlay; sliding the finger up above the button and releasing cancels, releasing
 * otherwise hands the file to the listener. Recordings under one second are dropped, and one that
 * reaches 60 seconds is finished automatically.
 */
public class AudioRecordButton extends Button {

    /**
     * Milliseconds, compared with elapsed realtime since startRecord; TICK is the overlay refresh
     * period.
     */
    private static final long MIN_LENGTH = 1000;
    private static final long MAX_LENGTH = 60000;
    private static final int TICK = 100;

    public interface AudioFinishRecorderListener {
        void onStart();

        void onFinished(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;
    private final DialogManager mDialogManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mCancelDistance;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean isRecording;
    private boolean wantToCancel;

    /**
     * Re-posts itself every TICK; the isRecording check stops a tick already queued when recording
     * ends.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            long time = SystemClock.elapsedRealtime() - mStartTime;
            if (time >= MAX_LENGTH) {
                // At the cap the recording is kept, not cancelled; e.g. a tick at 60,050 ms ends
                // it here.
                mDialogManager.tooLong();
                finishRecord(false, 600);
                return;
            }
            mDialogManager.setDuration((int) (time / 1000));
            try {
                // getMaxAmplitude gives the peak since the last call, up to 32767; integer math
                // maps it to levels 1 to 9, e.g. 16384 gives 1 + 147456 / 32768 = 1 + 4 = 5. A
                // failed read skips only this update.
                mDialogManager.updateVoiceLevel(1 + 9 * mRecorder.getMaxAmplitude() / 32768);
            } catch (Exception ignored) {
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
        mCancelDistance = DisplayUtils.dip2px(context, 50);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Y is relative to the button's top, so cancel means more than 50 dp above it;
                    // text and overlay change only when that state flips.
                    boolean cancel = event.getY() < -mCancelDistance;
                    if (cancel != wantToCancel) {
                        wantToCancel = cancel;
                        setText(cancel ? "松开手指，取消发送" : "松开 结束");
                        if (cancel) {
                            mDialogManager.wantToCancel();
                        } else {
                            mDialogManager.recording();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    finishRecord(wantToCancel, 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    finishRecord(true, 0);
                }
                break;
        }
        // Claiming the whole gesture keeps MOVE and UP arriving after DOWN.
        return true;
    }

    private void startRecord() {
        File folder = new File(Const.CHAT_CACHE_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mFilePath = new File(folder, UUID.randomUUID().toString() + ".aac").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            ToastUtil.showToast("录音失败，请检查录音权限");
            return;
        }
        isRecording = true;
        wantToCancel = false;
        // Taken after start() succeeds, so setup time does not count toward the length.
        mStartTime = SystemClock.elapsedRealtime();
        setText("松开 结束");
        mDialogManager.showRecordingDialog();
        mHandler.postDelayed(mTicker, TICK);
        if (mListener != null) {
            mListener.onStart();
        }
    }

    /**
     * Stops the recorder. A cancelled or too short recording is deleted; otherwise the listener
     * gets its length in seconds and its path. The overlay closes after dismissDelay ms, so a
     * "too short" or "too long" notice stays readable.
     */
    private void finishRecord(boolean cancel, long dismissDelay) {
        isRecording = false;
        mHandler.removeCallbacks(mTicker);
        // Measured before stopping; e.g. a release at 850 ms gives 0.85 s, under MIN_LENGTH, so
        // the file is deleted.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean stopped = stopRecorder();
        setText("按住 说话");
        if (!cancel && seconds * 1000 < MIN_LENGTH) {
            mDialogManager.tooShort();
            cancel = true;
            dismissDelay = 600;
        }
        // A recorder that failed to stop leaves an unusable file, so it is deleted even without a
        // cancel.
        if (cancel || !stopped) {
            new File(mFilePath).delete();
        } else if (mListener != null) {
            // Capped at 60 s because a tick can fire slightly past the limit.
            mListener.onFinished(Math.min(seconds, MAX_LENGTH / 1000f), mFilePath);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialogManager.dimissDialog();
            }
        }, dismissDelay);
    }

    /**
     * Returns false when the recorder could not stop cleanly (e.g. no audio data yet).
     */
    private boolean stopRecorder() {
        boolean stopped = true;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
            }
            // Released whether or not stop succeeded, and cleared so a later call finds nothing to
            // stop.
            mRecorder.release();
            mRecorder = null;
        }
        return stopped;
    }

    /**
     * Drops any recording in progress and closes the overlay; called when the host view goes away.
     */
    public void release() {
        if (isRecording) {
            isRecording = false;
            mHandler.removeCallbacks(mTicker);
            stopRecorder();
            new File(mFilePath).delete();
        }
        // Drops every pending post, including a delayed overlay dismissal, then closes the overlay
        // at once.
        mHandler.removeCallbacksAndMessages(null);
        mDialogManager.dimissDialog();
    }
}
