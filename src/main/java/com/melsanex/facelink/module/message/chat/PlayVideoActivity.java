/*
 * Shows a chat video full screen: a black frame holds a VideoView under a cover image, so the
 * first frame stays visible until the player is prepared. The video source comes from the
 * launching intent and is read as a local file, a web address or a path on the file server, in
 * that order of checks. A prepare callback hides the cover and starts playback, and an error
 * callback shows a toast. Playback pauses with the activity and is released when the activity is
 * destroyed.
 */
package com.melsanex.facelink.module.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melsanex.facelink.Url;
import com.melsanex.facelink.base.BaseActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.ToastUtil;

import java.io.File;

/**
 * Full-screen player for a chat video. The first frame is shown until the video is ready; a tap
 * on the screen closes it once playback has ended.
 */
public class PlayVideoActivity extends BaseActivity {

    /**
     * @param url       a local path, an http URL or a path relative to Url.FILE_BASE
     * @param duration  length in seconds, as the chat row shows it
     * @param imageUrl  first frame, relative to Url.FILE_BASE
     */
    public static Intent buildIntent(Context context, String url, String duration, String imageUrl) {
        // The extra keys written here must match the ones onCreate reads back.
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("duration", duration);
        intent.putExtra("imageUrl", imageUrl);
        return intent;
    }

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code; the FrameLayout's children stack in the order they are
        // added.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The cover is added after the VideoView, so it is drawn on top of the video and hides it
        // until onPrepared.
        final ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no image extra, the cover stays empty but still covers the VideoView until it is
        // prepared.
        if (imageUrl != null) {
            GlideUtil.loadImage(this, imageUrl, cover);
        }
        final String url = getIntent().getStringExtra("url");
        // Without a video there is nothing to play, so the activity closes before any listeners
        // are set.
        if (url == null) {
            finish();
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hiding the cover only here means it stays up through buffering and through a
                // failed load.
                cover.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes on any tap while the video is not playing, which includes
                // paused and still preparing, not only finished.
                if (!mVideoView.isPlaying()) {
                    finish();
                }
            }
        });
        // A path that exists on the device wins, even if it also starts with "http".
        if (new File(url).exists()) {
            mVideoView.setVideoPath(url);
        } else if (url.startsWith("http")) {
            // The "http" prefix also matches "https" addresses.
            mVideoView.setVideoURI(Uri.parse(url));
        } else {
            // Any other value is taken as relative to the server: "chat/a.mp4" becomes
            // Url.FILE_BASE + "chat/a.mp4".
            mVideoView.setVideoURI(Uri.parse(Url.FILE_BASE + url));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
