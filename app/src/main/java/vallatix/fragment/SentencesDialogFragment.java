/*
 * Records microphone audio to a single 3GP file on external storage and plays that file back. The
 * record button toggles a MediaRecorder and the play button toggles a MediaPlayer; the isRecording
 * and isPlaying flags pick which branch each click takes. Playback stays disabled until a
 * recording has been stopped. While recording, a rotating ring sized from the record image is
 * shown, and during playback an animated GIF replaces the play icon. Both onPause and the close
 * button release the player, the recorder and the GIF, and closing also posts a FirstEvent on the
 * default EventBus.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundLightBarView;

/**
 * 录音并回放录音的对话框
 */
public class SentencesDialogFragment extends Fragment {

    private Context mContext;

    @Bind(R.id.record_iv)
    GifImageView mRecordIv;
    @Bind(R.id.record_layout)
    LinearLayout mRecordLayout;
    @Bind(R.id.play_iv)
    GifImageView playIv;
    @Bind(R.id.play_layout)
    LinearLayout playLayout;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;

    //是否正在录音
    private boolean isRecording = false;
    //是否正在播放语音
    private boolean isPlaying = false;

    //语音播放
    private MediaPlayer mPlayer;

    //录音
    private String mFileName;
    /**
     * Non-null only between a successful start and the next stop or pause; every release path sets
     * it back to null.
     */
    private MediaRecorder mRecorder;

    /**
     * Animated play icon, non-null only while playback runs; each stop path stops it and then
     * restores the static icon.
     */
    private GifDrawable gifFromResource;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_sentences, null);
        ButterKnife.bind(this, view);
        //进来的时候不让执行只播放的操作，等录制了以后才可以执行播放操作
        playLayout.setEnabled(false);


        // Posting defers sizing until after layout, so the drawable bounds and the image matrix
        // reflect the image as actually displayed.
        mRecordIv.post(new Runnable() {
            @Override
            public void run() {
                //根据系统返回的图片大小，计算并调整Lv_circularring的宽高
                getImgDisplaySize();
            }
        });

        return view;
    }

    /**
     * Sizes the ring to 66% of the record image as drawn on screen. For example, a 300 px wide
     * drawable at scale 1.0 gives 300 and then (int)(300 - 102.0) = 198.
     */
    private void getImgDisplaySize() {
        if (mRecordIv.getDrawable() == null) {
            return;
        }
        // 获取Drawable的宽高
        int dw = mRecordIv.getDrawable().getBounds().width();
        int dh = mRecordIv.getDrawable().getBounds().height();

        // Android Matrix values are row-major, so index 0 is the X scale and index 4 is the Y
        // scale; the array only needs nine slots.
        Matrix m = mRecordIv.getImageMatrix();
        float[] value = new float[10];
        m.getValues(value);

        // 图片宽 * 这个值 = 放大或缩小后的图片宽度
        float scaleX = value[0];
        // 图片高 * 这个值 = 放大或缩小后的图片高度
        float scaleY = value[4];


        ViewGroup.LayoutParams ps = mLvCircularring.getLayoutParams();
        // The ring's parent must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout.LayoutParams f = (FrameLayout.LayoutParams) ps;
        f.width = (int) (dw * scaleX);
        f.width =  (int) (f.width - f.width * 0.34);
        f.height = (int) (dh * scaleY);
        f.height =  (int) (f.height - f.height*0.34);
        mLvCircularring.setLayoutParams(f);
    }


    private void startRecordAnim() {
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        //开始播放光圈旋转动画
        mLvCircularring.startAnimation();
    }

    private void stopRecordAnim() {
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    /**
     * Sets the enabled state and the icon together, so the play button never looks active while it
     * is disabled.
     */
    private void setPlayOnclick(boolean isCanPlay) {
        if (isCanPlay) {
            playLayout.setEnabled(true);
            playIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            playLayout.setEnabled(false);
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }


    /**
     * Calls onPause directly to release the recorder and player before posting the cancel event
     * for a FirstEvent subscriber.
     */
    @OnClick(2131297161)
    public void closeDialog() {
        onPause();
        EventBus.getDefault().post(new FirstEvent(true));
    }


    /**
     * Record Start/Stop
     */
    @OnClick(2131297281)
    public void recordOrStop() {
        // Stop branch: the play button is re-enabled only when a recorder existed to stop.
        if (isRecording) {
            if (mRecorder != null) {
                try {
                    mRecorder.setOnErrorListener(null);
                    mRecorder.setOnInfoListener(null);
                    mRecorder.setPreviewDisplay(null);
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                } catch (Exception e) {
                    mRecorder.release();
                    mRecorder = null;
                }
                stopRecordAnim();
                setPlayOnclick(true);
            }

        } else {
            // Start branch: any running playback is stopped first so the file is not read while it
            // is being overwritten.
            startRecordAnim();
            //录音时如果正在播放录音，就停止播放
            if (this.isPlaying) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                }
                this.isPlaying = false;
            }
            setPlayOnclick(false);
            //初始化文件名字，以及保存的路径地址
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFileName += "/audiorecordtest.3gp";
            //多媒体录音进行参数设置
            mRecorder = new MediaRecorder();
            //设置音频源为麦克风
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //参数设置
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mFileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // If prepare or start fails, the early return skips the toggle below, so isRecording
            // stays false and the next click tries to start again.
            try {
                this.mRecorder.prepare();
                this.mRecorder.start();
            } catch (Exception e) {
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
                return;
            }
        }
        // Reached after a successful start or any stop, flipping the mode for the next click.
        isRecording = !isRecording;
    }

    /**
     * Audio Start/Stop
     */
    @OnClick(2131297215)
    public void playAudio() {
        // Stop branch: the flag is flipped at the end even if the completion listener already
        // cleared the player.
        if (isPlaying) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);

            }
        } else {
            mPlayer = new MediaPlayer();
            try {
                // A failure to load the GIF is only logged, and playback continues without the
                // animation.
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                playIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Reads the file written by recordOrStop; mFileName is null until a recording has
                // been started.
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
                mPlayer.start();
            } catch (Exception e) {
                // The early return leaves isPlaying false, so a failed start looks like playback
                // that never began.
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
                return;
            }
            // Registered after start; when playback ends it restores the icon, releases the player
            // and clears isPlaying, so the next click starts playback again.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp1) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    mPlayer.release();
                    mPlayer = null;
                    mp1.release();
                    isPlaying = false;
                }
            });
        }
        // Runs only after a successful start or on the stop branch.
        isPlaying = !isPlaying;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases every media resource but leaves isRecording and isPlaying unchanged.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (gifFromResource != null) {
            gifFromResource.stop();
            gifFromResource = null;
        }
        if (mRecorder != null) {
            try {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (Exception e) {
                mRecorder.release();
                mRecorder = null;
            }
        }
        playIv.setImageResource(R.mipmap.icon_play_shadow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references, which are not valid after the view is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Event posted on close; getMsg returns the cancel flag given to the constructor, which
     * closeDialog always sets to true.
     */
    public class FirstEvent {
        private boolean isCancel;

        public FirstEvent(boolean isCancel) {
            this.isCancel = isCancel;
        }

        public boolean getMsg() {
            return isCancel;
        }
    }
}
