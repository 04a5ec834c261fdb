/*
 * Plays one video full screen and, when back is pressed, returns its position and playing state to
 * the caller. The start position arrives as a string of seconds and is converted to milliseconds
 * for the player.
 */
package com.raltanex.xinxinapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.view.UniversalMediaController;
import com.raltanex.xinxinapp.view.UniversalVideoView;

/**
 * 全屏播放页面的视频：从 currentPosition（秒）处播放 videoAddress，返回时把播放位置（秒）和状态（"1" 播放中，"0" 暂停）交回页面
 */
public class FullScreenPlayActivity extends AppCompatActivity {
    private UniversalVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_play);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        videoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller));
        videoView.setVideoPath(getIntent().getStringExtra("videoAddress"));
        try {
            // A string such as "12.5" seeks to 12500 ms. A missing extra throws
            // NullPointerException and bad text throws NumberFormatException; either one only
            // skips the seek.
            videoView.seekTo((int) (Float.parseFloat(getIntent().getStringExtra("currentPosition")) * 1000));
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("currentStatus_result", videoView.isPlaying() ? "1" : "0");
        intent.putExtra("currentPosition", String.valueOf(videoView.getCurrentPosition() / 1000f));
        // The result code is 20002 rather than RESULT_OK, so the caller must check for that value;
        // the position goes back in seconds, with 12500 ms giving "12.5".
        setResult(20002, intent);
        finish();
    }
}
