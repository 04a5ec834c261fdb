/*
 * Runs a timed, paged voice-answer quiz built from the TrainingInfo topic passed in the intent,
 * with one AnswerQuestionByListeningFragment per question in a non-sliding ViewPager. Holding the
 * record button starts a CamelRecognizer, and the text pieces it returns are gathered in
 * mIatResults. On the final piece the joined text is posted on EventBus as a FirstEvent. The
 * activity receives AnswerQuestionByListeningFragment.FirstEvent verdicts, recounts correct and
 * incorrect answers, and then either shows the next button or, on the last page, opens
 * ResultActivity. A TimeUtil countdown runs alongside: it is stopped in onPause, restarted from
 * the remaining seconds in onResume, and opens ResultActivity itself when it reports zero.
 */
package vallatix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.jaeger.library.StatusBarUtil;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.CamelRecognizer;
import vallatix.bean.CamelRecognizerListener;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.AnswerQuestionByListeningFragment;
import vallatix.result.util.JsonParser;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;

public class AnswerQuestionByListeningActivity extends BaseActivityNew {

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
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.cost_time_tv)
    TextView cost_time_tv;
    @Bind(R.id.state_layout)
    LinearLayout stateLayout;
    @Bind(R.id.talk_tv)
    TextView talkTv;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.bottom_image)
    ImageView mBottomImage;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    /**
     * Topic read from the intent in onCreate; it supplies the questions, the time limit and the
     * hint text shown in the Snackbar.
     */
    private TrainingInfo.TopicListBean info;
    private String filePath;
    private String publishAudioPath;

    private Dialog mRecordDialog;

    private ImageView dialogImg;
    private TextView dialogTextView;

    private final int RECORD_OFF = 0;
    private final int RECORD_ON = 1;

    /**
     * Y position of the finger at ACTION_DOWN, compared with later moves to detect an upward drag.
     */
    private float downY;

    private CamelRecognizer mIat;
    private PopupWindow popupCancelWindow;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Posts cancelWindowRunnable so the slide-to-cancel popup closes on its own.
     */
    private Handler mHandler = new Handler();

    /**
     * Return code of the last startListening call, checked against ErrorCode.SUCCESS.
     */
    int ret = 0;
    private int recordState = RECORD_OFF;
    private List<Fragment> mAllFragment = new ArrayList<>();
    private int mCorrectNumb = 0;
    private int mIncorrectNumb = 0;
    /**
     * Quiz length in seconds, derived from the topic's limit in minutes.
     */
    private int totalTime;
    /**
     * Holds the last value passed to the countdown listener, which the finish path treats as
     * seconds remaining, so elapsed time is totalTime - timeUsed.
     */
    private int timeUsed = 0;
    private TimeUtil.TimeListener mTimeListener;
    /**
     * Set in onPause so that onResume restarts the countdown only after a real pause, not on the
     * first resume after onCreate.
     */
    private boolean mCountDownPaused = false;
    /**
     * Verdict per question, keyed by 1-based page number, so a page answered again overwrites its
     * earlier verdict.
     */
    private HashMap<Integer, Boolean> answerResultMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question_by_listening);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Assumes the launching intent carries extras, including this serializable topic.
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        mBottomImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            // The action's click handler is empty, so tapping it only closes the bar.
            Snackbar.make(mContainer, info.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }

        mIat = CamelRecognizer.getRecognizer();
        // A limit of 3 gives 180 seconds; timeUsed starts at the full amount.
        totalTime = info.getTimeLimit() * 60;
        timeUsed = totalTime;

        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean questionBankBaseInfo = info.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> selectWordSubInfoList = new ArrayList<>();
            for (int j = 0; j < questionBankBaseInfo.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean bankAListBean = questionBankBaseInfo.getTrainingBankAList().get(j);
                // A flag of 0 marks a wrong option and any other value a correct one.
                boolean answerType = bankAListBean.getCorrectFlg() == 0 ? false : true;
                selectWordSubInfoList.add(new SelectWordSubInfo(getShowText(bankAListBean.getBankATitle()), answerType));
            }
            // Each fragment gets its options, the question title with placeholders replaced, and
            // the local path of the question audio.
            mAllFragment.add(TestDataUtil.setData(new AnswerQuestionByListeningFragment(), selectWordSubInfoList, getShowText(questionBankBaseInfo.getBankQTitle()), getPath(questionBankBaseInfo.getBankQAudioUrl(), filePath, publishAudioPath)));
        }

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(adapter);
        // Page numbers shown are 1-based, so the first of five pages reads 1/5.
        int currentPage = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("语音答题（" + currentPage + "/" + mAllFragment.size() + "）");
        correctTv.setText("" + mCorrectNumb);
        incorrectTv.setText("" + mIncorrectNumb);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to a new page hides the next button and brings back the record bar for
                // the new question.
                titlebarTitleTv.setText("语音答题（" + (position + 1) + "/" + mAllFragment.size() + "）");
                mNextLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Guards against starting a second recognition session while one is
                        // already running.
                        if (recordState != RECORD_ON) {
                            downY = event.getY();
                            recordState = RECORD_ON;
                            // Clears the pieces from the previous utterance so the joined text
                            // holds only this one.
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                            // The state stays RECORD_ON even on failure, so the later ACTION_UP
                            // still runs the cleanup.
                            if(ret != ErrorCode.SUCCESS){
                                Toast.makeText(AnswerQuestionByListeningActivity.this, "听写失败,错误码："+ret, Toast.LENGTH_SHORT).show();
                            }
                        }
                        talkTv.setText("松开结束");
                        showCancelWindow(recordLayout);
                        // The popup closes after 1000 ms unless ACTION_UP dismisses it first.
                        mHandler.postDelayed(cancelWindowRunnable, 1000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // 上移了50则显示取消发送ui
                        if (downY - y > 50) {
                            // Once set, the flag stays set until ACTION_UP, even if the finger
                            // moves back down.
                            isCanceled = true;
                            showVoiceDialog();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only ends a session this handler started; a stray UP with recording off
                        // does nothing.
                        if (recordState == RECORD_ON) {
                            if (popupCancelWindow != null) {
                                mHandler.removeCallbacks(cancelWindowRunnable);
                                popupCancelWindow.dismiss();
                            }
                            recordState = RECORD_OFF;
                            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            // cancel drops the audio without a result, while stopListening lets
                            // the recognizer deliver its final result to mRecognizerListener.
                            if (isCanceled) {
                                mIat.cancel();
                            }else{
                                mIat.stopListening();
                            }
                            isCanceled = false;
                            talkTv.setText("按住说话");
                        }
                        break;

                }
                return false;
            }
        });

        // The listener is kept in a field so onResume can pass it to a restarted countdown.
        TimeUtil.getInterface().countDownTime(totalTime, mTimeListener = new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {
                timeUsed = time;
                cost_time_tv.setText("剩余 " + time + "s");
                // On a timeout, the full totalTime is reported as the time taken, and the activity
                // finishes so it is not left behind the results screen.
                if (time == 0) {
                    Intent intent = new Intent(AnswerQuestionByListeningActivity.this, ResultActivity.class);
                    intent.putExtra("activityName", getComponentName().getClassName());
                    Bundle bundle = new Bundle();
                    bundle.putString("correct", "" + mCorrectNumb);
                    bundle.putString("inCorrect", "" + mIncorrectNumb);
                    bundle.putString("time", "" + totalTime);
                    bundle.putSerializable("download_file_info", info);
                    bundle.putString("download_file_path", filePath);
                    bundle.putString("download_audio_path", publishAudioPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Creates the dialog once and reuses it; it is shown again on every move past the drag
     * threshold.
     */
    private void showVoiceDialog() {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this,
                    R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.dialog_record);

            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        dialogImg.setImageResource(R.mipmap.icon_delete);
        dialogTextView.setText("撤销");
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * Joins the audio file name with the two folders; for example "a/b/q1.mp3" with "/data/x" and
     * "audio" gives "/data/x/audio/q1.mp3". A URL with no slash is used whole, because lastIndexOf
     * returns -1.
     */
    private String getPath(String bankQAudioUrl, String filePath, String publishAudioPath) {
        String audioName = bankQAudioUrl.substring(bankQAudioUrl.lastIndexOf("/") + 1);
        return filePath + "/" + publishAudioPath + "/" + audioName;
    }

    /**
     * Turns stored placeholders into quote marks, so "it#autos" becomes "it's" and "&autohi&auto"
     * becomes "hi" wrapped in double quotes.
     */
    private String getShowText(String text) {
        if (text.contains("#auto")) {
            text = text.replace("#auto", "'");
        }
        if (text.contains("&auto")) {
            text = text.replace("&auto", "\"");
        }
        return text;
    }

    Runnable cancelWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupCancelWindow != null) {
                popupCancelWindow.dismiss();
            }
        }
    };
    private boolean isCanceled;

    /**
     * A new popup of 150 by 60 dp is built on each press. The x offset centers it on the anchor,
     * so a 600 px button and a 300 px popup give 150. The popup is not focusable, so the ongoing
     * touch keeps going to the record button.
     */
    private void showCancelWindow(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.up_slide_cancel, null);
        popupCancelWindow = new PopupWindow(popupView, DensityUtil.dip2px(this, 150), DensityUtil.dip2px(this, 60));
        popupCancelWindow.setFocusable(false);
        popupCancelWindow.setOutsideTouchable(true);
        popupCancelWindow.setBackgroundDrawable(new BitmapDrawable());
        int pox = v.getWidth() / 2 - popupCancelWindow.getWidth() / 2;
        popupCancelWindow.showAsDropDown(v, pox, 0, Gravity.TOP);
    }

    /**
     * Stops the countdown first so its listener cannot fire after the activity has finished.
     */
    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        TimeUtil.getInterface().stopCountDownTime();
        finish();
    }

    /**
     * Each result carries an "sn" sequence number, and the LinkedHashMap keeps the pieces in
     * arrival order. If the JSON cannot be read, sn stays null and the text is stored under the
     * null key.
     */
    private CamelRecognizerListener mRecognizerListener = new CamelRecognizerListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());
            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIatResults.put(sn, text);


            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            // Only the last piece triggers the post, and an empty joined text is not posted.
            if (isLast) {
                if (!TextUtils.isEmpty(resultBuffer.toString()))
                    EventBus.getDefault().post(new FirstEvent(resultBuffer.toString()));
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors are only shown as a toast; recordState was already reset by ACTION_UP.
            Toast.makeText(AnswerQuestionByListeningActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // On the last page this does nothing.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    /**
     * Carries the full recognized text for one utterance, posted from mRecognizerListener.
     */
    public class FirstEvent {
        private String msg;

        public FirstEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public class SecnodtEvent {
        private float msg;

        public SecnodtEvent(float msg) {
            this.msg = msg;
        }

        public float getMsg() {
            return msg;
        }
    }

    /**
     * Posted with an empty string from onPause.
     */
    public class ThirdEvent {
        private String msg;

        public ThirdEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * EventBus calls this on the main thread because of its method name. The event carries the
     * verdict for the current page.
     */
    public void onEventMainThread(AnswerQuestionByListeningFragment.FirstEvent event) {
        if (event.getMsg()) {
            setResultScore(true);
        } else {
            setResultScore(false);
        }
        // Before the last page, the record bar gives way to the next button. On the last page the
        // quiz ends at once.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mNextLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            TimeUtil.getInterface().stopCountDownTime();
            Intent intent = new Intent(AnswerQuestionByListeningActivity.this, ResultActivity.class);
            intent.putExtra("activityName", getComponentName().getClassName());
            Bundle bundle = new Bundle();
            bundle.putString("correct", "" + mCorrectNumb);
            bundle.putString("inCorrect", "" + mIncorrectNumb);
            // For example, with a total of 300 seconds and 120 left, this passes "180".
            bundle.putString("time", "" + (totalTime - timeUsed));
            bundle.putSerializable("download_file_info", info);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Recounts both totals from the whole map rather than incrementing them. For example, page 1
     * true and page 2 false, followed by page 2 answered true again, gives 2 correct and 0
     * incorrect.
     */
    private void setResultScore(boolean flag) {
        mCorrectNumb = 0;
        mIncorrectNumb = 0;
        int key = viewpager.getCurrentItem() + 1;
        answerResultMap.put(key, flag);
        for (int i = 1; i <= mAllFragment.size(); i++) {
            if (answerResultMap.containsKey(i)) {
                if (answerResultMap.get(i)) {
                    mCorrectNumb++;
                } else {
                    mIncorrectNumb++;
                }
            }
        }
        correctTv.setText("" + mCorrectNumb);
        incorrectTv.setText("" + mIncorrectNumb);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCountDownPaused) {
            mCountDownPaused = false;
            // Restarts from the seconds remaining at the pause, reusing the same listener.
            TimeUtil.getInterface().countDownTime(timeUsed, mTimeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown stops while the activity is hidden, so time away does not count against
        // the user.
        TimeUtil.getInterface().stopCountDownTime();
        mCountDownPaused = true;
        EventBus.getDefault().post(new ThirdEvent(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The recognizer is cancelled before it is destroyed, so an active session ends without
        // delivering a result.
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
    }
}
