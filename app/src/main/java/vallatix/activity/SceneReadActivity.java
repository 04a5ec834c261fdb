/*
 * Drives the scene follow-reading screen. It reads a topic and its download paths from the intent
 * and builds one SceneReadFragment per question, with the answers, local audio path and picture
 * path, inside a pager the user cannot swipe; the title shows the current page out of the total.
 * Pressing and holding the record bar runs the speech recognizer, and sliding the finger up
 * cancels the recording. On the final non-empty result the recognized text is posted on EventBus
 * as this class's FirstEvent. When a SceneReadFragment.FirstEvent arrives, the screen shows the
 * next button, or on the last page a finished dialog. EventBus registration and the recognizer are
 * set up in onCreate and released in onDestroy.
 */
package vallatix.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.SceneReadFragment;
import vallatix.result.util.JsonParser;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

/**
 * 场景跟读界面
 */

public class SceneReadActivity extends BaseActivityNew {
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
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
    @Bind(R.id.container_bottom_layout)
    RelativeLayout mContainerBottomLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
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


    // 语音听写对象
    private CamelRecognizer mIat;

    /**
     * Download root folder; getPath joins it with publishPicPath or publishAudioPath as the
     * subfolder.
     */
    private String filePath;
    private String publishPicPath;
    private String publishAudioPath;
    private TrainingInfo.TopicListBean info;
    /**
     * Created on first use in showVoiceDialog and reused after that; it is dismissed when the
     * finger is released.
     */
    private Dialog mRecordDialog;
    private ImageView dialogImg;
    private TextView dialogTextView;

    /**
     * Replaced by a new window on every press in showWindow, so only the latest popup is held
     * here.
     */
    private PopupWindow popupWindow;

    /**
     * 放所有Fragment的集合
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_read);
        // Binding has to happen before the touch listener and the title code below touch these
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The intent must carry extras with these keys; info must not be null, because its content
        // and question list are read further down.
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");

        filePath = getIntent().getExtras().getString("download_file_path");
        publishPicPath = getIntent().getExtras().getString("download_pic_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));

        // 使用CamelRecognizer.getRecognizer() 获取一个默认的语音听写对象。
        mIat = CamelRecognizer.getRecognizer();
        // 开始听写

        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Guards against starting a second session while one is running; the hint
                        // text and popup below still refresh on every press.
                        if (recordState != RECORD_ON) {
                            // Starting point of the finger, used in ACTION_MOVE to detect the
                            // slide-up cancel.
                            downY = event.getY();
                            recordState = RECORD_ON;
                            // Empties pieces left from the previous utterance so they are not
                            // joined into this one.
                            mIatResults.clear();
                            ret = mIat.startListening(new CamelRecognizerListener() {
                                @Override
                                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                                    String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                                    // Stays null if the JSON cannot be parsed; the text is then
                                    // stored under a null key, which LinkedHashMap allows.
                                    String sn = null;
                                    // 读取json结果中的sn字段
                                    try {
                                        JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                                        sn = resultJson.optString("sn");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // A piece that repeats an sn replaces the earlier one, and the
                                    // insertion order drives the join: sn "1"→"Hello" then sn
                                    // "2"→" world" gives "Hello world".
                                    mIatResults.put(sn, text);
                                    StringBuffer resultBuffer = new StringBuffer();
                                    for (String key : mIatResults.keySet()) {
                                        resultBuffer.append(mIatResults.get(key));
                                    }
                                    // Only the last callback with non-empty text posts, so one
                                    // utterance produces at most one event.
                                    if (isLast && !TextUtils.isEmpty(resultBuffer.toString())) {
                                        EventBus.getDefault().post(new FirstEvent(resultBuffer.toString()));
                                    }
                                }

                                @Override
                                public void onError(SpeechError speechError) {
                                    Toast.makeText(SceneReadActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
                                }
                            });
                            // A non-zero code from startListening only shows a toast; recordState
                            // stays RECORD_ON, so releasing the finger still calls cancel or
                            // stopListening.
                            if (ret != 0) {
                                Toast.makeText(SceneReadActivity.this, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
                            }
                        }
                        talkTv.setText("松开结束");
                        showWindow(recordLayout);
                        // The hint popup closes by itself after 1000 ms unless the finger is
                        // released first.
                        mHandler.postDelayed(cancelWindowRunnable, 1000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float upY = event.getY();
                        // getY shrinks as the finger moves up. With downY 300 and upY 240 the gap
                        // is 60, which is above 50, so the recording is marked canceled, and it
                        // stays canceled until release even if the finger comes back down.
                        if (downY - upY > 50) {
                            isCanceled = true;
                            // Runs on every qualifying move event; the dialog is built only once
                            // and shown again each time.
                            showVoiceDialog();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (recordState == RECORD_ON) {
                            recordState = RECORD_OFF;
                            if (popupWindow != null) {
                                // Removes the pending auto-dismiss so it does not fire after this
                                // manual dismissal.
                                mHandler.removeCallbacks(cancelWindowRunnable);
                                popupWindow.dismiss();
                            }
                            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            // After a slide-up the session is cancelled rather than stopped
                            // normally.
                            if (isCanceled) {
                                mIat.cancel();
                            } else {
                                mIat.stopListening();
                            }
                            // Resets both the flag and the hint so the next press starts fresh.
                            isCanceled = false;
                            talkTv.setText("按住说话");
                        }
                        break;
                }
                return false;
            }
        });

        if (!TextUtils.isEmpty(info.getTopicContent())) {
            // The action listener is empty; tapping "我知道了" just closes the Snackbar.
            Snackbar.make(mContainer, info.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }

        // Builds one page per question, in list order.
        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = info.getBankQList().get(i);

            ArrayList<SelectWordSubInfo> subsceneInfoList = new ArrayList<>();

            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                // A flag of 0 marks the answer as wrong; any other value marks it as correct.
                if (trainingBankAListBean.getCorrectFlg() == 0) {
                    subsceneInfoList.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                } else {
                    subsceneInfoList.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                }
            }

            SceneReadFragment sceneListenFragment = new SceneReadFragment();
            // The object returned by TestDataUtil.setData is stored as the page, given the
            // question title, its audio path under the audio folder and its picture path under the
            // picture folder.
            mAllFragment.add(TestDataUtil.setData(sceneListenFragment, subsceneInfoList, getShowText(bankQListBean.getBankQTitle()), getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath), getPath(bankQListBean.getBankQPicUrl(), filePath, publishPicPath)));
        }
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(myFragmentAdapter);
        // The pager's index starts at 0, so with 5 questions the title reads 情景跟读（1/5）.
        int position = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("情景跟读" + "（" + position + "/" + mAllFragment.size() + "）");

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based page index into the 1-based number shown in the title.
                titlebarTitleTv.setText("情景跟读" + "（" + (position + 1) + "/" + mAllFragment.size() + "）");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 对数据进行本地替换
     *
     * @param str 原始文本
     * @return 替换占位符后的文本
     */
    private String getShowText(String str) {
        // Replaces every "#auto" with a single quote and every "&auto" with a double quote, so
        // It#autos &autook&auto becomes It's "ok". str must not be null.
        if (str.contains("#auto")) {
            str = str.replace("#auto", "'");
        }

        if (str.contains("&auto")) {
            str = str.replace("&auto", "\"");
        }

        return str;
    }

