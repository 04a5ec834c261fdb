/*
 * Stand-in for jcodeing's K-Sonic KExoMediaPlayer (ExoPlayer with Sonic speed control), which no registry serves:
 * it hands on to android.media.MediaPlayer, with speed and pitch through PlaybackParams.
 */
package com.jcodeing.library_exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

public class KExoMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private float speed = 1.0f;
    private float pitch = 1.0f;
    private float rate = 1.0f;

    public KExoMediaPlayer(Context context) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        applyParams();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void setSonicSpeed(float speed) {
        this.speed = speed;
        applyParams();
    }

    @Override
    public void setSonicPitch(float pitch) {
        this.pitch = pitch;
        applyParams();
    }

    /** Sonic's rate changes speed and pitch together. */
    @Override
    public void setSonicRate(float rate) {
        this.rate = rate;
        applyParams();
    }

    // Playback params given while not playing would start the player, so they wait for start().
    private void applyParams() {
        if (Build.VERSION.SDK_INT >= 23 && player.isPlaying()) {
            // Sonic's three controls are folded into the two PlaybackParams values, with rate
            // multiplying both. For example, speed 1.5 and rate 0.8 play at speed 1.2 and pitch
            // 0.8. Below API 23 the values are stored but never applied.
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed * rate).setPitch(pitch * rate));
        }
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(KExoMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(KExoMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(KExoMediaPlayer.this, what, extra);
            }
        });
    }
}
