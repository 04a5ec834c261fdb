/*
 * Plays one audio source at a time through a single static MediaPlayer. Each playSound releases
 * the previous player, builds a new one and prepares it asynchronously, then seeks and starts once
 * it is prepared; pause() acts on whichever player is current.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 播放网络或本地音频，同一时间只放一个
 */
public class MediaUtils {

    /**
     * Only the player from the latest playSound is kept; replacing it also drops the earlier
     * call's listeners.
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * @param position 从第几毫秒开始播放
     */
    public static void playSound(Context context, String url, final int position, MediaPlayer.OnCompletionListener onCompletionListener, final OnMp3StartListener onMp3StartListener, final OnMp3ErrorListener onMp3ErrorListener) {
        if (mMediaPlayer != null) {
            // Releasing stops the old playback and frees its native resources before the
            // replacement is built.
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        // onMp3StartListener and onMp3ErrorListener are called without null checks, so both must
        // be non-null; the completion listener may be null.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking waits for preparation because MediaPlayer rejects seekTo before it;
                // onMp3Start fires once start() has been called.
                mp.seekTo(position);
                mp.start();
                onMp3StartListener.onMp3Start();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onMp3ErrorListener.onMp3Error();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            // A bad URI or an illegal state here is reported through the same error listener as
            // playback errors.
            mMediaPlayer.setDataSource(context, Uri.parse(ServerUrl.of(url)));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onMp3ErrorListener.onMp3Error();
        }
    }

    public static void pause() {
        // The isPlaying check keeps pause() from running in states where MediaPlayer would reject
        // it, such as while preparing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public interface OnMp3StartListener {
        void onMp3Start();
    }

    public interface OnMp3ErrorListener {
        void onMp3Error();
    }
}