    /**
     * 获取下载到本地的路径
     *
     * @param url       资源地址
     * @param filePath  下载根目录
     * @param localPath 子目录
     * @return 本地文件路径
     */
    private String getPath(String url, String filePath, String localPath) {
        // Keeps only the text after the last "/" of url. For example, "a/b/c.mp3" with root
        // "/sdcard/dl" and folder "audio" gives "/sdcard/dl/audio/c.mp3"; a url with no "/" is
        // used whole, because lastIndexOf gives -1 and the cut then starts at 0.
        return filePath + "/" + localPath + "/" + url.substring(url.lastIndexOf("/") + 1);
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Moves forward only when this is not the last page, then brings back the record bar for
        // the new question; on the last page a tap does nothing.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            mNextLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in onCreate.
        EventBus.getDefault().unregister(this);

        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    private void showWindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.up_slide_cancel, null);
        // The popup is 160 by 60 dp, converted to pixels. It is not focusable, so it does not take
        // focus away from the record bar.
        popupWindow = new PopupWindow(popupView, DensityUtil.dip2px(this, 160), DensityUtil.dip2px(this, 60));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 相对锚点View水平居中
        int xOff = parent.getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(parent, xOff, 0, Gravity.TOP);
    }

    private float downY;

    /**
     * Return code of the most recent startListening call, where 0 means it started.
     */
    int ret = 0;

    private final int RECORD_OFF = 0;
    private final int RECORD_ON = 1;
    /**
     * Switches between RECORD_OFF and RECORD_ON on press and release, so a session is started once
     * and ended once per press.
     */
    private int recordState = RECORD_OFF;

    private boolean isCanceled = false;

    /**
     * Recognizer pieces keyed by sn; LinkedHashMap keeps them in arrival order for the join.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Built on the thread that creates the activity, which is the main thread, so
     * cancelWindowRunnable runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    Runnable cancelWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Carries the full recognized text of one utterance when posted on EventBus from the
     * recognizer's onResult.
     */
    public class FirstEvent{
        private String mMsg;

        public FirstEvent(String mMsg) {
            this.mMsg = mMsg;
        }

        public String getMsg(){
            return mMsg;
        }
    }

    /**
     * EventBus calls this on the main thread. Before the last page it swaps the record bar for the
     * next button; on the last page it opens FinishedDialogFragment with "count" set to the number
     * of pages.
     */
    public void onEventMainThread(SceneReadFragment.FirstEvent event){
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mNextLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialogFragment = new FinishedDialogFragment();
            Bundle args = new Bundle();
            args.putInt("count", mAllFragment.size());
            finishedDialogFragment.setArguments(args);
            finishedDialogFragment.show(fm, "");
        }
    }

    // 显示上滑撤销对话框
    private void showVoiceDialog() {
        // The dialog and its two child views are looked up only once; the image and text are set
        // again each time it is shown.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) (mRecordDialog.findViewById(R.id.record_dialog_img));
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        dialogImg.setImageResource(R.mipmap.icon_delete);
        dialogTextView.setText("撤销");
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }
}
