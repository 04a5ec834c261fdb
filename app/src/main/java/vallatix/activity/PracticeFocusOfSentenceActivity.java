/*
 * Runs a key-sentence practice screen: for each question in the topic passed in through the
 * intent, it builds one page fragment with the sentence text, the answer explanations and a local
 * audio path, and shows the pages in a pager. Page fragments post EventBus events that this
 * activity handles: one plays the sentence audio, the other opens a dialog before the recording
 * panel appears. A single static player plays either the sentence audio or the user's recording,
 * selected by playType and path, and is always rebuilt through runnableRef. Recording writes to
 * one fixed file, and a count-up timer compares the elapsed seconds with STANDARDTIME.
 */
package vallatix.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;
import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.PracticeFocusOfSentenceFragment;
import vallatix.fragment.StartRecordDialogFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;
import vallatix.view.RoundLightBarView;

/**
 * 重点句练习
 */
public class PracticeFocusOfSentenceActivity extends BaseActivityNew implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {
    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView mTitlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.viewpager)
    NoSlideViewpager mViewpager;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.record_iv)
    GifImageView mRecordIv;
    @Bind(R.id.play_iv)
    GifImageView mPlayIv;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.record_layout)
    LinearLayout mRecordLayout;
    @Bind(R.id.play_layout)
    LinearLayout mPlayLayout;
    @Bind(R.id.state_layout)
    LinearLayout mStateLayout;
    @Bind(R.id.cost_time_tv)
    TextView mCostTimeTv;
    @Bind(R.id.bottom_image)
    ImageView mBottomImage;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.dialog_sentences_layout)
    LinearLayout mDialogSentencesLayout;
    /**
     * Question data read from the intent extras in onCreate; its question list decides how many
     * pages exist.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath;
    private String publishAudioPath;
    /**
     * Scratch map filled by getWordInfoList, from blank number to the bracketed marker text; it is
     * cleared before each question is parsed.
     */
    Map<String, String> resultMap = new HashMap<>();
    private PopupWindow popupWindow;
    /**
     * RECORDING and TITLE are the two values of playType; the initial 0 means nothing has been
     * played yet.
     */
    private static final int RECORDING = 2;
    private static final int TITLE = 1;
    private int playType = 0;
    /**
     * Static, so one player is shared by every instance of this activity; it is stopped, released
     * and set to null before each new playback.
     */
    private static IMediaPlayer mediaPlayer;
    private Context mContext;
    /**
     * Audio file that runnableRef plays next: either titlePath or mFileName, depending on
     * playType.
     */
    private String path;
    private List<Fragment> mAllFragment = new ArrayList<>();
    /**
     * Sentence audio path received from the most recent FirstEvent; playTitleAudio switches back
     * to it.
     */
    private String titlePath;
    private Handler mHandler = new Handler();
    private GifDrawable gifFromResource;
    private MediaRecorder mRecorder;
    /**
     * Recording file path; it stays null until the first recording starts, so playback before then
     * finds no file.
     */
    private String mFileName;
    private boolean isRecording = false;
    /**
     * Recording time limit in seconds, used by the timer text and the red overrun colour.
     */
    private static int STANDARDTIME;
    /**
     * Posted to mHandler whenever playback must start: it releases any current player, checks that
     * the file at path exists, then builds a fresh player with this activity as its listener and
     * prepares it asynchronously, so playback begins only in onPrepared.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (!MyUtils.fileExist(path)) {
                Toast.makeText(PracticeFocusOfSentenceActivity.this, "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mContext != null) {
                mediaPlayer = new KExoMediaPlayer(mContext);
                mediaPlayer.setOnPreparedListener(PracticeFocusOfSentenceActivity.this);
                mediaPlayer.setOnErrorListener(PracticeFocusOfSentenceActivity.this);
                mediaPlayer.setOnCompletionListener(PracticeFocusOfSentenceActivity.this);
                try {
                    // A player created on the line above is normally not playing yet, so this stop
                    // is only a guard before reset.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_focus_of_sentence);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // getExtras() must be non-null, and these three keys carry the topic object, the download
        // directory and the audio subfolder used by getPath.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        mTitlebarRightIv.setVisibility(View.VISIBLE);
        mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitlebarRightIv.getLayoutParams();
        // Adds a 10dp right margin so the play icon does not touch the speed text beside it.
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
        mTitlebarRightIv.setLayoutParams(layoutParams);

        mTitlebarRightTv.setVisibility(View.VISIBLE);
        mTitlebarRightTv.setText("2X");
        // Playback of the recording and the next button stay disabled until a recording has been
        // stopped in recordOrStop.
        setPlayRecordOnclick(false);
        mNextLayout.setEnabled(false);
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            // Shows the topic description; the action listener is empty because tapping a Snackbar
            // action already dismisses it.
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            })
                    .show();
        }
        // Converts the time limit from minutes to seconds, for example 3 → 180.
        STANDARDTIME = mTopicListInfo.getTimeLimit() * 60;
        //准备数据
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            // Each question becomes one page: the marker text is rewritten, answers are put in,
            // and explanations are collected.
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            String bankQTitle = bankQListBean.getBankQTitle();
            bankQTitle = getShowText(bankQTitle);
            String bankQAudioUrl = bankQListBean.getBankQAudioUrl();
            // This local path shadows the field of the same name; the field is set only by the
            // event and click handlers.
            String path = getPath(bankQAudioUrl, filePath, publishAudioPath);
            Map<String, String> explain = new HashMap<>();
            // getWordInfoList adds to the shared resultMap, so it must be emptied first or markers
            // from the previous question would be applied here.
            resultMap.clear();
            getWordInfoList(bankQTitle);
            for (String key : resultMap.keySet()) {
                // Keys are the marker text with brackets and underscores removed, for example
                // "<_2_>" gives "2", which parses to blank number 2 and selects answer index 1.
                int blankNumber = Integer.valueOf(key);
                // Blank numbers above the answer count are skipped and their markers stay in the
                // text.
                if (blankNumber <= bankQListBean.getTrainingBankAList().size()) {
                    String keyExplainStr = resultMap.get(key);
                    // Replaces every copy of the marker, such as "<_2_>", with the answer title
                    // wrapped as " <title> "; explain maps that title to its display-ready
                    // explanation.
                    bankQTitle = bankQTitle.replace(keyExplainStr, " <" + bankQListBean.getTrainingBankAList().get(blankNumber - 1).getBankATitle() + "> ");
                    explain.put(bankQListBean.getTrainingBankAList().get(blankNumber - 1).getBankATitle(), getShowText(bankQListBean.getTrainingBankAList().get(blankNumber - 1).getBankAExplain()));
                }
            }
            Fragment fragment = TestDataUtil.setData(new PracticeFocusOfSentenceFragment(), path, bankQTitle, explain);
            mAllFragment.add(fragment);
        }
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        mViewpager.setAdapter(myFragmentAdapter);
        // The pager starts at item 0, so the title first reads (1/n).
        int index = 1 + mViewpager.getCurrentItem();
        mTitlebarTitleTv.setText("重点句练习" + "（" + index + "/" + mAllFragment.size() + "）");
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTitlebarTitleTv.setText("重点句练习" + "（" + (position + 1) + "/" + mAllFragment.size() + "）");
                // Calls onPause directly to stop any playback and recording when the page changes;
                // the activity itself is not paused.
                onPause();
                setPlayRecordOnclick(false);
                mDialogSentencesLayout.setVisibility(View.GONE);
                mNextLayout.setEnabled(false);
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
                mTitlebarRightTv.setText("2X");
                TimeUtil.getInterface().stopCountUpTime();
                // Resets the limit to a fixed 2 * 1 * 60 = 120 seconds and hides the timer until
                // the next recording dialog closes.
                STANDARDTIME = 2 * 1 * 60;
                mCostTimeTv.setText("0s" + "    " + "/" + STANDARDTIME + "s");
                mCostTimeTv.setTextColor(getResources().getColor(R.color.main_base_color));
                mCostTimeTv.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the local file path from the file name after the last '/', for example "a/b/c.mp3"
     * with "/d" and "audio" gives "/d/audio/c.mp3"; with no '/', lastIndexOf returns -1 and the
     * whole string is used.
     */
    private String getPath(String bankQAudioUrl, String filePath, String audioPath) {
        int i = bankQAudioUrl.lastIndexOf("/");
        String fileName = bankQAudioUrl.substring(i + 1);
        return filePath + "/" + audioPath + "/" + fileName;
    }

    /**
     * Turns the "#auto" placeholder into an apostrophe and "&auto" into a double quote, for both
     * question titles and answer explanations.
     */
    private String getShowText(String srcText) {
        if (srcText.contains("#auto")) {
            srcText = srcText.replace("#auto", "'");
        }
        if (srcText.contains("&auto")) {
            srcText = srcText.replace("&auto", "\"");
        }
        return srcText;
    }

    /**
     * Recursive: it takes the text from the first '<' to the first '>', stores key → marker in
     * resultMap, removes every copy of that marker and repeats on what is left. For "a <_1_> b
     * <_2_>" it stores "1" → "<_1_>" and then "2" → "<_2_>"; the result is the field itself, not a
     * new map.
     */
    private Map<String, String> getWordInfoList(String question) {
        if (question.contains("<") && question.contains(">")) {
            String indexStr = question.substring(question.indexOf("<"), question.indexOf(">") + 1);
            String word;
            String key = null;
            if (indexStr.contains("<")) {
                word = indexStr.replace("<", "");
            } else {
                word = indexStr;
            }
            if (word.contains(">")) {
                word = word.replace(">", "");
            }
            if (word.contains("_")) {
                key = word.replace("_", "");
            } else {
                key = word;
            }
            resultMap.put(key, indexStr);
            String rest = question.replace(indexStr, "");
            getWordInfoList(rest);
            return resultMap;
        }
        return resultMap;
    }

    @OnClick(R.id.titlebar_right_tv)
    public void showChangeSpeed() {
        showWindow(mTitlebarRightTv);
    }

    /**
     * Builds the speed menu as a popup under the speed label; focusable, touchable outside and
     * given a background so a tap outside closes it.
     */
    private void showWindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 利用layoutInflater获得View
        View view = layoutInflater.inflate(R.layout.group_list_common, null);
        ListView listView = (ListView) view.findViewById(R.id.lvGroup);
        List<String> entity = new ArrayList<>();
        entity.add("1X 慢速");
        entity.add("2X 常速");
        entity.add("3X 快速");
        GroupAdapter gadapter = new GroupAdapter(this, entity);
        gadapter.setTextColor(Color.parseColor("#6D6D6D"));
        listView.setAdapter(gadapter);
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centres the popup under the label; for example a 60px label and a 300px popup give 30 -
        // 150 = -120, shifting it left.
        int xPos = parent.getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(parent, xPos, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu rows map to player speed and time limit: row 0 gives 0.5 and 240s, row 1
                // gives 1.0 and 120s, row 2 gives 1.5 and 60s; any other row keeps 1.0 and 120s.
                float speed = 1.0f;
                int audioPlayTime = 2 * 1 * 60;
                switch (position) {
                    case 0:
                        speed = 0.5f;
                        audioPlayTime = 2 * 2 * 60;
                        mTitlebarRightTv.setText("1X");
                        break;
                    case 1:
                        speed = 1.0f;
                        audioPlayTime = 2 * 1 * 60;
                        mTitlebarRightTv.setText("2X");
                        break;
                    case 2:
                        speed = 1.5f;
                        audioPlayTime = 1 * 2 * 30;
                        mTitlebarRightTv.setText("3X");
                        break;
                    default:
                        break;
                }
                // With a live player, only the speed changes; onPrepared sets it back to 1.0 for
                // each new playback. Without one, the limit changes only while the timer is shown.
                if (mediaPlayer != null) {
                    mediaPlayer.setSonicSpeed(speed);
                } else {
                    if (mCostTimeTv.getVisibility() == View.VISIBLE) {
                        STANDARDTIME = audioPlayTime;
                    }
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Handles the page fragment's request to play the sentence audio: it records the path as the
     * title audio and starts it through runnableRef.
     */
    public void onEventMainThread(PracticeFocusOfSentenceFragment.FirstEvent event) {
        boolean msg = event.getMsg();
        if (msg) {
            playType = TITLE;
            titlePath = event.getAudioMsg();
            path = titlePath;
            mHandler.post(runnableRef);
        }
    }

    /**
     * Toggles recording. isRecording flips only at the end, so the early return on a failed start
     * leaves it false.
     */
    @OnClick(R.id.record_iv)
    public void recordOrStop() {
        if (isRecording) {
            if (mRecorder != null) {
                try {
                    // Listeners and preview are cleared before stop; if stop throws, the recorder
                    // is still released so the microphone is freed.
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
                setPlayRecordOnclick(true);
                mNextLayout.setEnabled(true);
                mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
                mTitlebarRightIv.setEnabled(true);
                mTitlebarRightTv.setEnabled(true);
                // Stops the count-up timer, leaving the last elapsed time shown against the limit.
                TimeUtil.getInterface().stopCountUpTime();
            }
        } else {
            startRecordAnim();
            // Any playing audio is released before recording starts so playback is not picked up
            // while recording.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                mTitlebarRightIv.setEnabled(true);
            }
            setPlayRecordOnclick(false);
            // Speed and title audio controls stay disabled while recording and are re-enabled when
            // recording stops or fails to start.
            mTitlebarRightIv.setEnabled(false);
            mTitlebarRightTv.setEnabled(false);
            //录制
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFileName += "/audiorecordtest.3gp";
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then file and encoder, then
            // prepare before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mFileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
                mTitlebarRightIv.setEnabled(true);
                mTitlebarRightTv.setEnabled(true);
                Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
                return;
            }
            mCostTimeTv.setText("0s" + "   " + "/" + STANDARDTIME + "s");
            TimeUtil.getInterface().countUpTime(0, new TimeUtil.TimeListener() {
                @Override
                public void getTime(int time) {
                    mCostTimeTv.setText(time + "s" + "   " + "/" + STANDARDTIME + "s");
                    // The label turns red once the elapsed seconds pass the limit, for example 121
                    // against 120; recording continues.
                    if (time > STANDARDTIME) {
                        mCostTimeTv.setTextColor(getResources().getColor(R.color.red));
                    }

                }
            });
        }
        isRecording = !isRecording;
    }

    /**
     * Plays or stops the user's recording; playType tells which audio the shared player is
     * playing.
     */
    @OnClick(R.id.play_iv)
    public void playAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Switching from sentence audio: runnableRef is only posted, and since playType is now
            // RECORDING the next check also runs in this call, releasing the current player before
            // the posted runnable builds a new one for the recording.
            if (playType == TITLE) {
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                mTitlebarRightIv.setEnabled(true);
                playType = RECORDING;
                path = mFileName;
                mHandler.post(runnableRef);
            }
            if (playType == RECORDING) {
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
            }
        } else {
            // Starts the recording from the beginning; the animated icon is shown right away
            // rather than waiting for onPrepared.
            playType = RECORDING;
            path = mFileName;
            mHandler.post(runnableRef);
            try {
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                mPlayIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the field path, which may still point at the recording, and shows a toast if that
     * file is missing.
     */
    @OnClick(R.id.titlebar_right_iv)
    public void playTitleAudio() {
        if (!MyUtils.fileExist(path)) {
            Toast.makeText(PracticeFocusOfSentenceActivity.this, "音频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (playType == TITLE) {
                // Pauses without releasing, so the next tap can resume the same player through the
                // start branch below.
                mediaPlayer.pause();
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
            }
            // While the recording plays, a tap switches to the sentence audio; runnableRef
            // releases the recording player before starting the new one.
            if (playType == RECORDING) {
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
                playType = TITLE;
                path = titlePath;
                mHandler.post(runnableRef);
            }
        } else {
            // A kept player with playType TITLE is a paused sentence, so it resumes; otherwise the
            // sentence audio is rebuilt from titlePath.
            if (mediaPlayer != null && playType == TITLE) {
                mediaPlayer.start();
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_playing_disable);
            } else {
                playType = TITLE;
                path = titlePath;
                mHandler.post(runnableRef);
            }
        }
    }

    /**
     * Handles the fragment's request to begin the recording step: it stops any playback, then
     * shows the start dialog, and the recording panel appears only when that dialog is dismissed.
     */
    public void onEventMainThread(PracticeFocusOfSentenceFragment.SecondEvent event) {
        //准备开始录音
        boolean msg = event.getMsg();
        if (msg) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                mTitlebarRightIv.setEnabled(true);
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            StartRecordDialogFragment startRecordDialogFragment = new StartRecordDialogFragment();
            startRecordDialogFragment.show(supportFragmentManager, "");
            startRecordDialogFragment.setFragmentStateListener(new StartRecordDialogFragment.FragmentStateListener() {
                @Override
                public void isDismiss() {
                    mDialogSentencesLayout.setVisibility(View.VISIBLE);
                    int currentItem = mViewpager.getCurrentItem();
                    // On the last page the next button reads "完成", and nextPager then opens the
                    // finished dialog instead of moving on.
                    if (currentItem == mAllFragment.size() - 1) {
                        mNextTv.setText("完成");
                    }
                    // The ring size depends on the record image's image matrix, so it is measured
                    // in a post after layout.
                    mRecordIv.post(new Runnable() {
                        @Override
                        public void run() {
                            getImgDisplaySize();
                        }
                    });
                    mCostTimeTv.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returns false, so no error handling is done in this activity.
        return false;
    }

    /**
     * Advances one page, or on the last page shows FinishedDialogFragment with the total page
     * count under "count".
     */
    @OnClick(R.id.next_layout)
    public void nextPager() {
        int currentItem = mViewpager.getCurrentItem();
        if (currentItem < mAllFragment.size() - 1) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        } else {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FinishedDialogFragment finishedDialogFragment = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialogFragment.setArguments(bundle);
            finishedDialogFragment.show(supportFragmentManager, "");
        }
    }

    //开始录音
    private void startRecordAnim() {
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    //结束录音
    private void stopRecordAnim() {
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    /**
     * Enables or disables the recording playback area together with its icon; disabled is the
     * state before any recording exists.
     */
    private void setPlayRecordOnclick(boolean isPlay) {
        if (isPlay) {
            mPlayLayout.setEnabled(true);
            mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            mPlayLayout.setEnabled(false);
            mPlayIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Each new playback starts at normal speed, pitch and rate, whatever speed was chosen in
        // the menu earlier.
        mediaPlayer.setSonicSpeed(1.0f);
        mediaPlayer.setSonicPitch(1.0f);
        mediaPlayer.setSonicRate(1.0f);
        mp.start();
        if (playType == TITLE) {
            // During sentence playback the title icon shows as playing and is disabled;
            // onCompletion and recordOrStop enable it again.
            mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_playing_disable);
            mTitlebarRightIv.setEnabled(false);
        }
        if (playType == RECORDING) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                mPlayIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the idle icon for whichever audio finished; the player itself is kept until the
     * next release.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (playType == RECORDING) {
            if (gifFromResource != null) {
                gifFromResource.stop();
                gifFromResource = null;
            }
            mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
        }
        if (playType == TITLE) {
            mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
            mTitlebarRightIv.setEnabled(true);
        }
    }

    /**
     * Also called from onPageSelected: it releases the player and any active recorder and resets
     * the play and title icons.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (gifFromResource != null) {
            gifFromResource.stop();
            gifFromResource = null;
        }
        // The play icon is left in its disabled look, while mPlayLayout's enabled state is not
        // changed here.
        mPlayIv.setImageResource(R.mipmap.icon_play_disable);
        mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
        if (mRecorder != null) {
            try {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
            } catch (Exception e) {
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
            }
        }
    }

    /**
     * 按录音图片的实际显示大小设置圆环大小, 宽高各缩小0.34
     */
    private void getImgDisplaySize() {
        if (mRecordIv.getDrawable() != null) {
            int imgWidth = mRecordIv.getDrawable().getBounds().width();
            int imgHeight = mRecordIv.getDrawable().getBounds().height();
            Matrix m = mRecordIv.getImageMatrix();
            // Matrix.getValues fills nine values; index 0 is the x scale and index 4 is the y
            // scale.
            float[] values = new float[10];
            m.getValues(values);
            float sx = values[0];
            float sy = values[4];
            // The cast requires the ring's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            double displayWidth = (int) (imgWidth * sx);
            layoutParams.width = (int) (displayWidth - displayWidth * 0.34);
            double displayHeight = (int) (imgHeight * sy);
            layoutParams.height = (int) (displayHeight - 0.34 * displayHeight);
            mLvCircularring.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    /**
     * Stops the timer so its callback no longer updates views, and unregisters from EventBus to
     * match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeUtil.getInterface().stopCountUpTime();
        EventBus.getDefault().unregister(this);
    }
}
