/*
 * Turns the question list passed in the Intent extras into one WordToSentencesFragment per
 * question and shows them in a ViewPager that the user can't swipe, so pages change only through
 * the next button. Each question's audio plays when a fragment posts a FirstEvent over EventBus,
 * and the user records an answer with MediaRecorder and can play it back. The next button and the
 * play button stay disabled until a recording has been stopped, and every page change resets both.
 * One shared MediaPlayer serves both the question audio and the playback of the recording, and the
 * isRecording and isPlaying flags track which action the next tap takes.
 */
package vallatix.activity;

import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.WordToSentencesFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;
import vallatix.view.RoundLightBarView;

public class WordToSentencesActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.viewpager)
    NoSlideViewpager mViewpager;
    @Bind(R.id.bottom_image)
    ImageView bottom_image;


    /**
     * Deserialized from the "download_file_info" extra in onCreate; its question list drives
     * initInfoSet.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;


    /**
     * Filled by initInfoSet before the adapter is built; its size gives the title counter and
     * marks the last page for nextPager.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    /**
     * Base directory and sub-folder of the local audio files, joined by getPath.
     */
    private String filePath;
    private String publishAudioPath;
    /**
     * Shared by the question audio and the playback of the recording; null whenever nothing is
     * prepared.
     */
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    /**
     * Set on each recording start and read by playAudio, so playback always uses the latest
     * recording.
     */
    private String mFileName;
    /**
     * Animated play icon shown during playback; nulled wherever playback ends.
     */
    private GifDrawable gifFromResource;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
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
    @Bind(R.id.dialog_sentences_layout)
    LinearLayout mDialogSentencesLayout;
    @Bind(R.id.next_tv)
    TextView mNextTv;

    /**
     * Maps a blank marker's number, with brackets and underscores stripped, to the full marker
     * text, e.g. "1" -> "<_1_>"; filled by getWordInfoList and read in initInfoSet.
     */
    Map<String, String> resultMap = new HashMap<>();
    /**
     * Both flags are flipped at the end of their click handlers, so a failed start, which returns
     * early, leaves them unchanged.
     */
    private boolean isRecording = false;
    private boolean isPlaying = false;


    @OnClick(R.id.next_layout)
    public void nextPager() {


        // Advances unless on the last index; with 5 fragments, index 4 opens the finish dialog
        // with count 5.
        if(mViewpager.getCurrentItem()<mAllFragment.size()-1){
            mViewpager.setCurrentItem(mViewpager.getCurrentItem()+1);
        }else{
            FragmentManager manager = getSupportFragmentManager();
            FinishedDialogFragment dialogFragment = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            dialogFragment.setArguments(bundle);

            dialogFragment.show(manager, "");

        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        // A second tap stops and releases the recorder, then enables playback and the next button.
        if (isRecording) {
            // If onPause already released the recorder, this branch does nothing and the tap only
            // flips isRecording back to false.
            if (mRecorder != null) {
                try {
                    // Listeners and preview are cleared before stop; stop sits inside try because
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, and finally still releases the recorder.
                    mRecorder.setOnErrorListener(null);
                    mRecorder.setOnInfoListener(null);
                    mRecorder.setPreviewDisplay(null);
                    mRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mRecorder.release();
                    mRecorder = null;
                }
                stopRecordAnim();
                setPlayOnclick(true);

                nextLayout.setEnabled(true);
                mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));

            }
        } else {
            startRecordAnim();

            // Any playback is stopped before recording so the speaker output isn't captured and
            // the player isn't left running.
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
                isPlaying = false;
            }

            setPlayOnclick(false);


            // A fixed file at the external storage root, so each recording overwrites the last
            // one.
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFileName += "/audiorecordtest.3gp";
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, all before prepare.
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
        isRecording = !isRecording;
    }

    private void startRecordAnim() {
        // The label shows the action of the next tap: "结束录音" (stop recording) while recording,
        // "开始录音" (start recording) otherwise.
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    private void stopRecordAnim() {
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    @OnClick(R.id.play_layout)
    public void playAudio() {
        if (isPlaying) {
            // Only a player that is actually playing is stopped; if onPause or completion already
            // cleared it, the tap just flips isPlaying to false.
            if (mPlayer != null && mPlayer.isPlaying()) {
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
                // A failure to load the animated icon is only logged, and playback goes on with
                // the current icon.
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

            // On natural completion the listener resets isPlaying itself, so the next tap starts
            // playback again instead of trying to stop it.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    mPlayer.release();
                    mPlayer = null;
                    mp.release();

                    isPlaying = false;
                }
            });
        }
        isPlaying = !isPlaying;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Also called directly from onPageSelected, so changing pages stops any audio or
        // recording; the flags are left as they are.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;

            if (gifFromResource != null) {
                gifFromResource.stop();
                gifFromResource = null;
            }
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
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
                // If stop throws, the recorder is still released and the animation reset.
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
            }
        }
    }


    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread for each posted event of
     * the parameter type; this one plays the question audio sent by a fragment.
     */
    public void onEventMainThread(WordToSentencesFragment.FirstEvent event) {
        if(event.getMsg())
         bottom_image.setVisibility(View.GONE);
        if (MyUtils.fileExist(event.getAudioPath())) {
            // Any earlier question audio or recording playback is stopped first, since both share
            // mPlayer.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }

            mPlayer = new MediaPlayer();
            try {
                // A failed setDataSource is only logged; prepare then throws
                // IllegalStateException, which is caught below, so nothing plays.
                mPlayer.setDataSource(event.getAudioPath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Once the question audio ends, the recording panel appears; on the last page
                    // the next label becomes "完成" (done).
                    mDialogSentencesLayout.setVisibility(View.VISIBLE);
                    if(mViewpager.getCurrentItem() == mAllFragment.size() -1) {
                        mNextTv.setText("完成");
                    }
                    // Posted to the view's queue so the sizing runs after the panel made visible
                    // above has been laid out and the image matrix is set.
                    mRecordIv.post(new Runnable() {
                        @Override
                        public void run() {
                            getImgDisplaySize();
                        }
                    });
                }
            });

            try {
                mPlayer.prepare();
                mPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Shown when the event's path has no file ("音频不存在": audio not found).
            Toast.makeText(this, "音频不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes the ring animation to 66% of the record image as drawn on screen, found from the
     * drawable bounds times the image matrix scale.
     */
    private void getImgDisplaySize() {

        if(mRecordIv.getDrawable() != null) {
            int dw = mRecordIv.getDrawable().getBounds().width();
            int dh = mRecordIv.getDrawable().getBounds().height();

            Matrix mMatrix = mRecordIv.getImageMatrix();
            float[] values = new float[10];
            mMatrix.getValues(values);
            // Indexes 0 and 4 of Matrix.getValues are the X and Y scale; any rotation or skew is
            // ignored.
            float sw = values[0];
            float sh = values[4];

            // The cast requires the ring's parent to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            // Example: a 300 px drawable at scale 0.8 displays 240 px, and 240 - 81.6 truncates to
            // a ring width of 158.
            int displayWidth = (int) (dw * sw);
            lp.width = (int) (displayWidth - displayWidth * 0.34);
            int displayHeight = (int) (dh * sh);
            lp.height = (int) (displayHeight - displayHeight * 0.34);

            mLvCircularring.setLayoutParams(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_to_sentences);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // Next stays disabled until a recording is stopped in recordOrStop.
        nextLayout.setEnabled(false);


        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // All three extras are required; the bean must carry a question list and the two strings
        // are joined into audio paths.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        if(!TextUtils.isEmpty(mTopicListInfo.getTopicContent())){
            // The topic text appears once in a Snackbar; the "我知道了" (got it) action has an empty
            // listener, and tapping it just dismisses the bar.
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
        }


        // Must run before the adapter is created, because the adapter takes the filled list.
        initInfoSet();

        MyFragmentAdapter mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        mViewpager.setAdapter(mAdapter);

        // The title counter is 1-based, e.g. "单词造句（1/5）" for the first of five pages.
        int index = mViewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("单词造句（" + index + "/" + mAllFragment.size() + "）");
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titlebarTitleTv.setText("单词造句（" + (position + 1) + "/" + mAllFragment.size() + "）");

                // Reuses onPause to stop media before the new page's controls are reset to their
                // disabled state.
                onPause();
                setPlayOnclick(false);
                mDialogSentencesLayout.setVisibility(View.GONE);
                nextLayout.setEnabled(false);
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Playback is off until a recording exists.
        playLayout.setEnabled(false);
    }

    private void setPlayOnclick(boolean isPlayEnabled) {
        if(isPlayEnabled){
            playLayout.setEnabled(true);
            playIv.setImageResource(R.mipmap.icon_play_shadow);
        }else {
            playLayout.setEnabled(false);
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    private void initInfoSet() {

        // Each question yields one fragment in list order, holding its text with the blanks
        // filled, its shuffled answer cards and its local audio path.
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {

            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            ArrayList<String> mCards = new ArrayList<>();

            String question = getShowText(bankQListBean.getBankQTitle());
            String path = getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath);

            // The return value is unused; the call fills resultMap as a side effect.
            getWordInfoList(bankQListBean.getBankQTitle());//展示横线提示


            Iterator hmIterator = resultMap.keySet().iterator();
            while (hmIterator.hasNext()) {
                String key = (String) hmIterator.next();
                // Each key must parse as an integer; a key within the answer count picks answer
                // key-1. Example: "I <_1_> it" with answer "like" becomes "I  [like]  it".
                if (Integer.valueOf(key) <= bankQListBean.getTrainingBankAList().size()) {
                    question = question.replace(resultMap.get(key),
                            " [" + bankQListBean.getTrainingBankAList().get(Integer.valueOf(key) - 1).getBankATitle() + "] ");
                }
            }


            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                // Cards are the answer titles in brackets, shuffled so their order gives no hint.
                mCards.add("[" + bankQListBean.getTrainingBankAList().get(j).getBankATitle() + "]");
            }
            Collections.shuffle(mCards);
            WordToSentencesFragment fragment = TestDataUtil.setData(new WordToSentencesFragment(), mCards, question, path);

            mAllFragment.add(fragment);

        }
    }


    /**
     * 为题干里特殊字符转义
     */
    private String getShowText(String question) {
        // Every "#auto" becomes an apostrophe and every "&auto" a double quote, e.g. "it#autos"
        // becomes "it's".
        if (question.contains("#auto")) {
            question = question.replace("#auto", "'");
        }
        if (question.contains("&auto")) {
            question = question.replace("&auto", "\"");
        }
        return question;
    }

    /**
     * 拼接本地音频文件路径
     */
    private String getPath(String url, String filePath, String publishAudioPath) {
        // Only the text after the last slash is kept, so "audio/q1.mp3" gives
        // filePath/publishAudioPath/q1.mp3; a url with no slash is used whole.
        return filePath + "/" + publishAudioPath + "/" + url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 通过题干提取横线提示
     */
    private Map<String, String> getWordInfoList(String question) {

        // Recursive: takes the span from the first '<' to the first '>', stores it, removes every
        // copy of it and repeats until no pair is left. A '>' before the first '<' makes substring
        // throw.
        if (question.contains("<") && question.contains(">")) {
            String indexStr = question.substring(question.indexOf("<"), question.indexOf(">") + 1);

            String str = indexStr;
            if (indexStr.contains("<")) {
                str = indexStr.replace("<", "");
            }
            if (indexStr.contains(">")) {
                str = str.replace(">", "");
            }
            if (str.contains("_")) {
                str = str.replace("_", "");
            }

            // Example: "<_1_> and <_2_>" adds "1" -> "<_1_>" and "2" -> "<_2_>"; a repeated key
            // overwrites its earlier value.
            resultMap.put(str, indexStr);
            question = question.replace(indexStr, "");
            getWordInfoList(question);
        }

        return resultMap;
    }
}
