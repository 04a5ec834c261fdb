/*
 * Flips the attached UniversalVideoView between playing and paused on each toggle and shows the
 * result as the view's selected state.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频播放控制层（linsea/UniversalVideoView 的 UniversalMediaController 精简版）：
 * 点击视频时切换播放/暂停，播放中为选中状态
 */
public class UniversalMediaController extends FrameLayout {
    private UniversalVideoView mPlayer;

    public UniversalMediaController(Context context) {
        super(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(UniversalVideoView player) {
        mPlayer = player;
    }

    /**
     * 切换播放/暂停
     */
    public void toggle() {
        // Does nothing until setMediaPlayer has been called.
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        // The state is read after the call, so if the video is not yet prepared, start() does
        // nothing and the view stays unselected.
        setSelected(mPlayer.isPlaying());
    }
}
