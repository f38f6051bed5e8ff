package com.melsanex.facelink.module.message.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice message at a time through a single shared MediaPlayer. A new playSound stops
 * whatever was playing before.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    /**
     * Plays a local file path or an http URL. The player is prepared asynchronously, so a network
     * file does not block the caller; onCompletionListener runs when the sound ends.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return true;
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.reset();
        }
    }

    /**
     * Pauses the sound that is playing, or cancels one still being prepared. The next playSound
     * starts its file from the beginning.
     */
    public static void pause() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.reset();
        }
    }
}
