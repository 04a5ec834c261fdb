/*
 * Runs one listening dictation item: it shows a prompt, plays an audio file after a one-second
 * delay, lets the user type an answer, then reveals that answer beside the correct text, marked
 * red if they differ. LoadDate reads the arguments and schedules runnableRef, which builds a
 * player whose prepared callback starts playback. EventBus events from the activity pause, resume
 * or change speed, and the fragment posts its own events on load, on playback completion and on
 * submit. destoryDate undoes the registration, the pending start and the player.
 */
package vallatix.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;

import de.greenrobot.event.EventBus;

import vallatix.activity.WriteAnswerByListeningActivity;
import vallatix.utils.MyUtils;

public class WriteAnswerByListeningFragment extends BaseFragment
        implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.answer_et)
    EditText answerEt;
    @Bind(R.id.answer_tv)
    TextView answerTv;
    @Bind(R.id.done_tv)
    TextView doneTv;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.my_answer_tv)
    TextView myAnswerTv;
    @Bind(R.id.show_result_iv)
    ImageView showResultIv;
    @Bind(R.id.answer_layout)
    LinearLayout answerLayout;
    private String showText;
    private String correctStr;
    private String audioUrl;
    /**
     * Static, so one player is shared by every instance of this fragment; whatever releases it
     * must also set it to null, because the event handlers and the runnable test for null.
     */
    private static IMediaPlayer mediaPlayer;
    private Handler mHandler = new Handler();

    /**
     * Runs on the main thread through mHandler. It releases any earlier player first. If the file
     * at audioUrl is absent it shows a toast and stops. It creates a player only while the
     * fragment is attached to an activity. Playback starts later, in onPrepared, once prepareAsync
     * finishes.
     */
    private Runnable runnableRef = new Runnable() {
        public void run() {
            //销毁媒体资源
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (!MyUtils.fileExist(audioUrl)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getActivity() != null) {
                mediaPlayer = new KExoMediaPlayer(getActivity());
                mediaPlayer.setOnPreparedListener(WriteAnswerByListeningFragment.this);
                mediaPlayer.setOnErrorListener(WriteAnswerByListeningFragment.this);
                mediaPlayer.setOnCompletionListener(WriteAnswerByListeningFragment.this);

                // Any exception during setup is printed and dropped, leaving the new player
                // unprepared and silent.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Measured size of myAnswerTv, filled in after layout in doDone and applied by changeLayout.
     */
    private int mWidth;
    private int mheight;


    /**
     * Needs arguments holding showText, correctStr and audioUrl; if getArguments returns null this
     * throws. The fragment registers with EventBus before posting so that the onEventMainThread
     * handlers can receive activity events.
     */
    @Override
    protected void LoadDate() {
        Log.e("888", "LoadDate");

        EventBus.getDefault().register(this);
        showText = getArguments().getString("showText");
        correctStr = getArguments().getString("correctStr");
        audioUrl = getArguments().getString("audioUrl");
        questionTv.setText(showText);
        answerTv.setText(correctStr);

        //设置输入监听
        answerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Done is enabled only while the field holds at least one character; clearing the
                // field disables submitting again.
                if (!TextUtils.isEmpty(editable.toString())) {
                    doneTv.setEnabled(true);
                } else {
                    doneTv.setEnabled(false);
                }

            }
        });
        // Posts this class's own SecondEvent type; the handlers below subscribe to the activity's
        // FirstEvent and SecondEvent, which are different classes.
        EventBus.getDefault().post(new SecondEvent(true));
        //delay播放
        mHandler.postDelayed(runnableRef, 1000);
    }

    @Override
    protected void destoryDate() {
        Log.e("888", "destoryDate");
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // The pending start is removed before the player is released, so runnableRef cannot create
        // a new player after teardown.
        mHandler.removeCallbacks(runnableRef);
        //销毁媒体资源
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_write_answer_by_listening;
    }

    /**
     * Compares the typed text with correctStr using exact equals, so case, spaces and punctuation
     * all count: typing "hello " against "hello" is marked wrong. On a match, the icon and text
     * color stay as the layout set them.
     */
    @OnClick(R.id.done_tv)
    public void doDone() {
        //隐藏
        answerEt.setVisibility(View.GONE);
        myAnswerTv.setText(answerEt.getText().toString());
        if (!answerEt.getText().toString().equals(correctStr)) {
            showResultIv.setImageResource(R.mipmap.icon_false_red);
            myAnswerTv.setTextColor(0xFFFF0000);
        }
        myAnswerTv.setVisibility(View.VISIBLE);
        // The width is read in a posted runnable because the view has just become visible and gets
        // its new size only after the next layout pass; reading it directly could give 0.
        myAnswerTv.post(new Runnable() {
            @Override
            public void run() {
                mheight = myAnswerTv.getHeight();
                mWidth = myAnswerTv.getWidth();
                changeLayout();
            }
        });

        showResultIv.setVisibility(View.VISIBLE);

        answerLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(answerEt.getWindowToken(), 0);
        // Tells listeners that the answer has been submitted.
        EventBus.getDefault().post(new FourEvent(true));
    }

    /**
     * !!!要保持两个textview 在输入的时候和输入完成后bkg这个layout保持一致。好看些。
     */
    private void changeLayout() {
        // These casts assume questionTv and answerLayout sit inside LinearLayouts; any other
        // parent type would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) questionTv.getLayoutParams();
        layoutParams.width = mWidth;
        questionTv.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) answerLayout.getLayoutParams();
        layoutParams1.width = mWidth;
        answerLayout.setLayoutParams(layoutParams1);
    }


    /**
     * Passes the event's value straight to setSonicSpeed; the event is ignored until a player
     * exists.
     */
    public void onEventMainThread(WriteAnswerByListeningActivity.SecondEvent event) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSonicSpeed(event.getMsg());
    }

    public void onEventMainThread(WriteAnswerByListeningActivity.FirstEvent event) {
        if (mediaPlayer == null) {
            return;
        }
        // True pauses playback; false seeks to the current position and starts again, resuming
        // where playback stopped.
        if (event.getMsg()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
        }
    }


    /**
     * Posted once, with true, from LoadDate.
     */
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Resets sonic speed, pitch and rate to 1.0 on every prepare, so a speed chosen earlier
        // does not carry over to a newly loaded clip.
        mediaPlayer.setSonicSpeed(1.0f);
        mediaPlayer.setSonicPitch(1.0f);
        mediaPlayer.setSonicRate(1.0f);
        IMediaPlayer player = mp;
        player.start();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Signals listeners that the clip has finished playing.
        EventBus.getDefault().post(new ThirdEvent(true));
        Log.e("888", "onCompletion");

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("888", "onError");
        // Returns false, reporting the error as not handled; the only other action is a log entry.
        return false;
    }

    /**
     * Posted with true from onCompletion.
     */
    public class ThirdEvent {
        private boolean mMsg;

        public ThirdEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted with true from doDone.
     */
    public class FourEvent {
        private boolean mMsg;

        public FourEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
