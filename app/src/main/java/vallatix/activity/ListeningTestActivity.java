/*
 * Runs a timed listening quiz: the topic passed in the intent extras is turned into one
 * ListeningTestFragment per question, and these are shown in a NoSlideViewpager that the user
 * moves through with a next button. Answer events from the fragments update correct and incorrect
 * counts keyed by page, and a countdown of the topic's time limit runs alongside. ResultActivity
 * is opened either when the countdown reaches zero or after the last page is answered, and it
 * receives the counts, the elapsed time and the original extras. A press-and-hold button drives
 * the speech recognizer and posts its final text on the default EventBus. A popup menu posts a
 * playback speed, and lifecycle callbacks pause and resume the countdown.
 */
package vallatix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.CamelRecognizer;
import vallatix.bean.CamelRecognizerListener;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.ListeningTestFragment;
import vallatix.result.util.JsonParser;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;

public class ListeningTestActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.cost_time_tv)
    TextView cost_time_tv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.speed_tv)
    TextView speedTv;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.state_layout)
    LinearLayout stateLayout;
    @Bind(R.id.change_speed_layout)
    LinearLayout changeSpeedLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.talk_tv)
    TextView talkTv;
    /**
     * Image and text views of the lazily built record dialog, looked up once when the dialog is
     * first created in showVoiceDialog.
     */
    private ImageView dialogImg;
    private TextView dialogTextView;
    /**
     * Y position of the touch that started recording, used as the baseline for the
     * swipe-up-to-cancel distance.
     */
    private float downY;
    private Dialog mRecordDialog;
    private final int RECORD_OFF = 0; // 不在录音
    private final int RECORD_ON = 1; // 正在录音
    /**
     * Holds RECORD_OFF or RECORD_ON, so a second ACTION_DOWN during a recording does not restart
     * the recognizer and ACTION_UP only acts once.
     */
    private int recordState = 0; // 录音状态
    private PopupWindow popupWindow;
    /**
     * Quiz length in seconds, set in onCreate to the topic's limit in minutes times 60, so a limit
     * of 2 gives 120.
     */
    private int TOTAL_TIME;
    private PopupWindow popupCancelWindow;

    /**
     * Hides the swipe-up hint popup; it is posted one second after a press starts and removed on
     * release or pause so it does not run late.
     */
    Runnable cancelWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupCancelWindow != null) {
                popupCancelWindow.dismiss();
            }
        }
    };
    /**
     * Set when the finger has moved far enough up during a recording; ACTION_UP reads it to choose
     * cancel over stop and then clears it.
     */
    private boolean isCanceled = false;

    // 使用CamelRecognizer对象，可根据回调消息自定义界面；
    private CamelRecognizer mIat;


    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Main-thread handler shared by the hint timeout, the delayed result screen and the timer's
     * final callback.
     */
    private Handler mHandler = new Handler();


    private List<Fragment> mAllFragment = new ArrayList<>();
    /**
     * Recomputed from answerResultMap on every answer rather than incremented, so they always
     * match the stored per-page results.
     */
    private int mCorrectNumb = 0;
    private int mIncorrectNumb = 0;
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath;
    private String publishAudioPath;
    /**
     * Seconds remaining, as last reported by the countdown; it is used both to restart the timer
     * after a pause and to compute the elapsed time.
     */
    private int timeLeft = 0;
    private TimeUtil.TimeListener mTimeListener;
    /**
     * True between onPause and the next onResume, so the countdown is only restarted if it was
     * stopped by a pause.
     */
    private boolean mCountDownPaused = false;

    /**
     * Opens the result screen after the last question is answered; the elapsed time is TOTAL_TIME
     * minus timeLeft, so 120 total with 85 left reports 35.
     */
    Runnable autoLastPagerRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(ListeningTestActivity.this, ResultActivity.class);
            intent.putExtra("activityName", getComponentName().getClassName());
            Bundle bundle = new Bundle();
            bundle.putString("correct", mCorrectNumb + "");
            bundle.putString("inCorrect", mIncorrectNumb + "");
            bundle.putString("time", (TOTAL_TIME - timeLeft) + "");
            bundle.putSerializable("download_file_info", mTopicListInfo);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_test);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));

        // The extras must be present and must carry a TopicListBean, because every later step
        // dereferences it.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        // The topic text is shown as a long Snackbar only when it is non-empty; its action has an
        // empty handler and exists only to let the user dismiss it.
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar snackbar = Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.main_base_color));
            snackbar.setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
        mIat = CamelRecognizer.getRecognizer();
        TOTAL_TIME = mTopicListInfo.getTimeLimit() * 60;


        // Builds one fragment per question; each answer's correctFlg of 0 marks it wrong and any
        // other value marks it right, and the answer's title and audio path are stored with that
        // flag.
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> subInfos = new ArrayList<SelectWordSubInfo>();
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                if (trainingBankAListBean.getCorrectFlg() == 0) {
                    subInfos.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                } else {
                    subInfos.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                }

            }


            ListeningTestFragment listeningTestfragment = new ListeningTestFragment();
            // The fragment is filled by TestDataUtil.setData with the options, the cleaned
            // question title and the local audio path, and the object it returns is the one paged.
            mAllFragment.add(TestDataUtil.setData(listeningTestfragment, subInfos, getShowText(bankQListBean.getBankQTitle()), getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath)));

        }

        // The pager index is zero-based, so the title shows it plus one over the question count,
        // for example 1/10 on the first page.
        int currentItem = viewpager.getCurrentItem()+1;
        titlebarTitleTv.setText("听录音选答案"+"（" + currentItem + "/" + mAllFragment.size() + "）");

        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);

        viewpager.setAdapter(myFragmentAdapter);


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Moving to a page refreshes the counter and puts the bottom bar back in place of the
            // next button that onEventMainThread showed after the previous answer.
            @Override
            public void onPageSelected(int position) {
                titlebarTitleTv.setText("听录音选答案"+"（" + (position + 1) + "/" + mAllFragment.size() + "）");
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
                    // A press starts recognition only when not already recording, and it discards
                    // the partial results of the previous utterance. The hint popup is shown and
                    // is scheduled to close after 1000 ms.
                    case MotionEvent.ACTION_DOWN:
                        if (recordState != RECORD_ON) {
                            downY = event.getY();
                            recordState = RECORD_ON;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                Toast.makeText(ListeningTestActivity.this, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
                            }
                        }
                        talkTv.setText("松开结束");
                        showCancelWindow(recordLayout);

                        mHandler.postDelayed(cancelWindowRunnable, 1000);
                        break;
                    // On release, the pending hint timeout is dropped, the cancel dialog is
                    // closed, and the recognizer is either cancelled, discarding the speech, or
                    // stopped so that it delivers a final result.
                    case MotionEvent.ACTION_UP:
                        if (recordState == RECORD_ON) {
                            if (popupCancelWindow != null) {
                                mHandler.removeCallbacks(cancelWindowRunnable);
                                popupCancelWindow.dismiss();
                            }

                            recordState = RECORD_OFF;

                            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            if (isCanceled) {
                                mIat.cancel();
                            } else {
                                mIat.stopListening();
                            }
                            isCanceled = false;

                            talkTv.setText("按住说话");
                        }

                        break;
                    // Moving up more than 50 pixels from downY marks the recording as cancelled;
                    // for example, a down at 400 and a move to 340 is a 60-pixel difference, which
                    // cancels.
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        if (downY - currentY > 50) {
                            isCanceled = true;
                            showVoiceDialog();
                        }
                        break;

                    default:
                }
                return false;
            }
        });

        // The listener is kept in mTimeListener so onResume can restart the countdown with the
        // same callback.
        TimeUtil.getInterface().countDownTime(TOTAL_TIME, mTimeListener = new TimeUtil.TimeListener() {


            @Override
            public void getTime(int time) {

                // Each tick stores the remaining seconds and shows them. At zero the result screen
                // is opened after 100 ms and reports the full TOTAL_TIME as the time used.
                timeLeft = time;

                cost_time_tv.setText("剩余 " + time + "s");
                if (time == 0) {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * 进入结果页
                             */
                            Intent intent = new Intent(ListeningTestActivity.this, ResultActivity.class);
                            intent.putExtra("activityName", getComponentName().getClassName());
                            Bundle bundle = new Bundle();
                            bundle.putString("correct", mCorrectNumb + "");
                            bundle.putString("inCorrect", mIncorrectNumb + "");
                            bundle.putString("time", TOTAL_TIME + "");
                            bundle.putSerializable("download_file_info", mTopicListInfo);
                            bundle.putString("download_file_path", filePath);
                            bundle.putString("download_audio_path", publishAudioPath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Turns the placeholder markers in titles back into quotes, so "don#autot" becomes "don't" and
     * "&autohi&auto" becomes "hi" in double quotes.
     */
    private String getShowText(String str) {
        if (str.contains("#auto")) {
            str = str.replace("#auto", "'");
        }

        if (str.contains("&auto")) {
            str = str.replace("&auto", "\"");
        }

        return str;
    }

    private String getPath(String url, String downPath, String destFileName) {
        return downPath + "/" + destFileName + "/" + url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * The dialog is built once and reused; each call resets its icon and text before showing it
     * again.
     */
    private void showVoiceDialog() {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }

        dialogImg.setImageResource(R.mipmap.icon_delete);
        dialogTextView.setText("撤销");
        dialogTextView.setTextSize(14);
        mRecordDialog.show();

    }

    @OnClick(R.id.change_speed_layout)
    public void showChangeSpeed() {

        showWindow(changeSpeedLayout);
    }

    /**
     * A new hint popup is created on every press and replaces the previous reference. It is not
     * focusable, so it does not take focus from the window while the button is held.
     */
    private void showCancelWindow(final View parent) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.up_slide_cancel, null);

        popupCancelWindow = new PopupWindow(contentView, DensityUtil.dip2px(this, 160), DensityUtil.dip2px(this, 60));
        popupCancelWindow.setFocusable(false);
        popupCancelWindow.setOutsideTouchable(true);
        popupCancelWindow.setBackgroundDrawable(new BitmapDrawable());


        // Centres the popup horizontally on the anchor; a 600 px wide anchor and a 160 dp popup at
        // density 2 (320 px) give an offset of 140.
        int xOff = parent.getWidth() / 2 - popupCancelWindow.getWidth() / 2;
        int yOff = 0;

        popupCancelWindow.showAsDropDown(parent, xOff, yOff, Gravity.TOP);


    }


    /**
     * Shows the three speed choices in a focusable popup anchored under the given view, and
     * handles the choice inside the same call.
     */
    private void showWindow(View parent) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.group_list_common, null);

        ListView listView = (ListView) contentView.findViewById(R.id.lvGroup);
        final List<String> data = new ArrayList<>();
        data.add("1X 慢速");
        data.add("2X 常速");
        data.add("3X 快速");
        GroupAdapter groupAdapter = new GroupAdapter(this, data);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        listView.setAdapter(groupAdapter);
        popupWindow = new PopupWindow(contentView, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int popupWindow_width = manager.getDefaultDisplay().getWidth();


        // The horizontal offset uses the display width, not the anchor width: a 1080 px screen and
        // a 100 dp popup at density 3 (300 px) give 390.
        int xOff = popupWindow_width / 2 - popupWindow.getWidth() / 2;
        int yOff = 0;

        popupWindow.showAsDropDown(parent, xOff, yOff);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                float speed = 1f;
                // Maps the list row to a playback rate: row 0 is 0.5, row 1 is 1.0 and row 2 is
                // 1.5, and any other row keeps the default of 1.
                switch (position) {
                    case 0:
                        speed = 0.5f;
                        break;

                    case 1:
                        speed = 1f;
                        break;

                    case 2:
                        speed = 1.5f;

                        break;
                }

                speedTv.setText(data.get(position));

                // The chosen rate is broadcast on the default EventBus as a SecnodtEvent for any
                // registered subscriber.
                EventBus.getDefault().post(new SecnodtEvent(speed));

                // The popup is dismissed and its reference cleared, so the next menu open starts
                // from a fresh window.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }


    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Advances only while a later page exists, so tapping next on the last page does nothing.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }

    }

    /**
     * Resets the speed label to the normal-speed entry, matching the rate of 1 that the menu
     * treats as the default.
     */
    public void onEventMainThread(ListeningTestFragment.SecondEvent msg) {
        speedTv.setText("2X 常速");
    }

    /**
     * Records the fragment's verdict for the current page. A non-last page then shows the next
     * button in place of the bottom bar, while the last page opens the results after 100 ms.
     */
    public void onEventMainThread(ListeningTestFragment.FirstEvent msg) {
        if (msg.getMsg()) {
            setResultScore(true);

        } else {
            setResultScore(false);

        }
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mNextLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mHandler.postDelayed(autoLastPagerRunnable, 100);
        }

    }

    //关于答案
    private HashMap<Integer, Boolean> answerResultMap = new HashMap<Integer, Boolean>();

    /**
     * answerResultMap stores one verdict per one-based page number, so answering the same page
     * again overwrites its entry instead of adding to the count. For example, page 2 wrong and
     * then right leaves {2: true}, giving 1 correct and 0 incorrect. Only keys from 1 to the page
     * count are summed.
     */
    private void setResultScore(boolean isCorrect) {


        mCorrectNumb = 0;
        mIncorrectNumb = 0;
        answerResultMap.put(viewpager.getCurrentItem() + 1, isCorrect);
        for (int i = 1; i <= mAllFragment.size(); i++) {
            if (answerResultMap.containsKey(i)) {
                if (answerResultMap.get(i)) {
                    mCorrectNumb++;
                } else {
                    mIncorrectNumb++;
                }
            }
        }

        correctTv.setText(mCorrectNumb + "");
        incorrectTv.setText(mIncorrectNumb + "");
    }


    /**
     * Holds the last code returned by startListening; any value other than ErrorCode.SUCCESS is
     * shown in a toast.
     */
    int ret = 0; // 函数调用返回值


    /**
     * 听写监听器。
     */
    private CamelRecognizerListener mRecognizerListener = new CamelRecognizerListener() {

        // Recognizer errors are only shown as a short toast. The recording state itself is reset
        // by the touch handler on release.
        @Override
        public void onError(SpeechError error) {
            Toast.makeText(ListeningTestActivity.this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            // Each partial result is stored under its "sn" field in the insertion-ordered map, so
            // a repeated sn replaces its earlier text and the joined text keeps the order of
            // arrival. If the JSON cannot be parsed, the key is null, which the map accepts.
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

            // Text is only published once the recognizer marks the result as last and the joined
            // text is non-empty, so an empty utterance posts nothing.
            if (isLast && !TextUtils.isEmpty(resultBuffer.toString())) {
                Log.e("888", "res" + resultBuffer.toString());

                EventBus.getDefault().post(new FirstEvent(resultBuffer.toString()));

            }


        }

    };


    /**
     * The countdown is restarted from the seconds remaining when the screen was paused, not from
     * the full limit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCountDownPaused) {
            mCountDownPaused = false;
            TimeUtil.getInterface().countDownTime(timeLeft, mTimeListener);
        }
    }

    /**
     * Pausing drops the pending hint timeout, stops the countdown so the remaining time freezes,
     * and posts a ThirdEvent on the default EventBus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(cancelWindowRunnable);
        TimeUtil.getInterface().stopCountDownTime();
        mCountDownPaused = true;
        EventBus.getDefault().post(new ThirdEvent(""));
    }

    /**
     * The activity stops receiving bus events, and the recognizer is cancelled before it is
     * destroyed, so an in-progress recording is discarded first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Event carrying the chosen playback rate, posted by the speed menu.
     */
    public class SecnodtEvent {
        private float mMsg;

        public SecnodtEvent(float msg) {
            this.mMsg = msg;
        }

        public float getMsg() {
            return mMsg;
        }
    }

    /**
     * Event carrying the joined final recognition text.
     */
    public class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            this.mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * Event posted from onPause with an empty string.
     */
    public class ThirdEvent {
        private String mMsg;

        public ThirdEvent(String msg) {
            this.mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
