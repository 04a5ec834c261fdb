/*
 * Shows a dialog along the bottom of the screen where the user hears a reference audio clip,
 * records their own voice to a file, and plays that recording back. The record, reference and
 * playback handlers share one MediaPlayer field and one MediaRecorder. Each handler first stops
 * whichever other activity is running before it toggles its own. The isRecording, isPlaying and
 * isPlaySoundtrack flags mark which one is active. The play area is enabled only by
 * stopRecordAnim, which runs when a recording ends or fails to start. Closing, dismissing or
 * pausing releases the media objects, and dismissal then notifies the listener set through
 * setIsCancledListener.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.SpeechEvaluator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.utils.MyUtils;
import vallatix.view.RoundBallView;

public class ScenePracticeDialogFragment extends DialogFragment {


    @Bind(R.id.close_iv)
    ImageView closeIv;
    @Bind(R.id.left_iv)
    ImageView leftIv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.lv_circularring)
    RoundBallView mLvCircularring;
    @Bind(R.id.record_iv)
    ImageView recordIv;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.play_iv)
    GifImageView playIv;
    @Bind(R.id.play_layout)
    LinearLayout playLayout;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;
    @Bind(R.id.soundtrack_iv)
    ImageView mSoundtrackIv;
    /**
     * Path of the recorded file; it stays null until the first recording starts, and playAudio
     * uses it as its data source.
     */
    private String mFileName;
    /**
     * These three flags mark which of recording, recording playback and reference playback is
     * active; each click handler flips its own flag at the end and clears the others after
     * stopping them.
     */
    private boolean isRecording = false;
    private boolean isPlaying = false;
    private boolean isPlaySoundtrack = false;
    private Dialog mDialog;
    /**
     * Shared by reference playback and recording playback; only one of them holds it at a time,
     * because each handler stops the other before creating a new player.
     */
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    private Context mContext;
    private String mKey2Test;
    /**
     * Animated play icon shown while the recording plays; it is stopped and cleared whenever that
     * playback ends.
     */
    private GifDrawable gifFromResource;
    /**
     * Path of the reference clip read from the arguments; playSoundtrack checks that the file
     * exists before playing it.
     */
    private String audioUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to the literal "key is null", so contentTv shows that text
            // and the file check on audioUrl fails instead of receiving null.
            mKey2Test = arguments.getString("key", "key is null");
            audioUrl = arguments.getString("audioUrl", "key is null");
        }

        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_scene_practice_dialog);
        mDialog.setCanceledOnTouchOutside(true); //外部点击取消
        // 设置宽度为屏宽, 靠近屏幕底部。
        final Window window = mDialog.getWindow();
        // A transparent background, bottom gravity and full width turn the dialog into a sheet
        // along the bottom edge.
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // 宽度持平
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Binding must follow setContentView, since the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, mDialog);
        contentTv.setText(mKey2Test);
        // Playback stays disabled until a recording has been attempted, so there is nothing to
        // play at first.
        playLayout.setEnabled(false);
        return mDialog;
    }


    @OnClick(R.id.close_iv)
    public void closeDialog() {
        if (mDialog != null) {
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
                // MediaRecorder.stop throws a RuntimeException when it is called too soon after
                // start; that is ignored here so release still runs.
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                }
                mRecorder.release();
                mRecorder = null;
            }
            mDialog.dismiss();
        }
    }

    private void stopRecordAnim() {
        // Re-enables playback whether the recording finished or failed to start.
        setPlayOnclick(true);
        if (mRecorder != null) {
            // Listeners are cleared before stopping; if stop throws, the catch still releases the
            // recorder so it is not left open.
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
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
        mRecordingStatusText.setText("开始录音");
    }

    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        // Any playback is stopped first so the recorder and the player never run together.
        if (isPlaying) {
            stopPlayAudio();
            isPlaying = false;
        }
        if (isPlaySoundtrack) {
            stopPlaySoundtrack();
            isPlaySoundtrack = false;
        }
        if (isRecording) {
            stopRecordAnim();
        } else {

            startRecordAnim();

            // Every recording overwrites the same file at the root of external storage, so only
            // the latest take can be played back.
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFileName += "/audiorecordtest.3gp";
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mFileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (Exception e) {
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
                return;
            }
        }
        // Reached only after a successful start or a stop; for example, false becomes true once
        // recording starts.
        isRecording = !isRecording;
    }

    private void startRecordAnim() {
        setPlayOnclick(false);
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    /**
     * true enables the play area with the active icon, and false disables it with the greyed icon.
     */
    private void setPlayOnclick(boolean flag) {
        if (flag) {
            playLayout.setEnabled(true);
            playIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            playLayout.setEnabled(false);
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    /**
     * Leaves isPlaySoundtrack unchanged, so callers reset it themselves.
     */
    private void stopPlaySoundtrack() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
        }
    }

    @OnClick(R.id.soundtrack_iv)
    public void playSoundtrack() {
        if (isRecording) {
            stopRecordAnim();
            isRecording = false;
        }
        if (isPlaying) {
            stopPlayAudio();
            isPlaying = false;
        }

        if (isPlaySoundtrack) {
            stopPlaySoundtrack();
        } else {
            // A missing clip shows a toast and returns before any flag changes.
            if (!MyUtils.fileExist(audioUrl)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            mPlayer = new MediaPlayer();
            mSoundtrackIv.setImageResource(R.mipmap.icon_play_shadow_2);
            try {
                mPlayer.setDataSource(audioUrl);
                mPlayer.prepare();
                mPlayer.start();
            } catch (Exception e) {
                mPlayer.release();
                mPlayer = null;
                mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
                return;
            }

            // When the clip ends on its own, the icon and the flag reset, so the next tap starts
            // playback again.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
                    isPlaySoundtrack = false;
                }
            });
        }
        // Starting flips false to true; stopping flips true to false.
        isPlaySoundtrack = !isPlaySoundtrack;
    }

    private void stopPlayAudio() {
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
    }

    @OnClick(R.id.play_layout)
    public void playAudio() {
        if (isPlaySoundtrack) {
            stopPlaySoundtrack();
            isPlaySoundtrack = false;
        }
        if (isPlaySoundtrack) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
            }
            isPlaySoundtrack = !isPlaySoundtrack;
        }


        if (isPlaying) {
            stopPlayAudio();
        } else {
            mPlayer = new MediaPlayer();
            try {
                // A failure to load the animated icon is only logged, and playback still goes
                // ahead.
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                playIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
                mPlayer.start();
            } catch (Exception e) {
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
                return;
            }

            // On natural completion the animation stops and the static icon returns, and isPlaying
            // is cleared so the next tap plays again.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    isPlaying = false;
                }
            });
        }
        // Starting flips false to true; stopping flips true to false.
        isPlaying = !isPlaying;

    }

    /**
     * Callback the host implements to learn that the dialog has gone away.
     */
    public interface isCanceled {
        void hasCancled();
    }

    private isCanceled isCancledListener;

    public void setIsCancledListener(isCanceled isCancledListener) {
        this.isCancledListener = isCancledListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        closeDialog();

        // Runs after closeDialog has released the player, the recorder and the animation.
        isCancledListener.hasCancled();
    }

    private SpeechEvaluator mIse;

    @Override
    public void onPause() {
        super.onPause();
        // Stops whichever playback holds mPlayer when the host pauses, then restores the static
        // play icon.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (gifFromResource != null) {
            gifFromResource.stop();
            gifFromResource = null;
        }
        playIv.setImageResource(R.mipmap.icon_play_shadow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mIse is destroyed only when it is set; ButterKnife.unbind then drops the bound view
        // references.
        if (mIse != null) {
            mIse.destroy();
            mIse = null;
        }
        ButterKnife.unbind(this);
    }


}
