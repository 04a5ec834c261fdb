/*
 * Plays a video from a URI on this SurfaceView's surface. Playback needs both a URI from
 * setVideoPath and a live surface from surfaceCreated, in either order: openVideo runs after each
 * and does nothing until both exist, then replaces any earlier MediaPlayer and prepares it
 * asynchronously. Once prepared, it applies a pending seek and starts by itself. Destroying the
 * surface releases the player, and a new surface reopens the same URI at mSeekWhenPrepared. Taps
 * go to the attached UniversalMediaController, which calls start and pause on this view.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 视频播放控件（linsea/UniversalVideoView 的精简版）：MediaPlayer 画在 SurfaceView 上，
 * Surface 就绪后打开视频，准备好即播放；点击时由 UniversalMediaController 切换播放/暂停
 */
public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * onStart and onPause fire only when start or pause actually acts on a prepared player; the
     * buffering calls come from the player's info events.
     */
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(final MediaPlayer mediaPlayer);

        void onStart(final MediaPlayer mediaPlayer);

        void onBufferingStart(final MediaPlayer mediaPlayer);

        void onBufferingEnd(final MediaPlayer mediaPlayer);
    }

    private Uri mUri;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared and release; each playback method checks it first, since
     * MediaPlayer throws when used before preparation.
     */
    private boolean mPrepared;
    /**
     * Position in ms to seek to once prepared; 0 means no pending seek, and setVideoPath resets
     * it.
     */
    private int mSeekWhenPrepared;
    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public UniversalVideoView(Context context) {
        super(context);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registering for surface callbacks is what later triggers openVideo through
        // surfaceCreated.
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        // Links both ways, so the controller can call start and pause on this view.
        controller.setMediaPlayer(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        mSeekWhenPrepared = 0;
        // Opens now if the surface exists; otherwise surfaceCreated opens it later.
        openVideo();
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Kept for onPrepared, so seekTo(5000) before preparation makes playback begin at 5 s.
            mSeekWhenPrepared = msec;
        }
    }

    public void start() {
        // Ignored before preparation; onPrepared calls start() itself.
        if (mPrepared) {
            mMediaPlayer.start();
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onStart(mMediaPlayer);
            }
        }
    }

    public void pause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onPause(mMediaPlayer);
            }
        }
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Before preparation this reports the pending seek target.
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    // Surface 和地址都有了才打开
    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        // Any earlier player is reset and released first, so only one player at a time draws to
        // the surface.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start() so that start's mPrepared check passes.
                mPrepared = true;
                // A pending value of 0 needs no seek, since playback starts there anyway.
                if (mSeekWhenPrepared != 0) {
                    mp.seekTo(mSeekWhenPrepared);
                }
                start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mVideoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mVideoViewCallback.onBufferingStart(mp);
                } else if (mVideoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mVideoViewCallback.onBufferingEnd(mp);
                }
                // Returning true marks every info event as handled, not only the buffering ones.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            // Keeps the screen on during playback without a wake lock.
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation runs in the background, and onPrepared then starts playback.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Leaves no player and mPrepared false; no error reaches the callbacks.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            // After release the field is nulled and mPrepared cleared, so playback calls do
            // nothing until openVideo builds a new player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP toggles, so each tap toggles once; returning true for every event,
        // ACTION_DOWN included, is what lets the later ACTION_UP reach this view.
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            mMediaController.toggle();
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the player cannot render, so it is released, and the null holder keeps
        // openVideo waiting until the surface returns.
        mSurfaceHolder = null;
        release();
    }
}
