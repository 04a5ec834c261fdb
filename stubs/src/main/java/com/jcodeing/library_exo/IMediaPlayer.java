/*
 * Stand-in for jcodeing's K-Sonic library_exo (com.jcodeing.library_exo), which no registry serves:
 * the player interface, with the members the app calls.
 */
package com.jcodeing.library_exo;

import java.io.IOException;

public interface IMediaPlayer {

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    int getCurrentPosition();

    void seekTo(int msec);

    void setSonicSpeed(float speed);

    void setSonicPitch(float pitch);

    void setSonicRate(float rate);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
