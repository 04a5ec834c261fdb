/*
 * Runs a role-play dialogue drill. Sentences from the serialized text bean are shown one per row,
 * the learner picks a role, partner lines play from downloaded audio, and the learner's own lines
 * are read aloud and scored by the iFlytek SpeechEvaluator. practiceCount is the shared cursor:
 * startToPractice sets it to 0, and isCompleteRecord advances it after every played or scored
 * sentence, either playing the next partner line or highlighting the next learner line. When every
 * sentence is done, the scores are saved with LitePal and shown in EvaluatingActivity. Tapping a
 * word opens a bubble that looks the word up first in the local word book and then through the
 * Youdao translator, and lets the learner save it. EventBus links this fragment to its dialog
 * fragments, which ask it to replay audio, show translations, mark wrong words or restart.
 */
package vallatix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.raltanex.xinxinapp.util.DensityUtil;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.TranslateErrorCode;
import com.youdao.sdk.ydonlinetranslate.TranslateListener;
import com.youdao.sdk.ydonlinetranslate.TranslateParameters;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import vallatix.activity.EvaluatingActivity;
import vallatix.activity.NewEnglishWordsExplainActivity;
import vallatix.adapter.TagAdapter;
import vallatix.bean.TextAndListenBean;
import vallatix.bean.TrainingInfo;
import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.NewWordsWebExplain;
import vallatix.litepal.TextAndListenFileRecordListBean;
import vallatix.litepal.TextAndListeningInfo;
import vallatix.result.Result;
import vallatix.result.xml.XmlResultParser;
import vallatix.utils.MyUtils;
import vallatix.utils.PopupWindowUtil;
import vallatix.view.BubblePopupWindow;
import vallatix.view.FlowTagLayout;
import vallatix.view.GetWordTextView;
import vallatix.view.ObservableScrollView;
import vallatix.view.RoundLightBarView;

/**
 * Stays registered with EventBus from onCreateView until onDestroyView, so its two
 * onEventMainThread handlers only run while its views exist.
 */
public class TextAndListeningFragment extends Fragment {
    @Bind(R.id.start_or_pause_iv)
    ImageView mStartOrPauseIv;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.record_iv)
    ImageView mRecordIv;
    @Bind(R.id.container_layout)
    LinearLayout containerLayout;
    @Bind(R.id.dropDownTriangle)
    LinearLayout mDropDownTriangle;
    @Bind(R.id.flow_tag_layout)
    FlowTagLayout mFlowTagLayout;
    @Bind(R.id.select_character_layout)
    LinearLayout mSelectCharacterLayout;
    @Bind(R.id.show_character_iv)
    ImageView mShowCharacterIv;
    @Bind(R.id.referenceView)
    View referenceView;

    /**
     * These per-sentence view lists are index-aligned with mData: entry i in each list belongs to
     * sentence i. The index string stored under R.id.tag_first is how dialog events find a row
     * again.
     */
    List<View> itemViewList = new ArrayList<>();
    List<ImageView> moreImageViewList = new ArrayList<>();
    List<GetWordTextView> mGetWordTextViewList = new ArrayList<>();
    List<TextView> mTextViewList = new ArrayList<>();
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;
    @Bind(R.id.observableScrollView)
    ObservableScrollView observableScrollView;

    /**
     * Current vertical scroll offset of observableScrollView. It is subtracted from
     * content-relative coordinates when the word bubble is placed.
     */
    private int mDistance = 0;
    /**
     * Holds only the most recently shown hint popup; pupupDismissRunnable dismisses whichever one
     * this points to when it runs.
     */
    private PopupWindow popupCancelWindow;
    /**
     * Created on the first word tap and reused after that; each tap swaps in a freshly inflated
     * content view.
     */
    private BubblePopupWindow mBubblePopupWindow;
    private ImageView mWordCollectorPopIv;
    /**
     * These point into the bubble content inflated by the latest popBubbleWindow call.
     * requestWordData and showWordData write into them, so they are null until the first word tap.
     */
    TextView mTitlePopTv, mSpeechPopTv, mExplainPop1Tv, mExplainPop2Tv, mPartingLinePopTv, mDetailedExplanationPopTv;
    @Bind(R.id.conversation_LinearLayout)
    LinearLayout conversationLinearLayout;
    private TrainingInfo.TopicListBean.TextListBean mTextListBean;
    private Context mContext;
    private List<TextAndListenBean> mData = new ArrayList<>();
    private TagAdapter mTagAdapter;
    /**
     * Created in onCreateView, then destroyed and set to null in onDestroyView.
     */
    private SpeechEvaluator mIse;
    /**
     * True from the tap that starts an evaluation until the next tap on the record button or a
     * parsed final result.
     */
    private boolean isRecording = false;
    /**
     * Tracks whether the role selector is open; each selectActor call flips it.
     */
    private boolean isShowInfo = false;
    private MediaPlayer mediaPlayer;
    private SharedPreferences sharedPreferences;
    private String filePath;
    SharedPreferences.Editor editor;
    /**
     * Read from the FIRST_TIP preference, which defaults to true. It is cleared the first time
     * recording starts, and after that the hint popups are not shown again.
     */
    private boolean firstTip;
    /**
     * WAV path for the current sentence. setParams sets it before each evaluation, and it is
     * stored next to that sentence's score.
     */
    private String recordResultPath;
    /**
     * Word entry behind the open bubble. It is either loaded from the word book or built, unsaved,
     * from a Youdao lookup; the save button and the detail page both use it.
     */
    private NewWordsSqlInfo mSqlInfo;
    /**
     * Geometry and text of the tapped word, captured by the word-click callbacks and read later in
     * onDotViewUpAndBottom.
     */
    private int mHeight;
    private int mWordFirstLineBottomY;
    private String mWord;
    /**
     * Dismisses the current hint popup; it is posted with a 1000 ms delay each time a hint is
     * shown.
     */
    Runnable pupupDismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (popupCancelWindow != null) {
                popupCancelWindow.dismiss();
            }
        }
    };
    private Handler mHandler = new Handler();
    /**
     * Name of the chosen role. startToPractice strips its brackets, and it is then compared with
     * each sentence's role to decide who speaks.
     */
    private String roleChoose;
    /**
     * Gate for saving the word and for opening its detail page. showWordData sets it to true and
     * clears it when phonetics or explanations are missing; a failed lookup also clears it.
     */
    private boolean isAddToSQL = true;
    /**
     * Maps role id to role name and is used to label each sentence with its speaker.
     */
    private Map<Integer, String> roleMap = new HashMap<>();
    /**
     * Completion record, saved once when all sentences are done.
     */
    private TextAndListeningInfo mInfoSql = new TextAndListeningInfo();
    /**
     * One entry per learner sentence that received a parsed score, in practice order.
     */
    private List<TextAndListenFileRecordListBean> mRecordList = new ArrayList<>();
    private int recordPathTopicId;
    private int recordTaskId;
    private String publishAudioPath;
    /**
     * Index into mData of the sentence now being played or read. It equals mData.size() once the
     * drill is finished.
     */
    private int practiceCount = 0;
    /**
     * Running scroll target, increased by the height of each sentence that isCompleteRecord
     * scrolls down to.
     */
    private int scrollHeight = 0;

    /**
     * Reads the arguments, builds mData and one row view per sentence, and wires up the role
     * picker. It also runs again on this same fragment instance after the detach-and-attach
     * restart.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_and_listening, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView; events reach the onEventMainThread
        // methods only while the fragment is registered.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        mIse = SpeechEvaluator.createEvaluator(mContext, null);
        // The download_file_info argument must be present and must hold the text bean, because its
        // role and sentence lists are read right away.
        mTextListBean = (TrainingInfo.TopicListBean.TextListBean) getArguments().getSerializable("download_file_info");
        filePath = getArguments().getString("download_file_path");
        publishAudioPath = getArguments().getString("download_audio_path");
        recordTaskId = getArguments().getInt("record_audio_id");
        recordPathTopicId = getArguments().getInt("record_audio_topic_id");

        // Role tags are shown as "[name]"; startToPractice strips the brackets again before
        // comparing the choice with sentence roles.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mTextListBean.getRoleList().size(); i++) {
            data.add("[" + mTextListBean.getRoleList().get(i).getRoleName() + "]");
            roleMap.put(mTextListBean.getRoleList().get(i).getRoleId(), mTextListBean.getRoleList().get(i).getRoleName());
        }
        sharedPreferences = getActivity().getSharedPreferences("LuoJi", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Defaults to true, so the recording hints appear until the first recording is started.
        firstTip = sharedPreferences.getBoolean("FIRST_TIP", true);
        mTagAdapter = new TagAdapter(mContext, "TOUCH_TO_ONCLICK");
        mFlowTagLayout.setAdapter(mTagAdapter);
        mTagAdapter.onlyAddAll(data);

        // Choosing a role swaps the selector for the recording bar, hides every row's more button
        // and starts the drill at sentence 0.
        mTagAdapter.setSelectCharacterListener(new TagAdapter.SelectCharacterInterface() {
            @Override
            public void selectCharacter(final String roleName) {
                bottomLayout.setVisibility(View.VISIBLE);
                mDropDownTriangle.setVisibility(View.GONE);
                mSelectCharacterLayout.setVisibility(View.GONE);
                // Posted so the ring is sized and the hint is anchored only after the bar, which
                // was just made visible, has been laid out.
                mRecordIv.post(new Runnable() {
                    @Override
                    public void run() {
                        getImgDisplaySize();
                        if (firstTip) {
                            showCancelWindow(mRecordIv, "点击录音按钮，开始录音");
                            mHandler.postDelayed(pupupDismissRunnable, 1000);
                        }
                    }
                });
                for (int i = 0; i < moreImageViewList.size(); i++) {
                    moreImageViewList.get(i).setVisibility(View.GONE);
                }
                // Announces over EventBus that a role has been chosen.
                EventBus.getDefault().post(new FirstEvent(true));
                Toast.makeText(mContext, "你选择了 " + roleName, Toast.LENGTH_SHORT).show();
                roleChoose = roleName;
                startToPractice();
            }
        });

        // These lists are cleared because onCreateView runs again on this instance when the
        // fragment is detached and reattached; without clearing, the old rows would stay.
        mData.clear();
        itemViewList.clear();
        moreImageViewList.clear();
        mGetWordTextViewList.clear();
        mTextViewList.clear();
        mRecordList.clear();
        for (int i = 0; i < mTextListBean.getTextSentenceList().size(); i++) {
            // role is null when a sentence's role id is not in the role list; startToPractice then
            // treats that sentence as a partner line.
            String role = roleMap.get(mTextListBean.getTextSentenceList().get(i).getRoleId());
            String sentence = getShowText(mTextListBean.getTextSentenceList().get(i).getSentenceContent());
            mData.add(new TextAndListenBean(role, getPath(mTextListBean.getTextSentenceList().get(i).getSentenceAudioUrl(), filePath, publishAudioPath), mTextListBean.getTextSentenceList().get(i).getSentenceTranslation(), sentence));
        }

        // Only the vertical offset t is kept; popBubbleWindow subtracts it from the word
        // positions.
        observableScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView source, int l, int t, int oldl, int oldt) {
                mDistance = t;
            }
        });

        // Builds one row per sentence; the row's GetWordTextView, more button and translation view
        // are added to the parallel lists at index i.
        for (int i = 0; i < mData.size(); i++) {
            final View item_view = inflater.inflate(R.layout.text_and_listening_item, null);
            final GetWordTextView mEnglishGetWordTextView = (GetWordTextView) item_view.findViewById(R.id.english_get_word_text_view);
            final ImageView moreIv = (ImageView) item_view.findViewById(R.id.more_iv);
            final TextView translationTv = (TextView) item_view.findViewById(R.id.translation_tv);
            // The row index is stored as a String under tag_first on all three views, and dialog
            // events carry the same string.
            mEnglishGetWordTextView.setTag(R.id.tag_first, "" + i);
            moreIv.setTag(R.id.tag_first, "" + i);
            translationTv.setTag(R.id.tag_first, "" + i);
            mGetWordTextViewList.add(mEnglishGetWordTextView);
            moreImageViewList.add(moreIv);
            mTextViewList.add(translationTv);

            // Opens the sentence menu for this row. Its choices come back as
            // TextListeningDialogFragment.FirstEvent and are handled in onEventMainThread.
            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    TextListeningDialogFragment dirtyModeFragment = new TextListeningDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_index", (String) moreIv.getTag(R.id.tag_first));
                    dirtyModeFragment.setArguments(bundle);
                    dirtyModeFragment.show(fm, "fragment_bottom_dialog");
                }
            });

            mEnglishGetWordTextView.setText(mData.get(i).getSentence());
            translationTv.setText(mData.get(i).getTranslation());
            // Three callbacks share word state through fields: the first two store the word and
            // its geometry, and the third places the bubble using them.
            mEnglishGetWordTextView.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
                @Override
                public void onClick(String word) {
                    mWord = word;
                }

                @Override
                public void onClickedWordPosition(int startLeft, int endLeft, int wordWidth, int singleLineHeight, int firstLineBottomY, String word) {
                    mWordFirstLineBottomY = firstLineBottomY;
                    int[] viewTextLocation = new int[2];
                    mEnglishGetWordTextView.getLocationOnScreen(viewTextLocation);

                    mHeight = mEnglishGetWordTextView.getHeight();
                }

                @Override
                public void onDotViewUpAndBottom(int left, int downTop, int downBottom) {
                    // This is the Integer row index set on item_view after the row is inflated.
                    // All rows exist before any word can be tapped, so itemViewList has an entry
                    // for every j.
                    Object tag = item_view.getTag();
                    int wordViewHeight = 0;
                    for (int j = 0; j < mData.size(); j++) {
                        View itemView = itemViewList.get(j);
                        //依次拿到每个itemViewList里面的textView,判断里面的tag,dismiss掉其他textView
                        GetWordTextView getWordTextView = (GetWordTextView) itemView.findViewById(R.id.english_get_word_text_view);
                        // Clears the word selection in every other row, so only one word is marked
                        // at a time.
                        if (j != (int) tag) {
                            getWordTextView.dismissSelected();
                        }
                        // Summing the heights of the rows above gives this row's top inside the
                        // container. For example, rows of 120 and 90 px above the third row give
                        // 210.
                        if (j < (int) tag) {
                            //在被选中的单词的位置的上面
                            String item = getWordTextView.getText().toString();
                            wordViewHeight += itemView.getHeight();
                        }
                    }
                    // Vertical positions are content-relative: twice the layout padding, plus the
                    // conversation header height, plus the rows above, plus the word's own top or
                    // bottom inside its view. The horizontal position adds the width of the row's
                    // image column to the word's left edge.
                    int conversationLinearLayoutHeight = conversationLinearLayout.getHeight();
                    float imageViewWidth = getResources().getDimension(R.dimen.imageViewWidth_text_and_listening_item);
                    float layoutPaddingDefalut = getResources().getDimension(R.dimen.conversation_LinearLayout_fragment_text_and_listening);

                    // The bubble is built before the lookup because requestWordData writes into
                    // the views that popBubbleWindow inflates and assigns.
                    popBubbleWindow(mContext, referenceView, Gravity.BOTTOM, (int) imageViewWidth + left, (int) imageViewWidth + left, (int) layoutPaddingDefalut * 2 + conversationLinearLayoutHeight + wordViewHeight + downBottom, (int) layoutPaddingDefalut * 2 + conversationLinearLayoutHeight + wordViewHeight + downTop, mWordFirstLineBottomY, mHeight, mWord);
                    requestDataAndShowAddedIcon(mWord);
                }

            });
            containerLayout.addView(item_view);
            // Set right after the listener is created and before any tap can happen, so the tag is
            // present when onDotViewUpAndBottom reads it.
            item_view.setTag(i);
            itemViewList.add(item_view);
        }
        return view;
    }

    /**
     * Starts the drill at sentence 0. A partner line is played with isPractice true and advances
     * by itself; the learner's own line is coloured green and waits for the record button.
     */
    private void startToPractice() {
        practiceCount = 0;
        // Turns a tag choice such as "[A]" into "A" so it can match the plain role names stored in
        // mData.
        if (roleChoose.contains("[") && roleChoose.contains("]")) {
            roleChoose = roleChoose.replace("[", "").replace("]", "");
        }
        // A sentence whose role is null also fails the equals check, so it is played like a
        // partner line.
        if (mData.get(practiceCount) != null && !roleChoose.equals(mData.get(practiceCount).getRole())) {
            startPlayAudio(mData.get(practiceCount).getAudioPath(), true);
        } else {
            // The whole sentence is coloured green to mark it as the one the learner must read
            // next.
            SpannableString spannableString = new SpannableString(mGetWordTextViewList.get(practiceCount).getText().toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#38B072")), 0, mGetWordTextViewList.get(practiceCount).getText().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGetWordTextViewList.get(practiceCount).setText(spannableString);
        }


    }

    /**
     * Opens the result dialog; the learner's choice arrives as
     * SelectResultDialogFragment.FirstEvent.
     */
    @OnClick(R.id.start_or_pause_iv)
    public void restartOrPause() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        SelectResultDialogFragment selectResultDialogFragment = new SelectResultDialogFragment();
        selectResultDialogFragment.show(fm, "fragment_bottom_dialog");
    }

    @OnClick(R.id.select_character_layout)
    public void selectActor() {
        // Opens the selector and shows an up arrow when it is closed, and does the reverse when it
        // is open.
        if (!isShowInfo) {
            mSelectCharacterLayout.setVisibility(View.VISIBLE);
            mShowCharacterIv.setImageResource(R.mipmap.icon_arrow_up_grey);
        } else {
            mSelectCharacterLayout.setVisibility(View.GONE);
            mShowCharacterIv.setImageResource(R.mipmap.icon_arrow_down_grey);
        }
        isShowInfo = !isShowInfo;
    }

    /**
     * Restores quote marks from their stored markers; for example, "don#autot" becomes "don't" and
     * "&autohi&auto" becomes "\"hi\"".
     */
    private String getShowText(String flagText) {
        if (flagText.contains("#auto")) {
            flagText = flagText.replace("#auto", "'");
        }
        if (flagText.contains("&auto")) {
            flagText = flagText.replace("&auto", "\"");
        }
        return flagText;
    }

    /**
     * Each tap either starts evaluating the current sentence or stops the evaluation. Stopping
     * makes the evaluator deliver its final result to mEvaluatorListener, which scores the line
     * and advances the drill.
     */
    @OnClick(R.id.record_iv)
    public void recordOrStop() {
        if (isRecording) {
            stopRecordAnim();
            if (mIse.isEvaluating()) {
                mIse.stopEvaluating();
            }
        } else {
            startRecordAnim();
            // On the first recording only, shows the stop hint, restarts the dismiss timer and
            // saves FIRST_TIP as false so the hints do not return.
            if (firstTip) {
                showCancelWindow(mRecordIv, "点击录音按钮，结束录音");
                mHandler.removeCallbacks(pupupDismissRunnable);
                mHandler.postDelayed(pupupDismissRunnable, 1000);
                editor.putBoolean("FIRST_TIP", false);
                // commit writes the flag synchronously, before the evaluation starts.
                editor.commit();
                firstTip = false;
            }
            if (mIse == null) {
                return;
            }
            // setParams must run before startEvaluating because it also fixes the WAV path for the
            // current practiceCount.
            setParams();
            // Evaluates the learner against the text stored in the current sentence's bean; the
            // result arrives asynchronously in mEvaluatorListener.
            mIse.startEvaluating(mData.get(practiceCount).getTextIFlyText(), null, mEvaluatorListener);
        }
        // Flips the state for both branches, so the next tap takes the other branch.
        isRecording = !isRecording;
    }

    /**
     * Shows a 180x60 dp hint popup that does not take focus, centred horizontally under the view
     * and 10 dp below it.
     */
    private void showCancelWindow(View view, String text) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View popupCancelView = inflater.inflate(R.layout.up_slide_cancel, null);
        TextView showCancelText = (TextView) popupCancelView.findViewById(R.id.show_cancel_text);
        showCancelText.setText(text);
        popupCancelWindow = new PopupWindow(popupCancelView, DensityUtil.dip2px(getActivity(), 180), DensityUtil.dip2px(getActivity(), 60));
        popupCancelWindow.setFocusable(false);
        popupCancelWindow.setOutsideTouchable(true);
        popupCancelWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centres the popup on the view. For example, a 200 px wide button and a 360 px popup (180
        // dp at density 2) give 100 - 180 = -80.
        int xPos = view.getWidth() / 2 - popupCancelWindow.getWidth() / 2;
        popupCancelWindow.showAsDropDown(view, xPos, DensityUtil.dip2px(getActivity(), 10), Gravity.TOP);
    }

    private void startRecordAnim() {
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    /**
     * Moves the drill to the next sentence. For example, with roles A, B, A and role B chosen,
     * sentence 0 plays and its completion calls this method, which sets count 1 and highlights B's
     * line. B's scored result calls it again, giving count 2, and A's line plays; its completion
     * gives count 3, which equals the size, so the drill finishes.
     */
    private void isCompleteRecord() {

        practiceCount++;
        if (practiceCount < mData.size()) {
            // Scrolls down by the next sentence's height only when its view reports isCover().
            if (mGetWordTextViewList.get(practiceCount).isCover()) {
                // The posted runnable reads practiceCount and the view height when it runs, which
                // is after layout.
                observableScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollHeight = scrollHeight + mGetWordTextViewList.get(practiceCount).getHeight();
                        observableScrollView.smoothScrollTo(0, scrollHeight);
                    }
                });
            }
        }
        if (practiceCount == mData.size()) {
            Toast.makeText(mContext, "完成练习", Toast.LENGTH_SHORT).show();
            mRecordIv.setEnabled(false);
            // The record rows are saved before the info object that references them through
            // setFileRecordList.
            DataSupport.saveAll(mRecordList);
            // The key is made of the file path, the topic id and the task id; for example, "/x", 7
            // and 12 give "/x_7_12". The restart handler uses the same key to delete this record.
            mInfoSql.setTitleId(filePath + "_" + recordPathTopicId + "_" + recordTaskId);
            mInfoSql.setIsComplete(true);
            mInfoSql.setFileRecordList(mRecordList);
            mInfoSql.save();
            Intent intent = new Intent();
            intent.putExtra("titleId", filePath + "_" + recordPathTopicId + "_" + recordTaskId);
            intent.setClass(getActivity(), EvaluatingActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            // Reports the finished task over EventBus with its task id.
            EventBus.getDefault().post(new SecondEvent(true, recordTaskId));
        } else {
            // Same rule as in startToPractice: a partner line plays and advances by itself, while
            // the learner's line is coloured green and waits.
            if (!roleChoose.equals(mData.get(practiceCount).getRole())) {
                startPlayAudio(mData.get(practiceCount).getAudioPath(), true);
            } else {
                SpannableString spannableString2 = new SpannableString(mGetWordTextViewList.get(practiceCount).getText().toString());
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#38B072")), 0, mGetWordTextViewList.get(practiceCount).getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGetWordTextViewList.get(practiceCount).setText(spannableString2);
            }
        }

    }

    /**
     * Stops and hides the ring; both the stop tap and a scored result call this.
     */
    private void stopRecordAnim() {
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    /**
     * 添加图标 查询数据
     *
     * @param word
     */
    public void requestDataAndShowAddedIcon(String word) {
        // The added-or-add icon is set inside requestWordData, depending on where the word was
        // found.
        requestWordData(word);
    }

    /**
     * 先查本地生词本，没有再在线查询
     */
    private void requestWordData(final String word) {
        // A word already in the word book is shown from the database. findFirst with true also
        // loads its associated web explanations.
        if (DataSupport.where("query = ?", word).count(NewWordsSqlInfo.class) > 0) {
            mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addedword);
            mSqlInfo = DataSupport.where("query = ?", word).findFirst(NewWordsSqlInfo.class, true);
            showWordData(mSqlInfo);
        } else {
            // Falls back to an English-to-Chinese lookup through the Youdao translator; the result
            // arrives asynchronously.
            Language from = LanguageUtils.getLangByName("英文");
            Language to = LanguageUtils.getLangByName("中文");
            TranslateParameters tps = new TranslateParameters.Builder().source("youdao").from(from).to(to).build();
            Translator translator = Translator.getInstance(tps);
            translator.lookup(word, new TranslateListener() {
                // The lookup result is only shown, not saved. It is stored when the collector icon
                // is tapped while isAddToSQL is true.
                public void onResult(Translate result, String input) {
                    mSqlInfo = new NewWordsSqlInfo();
                    mSqlInfo.setQuery(word);
                    mSqlInfo.setUkPhonetic(result.getUkPhonetic());
                    mSqlInfo.setUsPhonetic(result.getUsPhonetic());
                    mSqlInfo.setExplains(result.getExplains());
                    mSqlInfo.setTranslations(result.getTranslations());
                    List<NewWordsWebExplain> entities = new ArrayList<>();
                    // Web explanations may be null, in which case an empty list is attached.
                    if (result.getWebExplains() != null) {
                        for (int i = 0; i < result.getWebExplains().size(); i++) {
                            NewWordsWebExplain entity = new NewWordsWebExplain();
                            entity.setKey(result.getWebExplains().get(i).getKey());
                            entity.setMeans(result.getWebExplains().get(i).getMeans());
                            entities.add(entity);
                        }
                    }
                    mSqlInfo.setWebExplains(entities);
                    showWordData(mSqlInfo);
                    mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addword);
                }

                public void onError(TranslateErrorCode error) {
                    // A failed lookup blocks both saving and the detail page, and replaces the
                    // bubble's contents with a no-definition message.
                    isAddToSQL = false;
                    letViewsInvisible(word + "  " + "暂无本词释义");
                }
            });
        }
    }

    /**
     * 展示 查询到的单词的数据
     *
     * @param newWordsSqlInfo
     */
    private void showWordData(NewWordsSqlInfo newWordsSqlInfo) {
        // Resets isAddToSQL to true, then clears it again if phonetics or explanations are
        // missing, so a word that lacks either one cannot be saved or opened.
        isAddToSQL = true;
        viewVisible();
        String translation = "";
        String english;
        String america;
        america = newWordsSqlInfo.getUsPhonetic();
        english = newWordsSqlInfo.getUkPhonetic();
        if (english != null && america != null) {
            // For example, UK "x" and US "y" give "英[x]    美[y]"; when only one phonetic is
            // present, only that one is shown.
            translation = "英[" + english + "]" + "    " + "美[" + america + "]";
        } else if (english != null) {
            translation = "英[" + english + "]";
        } else if (america != null) {
            translation = "美[" + america + "]";
        } else {
            translation = "暂无发音";
            isAddToSQL = false;
        }

        // Only the first two explanations are shown in the bubble.
        String detailedExplanation1 = "";
        String detailedExplanation2 = "";
        List<String> explainList = newWordsSqlInfo.getExplains();
        // An empty list keeps isAddToSQL true and leaves both lines blank; only a null list blocks
        // saving.
        if (explainList != null) {
            if (explainList.size() >= 2) {
                detailedExplanation1 = explainList.get(0);
                detailedExplanation2 = explainList.get(1);
            } else if (explainList.size() == 1) {
                detailedExplanation1 = explainList.get(0);
            }
        } else {
            isAddToSQL = false;
        }
        mTitlePopTv.setText(newWordsSqlInfo.getQuery());
        mSpeechPopTv.setText(translation);
        mExplainPop1Tv.setText(detailedExplanation1);
        mExplainPop2Tv.setText(detailedExplanation2);
        // Keeps the title and the other fields in step with the gate that the collector and detail
        // buttons check.
        if (!isAddToSQL) {
            letViewsInvisible(newWordsSqlInfo.getQuery() + "  " + "暂无本词释义");
        }

    }

    /**
     * Releases everything onCreateView set up, so a later onCreateView after a restart starts
     * fresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mIse) {
            mIse.destroy();
            mIse = null;
        }
        // Stops any partner line that is still playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // ButterKnife is unbound before unregistering from EventBus, so a handler would see
        // unbound views only if an event arrived in between.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes the ring to 85% of the record image as it is drawn, using the drawable bounds times
     * the scale from the image matrix.
     */
    private void getImgDisplaySize() {
        if (mRecordIv.getDrawable() != null) {
            int width = mRecordIv.getDrawable().getBounds().width();
            int height = mRecordIv.getDrawable().getBounds().height();
            Matrix p = mRecordIv.getImageMatrix();
            float[] values = new float[10];
            p.getValues(values);//数组values里的第一个值：水平方向的缩放比例，第五个值：竖直方向的缩放比列
            float sw = values[0];
            float sh = values[4];
            // This cast requires the ring's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            int displayWidth = (int) (width * sw);
            // For example, a 100 px drawable drawn at scale 1.5 shows at 150 px, and 150 - 22.5 =
            // 127.5, which truncates to a 127 px ring.
            params.width = (int) (displayWidth - displayWidth * 0.15);
            int displayHeight = (int) (height * sh);
            params.height = (int) (displayHeight - 0.15 * displayHeight);
            mLvCircularring.setLayoutParams(params);
        }
    }

    /**
     * Puts a message in the title and hides the other fields.
     */
    private void letViewsInvisible(String titleText) {
        mTitlePopTv.setText(titleText);
        viewInvisible();
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden fields' space, so the bubble keeps its size.
     */
    private void viewInvisible() {
        mSpeechPopTv.setVisibility(View.INVISIBLE);
        mExplainPop1Tv.setVisibility(View.INVISIBLE);
        mExplainPop2Tv.setVisibility(View.INVISIBLE);
        mDetailedExplanationPopTv.setVisibility(View.INVISIBLE);
        mPartingLinePopTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the fields that viewInvisible hides.
     */
    private void viewVisible() {
        mSpeechPopTv.setVisibility(View.VISIBLE);
        mExplainPop1Tv.setVisibility(View.VISIBLE);
        mExplainPop2Tv.setVisibility(View.VISIBLE);
        mDetailedExplanationPopTv.setVisibility(View.VISIBLE);
        mPartingLinePopTv.setVisibility(View.VISIBLE);
    }

    /**
     * 在锚点视图上弹出单词释义气泡
     */
    public void popBubbleWindow(final Context context, View anchorView, int gravity, float y, int xOffset, int showOffsetY, int adjustPos, int firstLineBottomY, int lineHeight, final String word) {
        // Inflates a new bubble layout on every call and points the pop view fields at it, so
        // earlier bubble contents are never reused.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_popup_view, null);
        mTitlePopTv = (TextView) view.findViewById(R.id.titlePop);
        mWordCollectorPopIv = (ImageView) view.findViewById(R.id.wordCollectorPop);
        // Checks the word book again at tap time, so a word is saved only once and only when the
        // last lookup left isAddToSQL true. The web explanations are saved before the word that
        // holds them.
        mWordCollectorPopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataSupport.where("query = ?", word).count(NewWordsSqlInfo.class) > 0) {
                    mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addedword);
                    Toast.makeText(context, "该单词已经存在生词本中", Toast.LENGTH_SHORT).show();
                } else {
                    if (isAddToSQL) {
                        DataSupport.saveAll(mSqlInfo.getWebExplains());
                        mSqlInfo.save();
                        mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addedword);
                        Toast.makeText(context, "单词添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "暂无本词释义", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mTitlePopTv.setText(word);
        mSpeechPopTv = (TextView) view.findViewById(R.id.speechPop);
        mExplainPop1Tv = (TextView) view.findViewById(R.id.explainPop1);
        mExplainPop2Tv = (TextView) view.findViewById(R.id.explainPop2);
        mPartingLinePopTv = (TextView) view.findViewById(R.id.partingLinePop);
        mDetailedExplanationPopTv = (TextView) view.findViewById(R.id.detailedExplanationPop);


        // The window is created once; later calls only replace its content view.
        if (null == mBubblePopupWindow) {
            mBubblePopupWindow = new BubblePopupWindow(context);
        }
        mBubblePopupWindow.setBubbleView(view);

        // Opens the detail page with the current mSqlInfo, which may be an unsaved lookup result,
        // as long as the last lookup left isAddToSQL true.
        mDetailedExplanationPopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAddToSQL) {
                    Intent intent = new Intent(getActivity(), NewEnglishWordsExplainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newWordsInfo", mSqlInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "暂无本词示意", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The offsets arrive content-relative, and subtracting mDistance gives positions within
        // the scrolled view; for example, a word bottom at 900 with the list scrolled by 300
        // becomes 600. calculatePopWindowPos chooses TOP when it returns true and BOTTOM
        // otherwise.
        View contentView = mBubblePopupWindow.getContentView();
        int gravitys = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView, adjustPos - mDistance, showOffsetY - mDistance) ? Gravity.TOP : Gravity.BOTTOM;
        mBubblePopupWindow.show(anchorView, gravitys, y, xOffset, showOffsetY - mDistance, adjustPos - mDistance, firstLineBottomY);
    }

    /**
     * 处理句子弹框的事件：播放原音、显示翻译、标出错误单词
     */
    public void onEventMainThread(TextListeningDialogFragment.FirstEvent event) {
        // EventBus delivers this on the main thread because of the onEventMainThread name.
        // getImageInfo carries the row index string that was stored under tag_first.
        if (event != null) {
            switch (event.getType()) {
                // Replays the row's original audio with isPractice false, so the record button
                // stays enabled and the drill does not advance.
                case 0:
                    startPlayAudio(mData.get(Integer.parseInt(event.getImageInfo())).getAudioPath(), false);
                    break;
                // Shows the translation of the row whose tag matches the event's index string.
                case 1:
                    for (int i = 0; i < mTextViewList.size(); i++) {
                        if (mTextViewList.get(i).getTag(R.id.tag_first).equals(event.getImageInfo())) {
                            mTextViewList.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Recolours the whole sentence green, then marks each described word in orange on
                // top of it.
                case 2:
                    for (int i = 0; i < mGetWordTextViewList.size(); i++) {
                        if (mGetWordTextViewList.get(i).getTag(R.id.tag_first).equals(event.getImageInfo())) {
                            SpannableString spannableString = new SpannableString(mGetWordTextViewList.get(i).getText().toString());
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#38B072")), 0, mGetWordTextViewList.get(i).getText().length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            for (int j = 0; j < mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().size(); j++) {
                                // Description offsets are shifted by the role prefix length from
                                // the bean. For example, a role length of 5 with a selection from
                                // 3 to 7 gives a span from 8 to 12.
                                int wrongWordStartPos = mData.get(Integer.parseInt(event.getImageInfo())).getRoleLength() + mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().get(j).getSelectionContentStart();
                                int wrongWordEndPos = mData.get(Integer.parseInt(event.getImageInfo())).getRoleLength() + mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().get(j).getSelectionContentEnd();
                                // Flag 0 marks a word with a strikethrough; any other flag
                                // underlines it.
                                if (mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().get(j).getFlag() == 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA979")), wrongWordStartPos, wrongWordEndPos,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new StrikethroughSpan(), wrongWordStartPos, wrongWordEndPos,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA979")), wrongWordStartPos, wrongWordEndPos,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new UnderlineSpan(), wrongWordStartPos, wrongWordEndPos,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                            }
                            mGetWordTextViewList.get(i).setText(spannableString);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Posted with true when a role is chosen.
     */
    public class FirstEvent {
        private boolean msg;

        public FirstEvent(boolean msg) {
            this.msg = msg;
        }

        public boolean isMsg() {
            return msg;
        }
    }

    /**
     * Posted when the drill finishes, carrying the task id; the one-argument constructor leaves
     * taskId at 0.
     */
    public class SecondEvent {
        private boolean msg;
        private int taskId;

        public SecondEvent(boolean msg, int taskId) {
            this.msg = msg;
            this.taskId = taskId;
        }

        public SecondEvent(boolean msg) {
            this.msg = msg;
        }

        public int getTaskId() {
            return taskId;
        }

        public boolean isMsg() {
            return msg;
        }
    }

    /**
     * 科大讯飞语音评测监听器
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        // Receives the evaluator's callbacks; only onResult moves the drill forward.
        @Override
        public void onVolumeChanged(int v, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.e("888", "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.e("888", "evaluator stoped");
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            if (isLast) {
                StringBuilder sb = new StringBuilder();
                sb.append(result.getResultString());
                if (!TextUtils.isEmpty(sb.toString())) {
                    XmlResultParser resultParser = new XmlResultParser();
                    Result mResult = resultParser.parse(sb.toString());
                    if (null != mResult) {
                        //获取到评测结果
                        int level = MyUtils.getLevelByScore(mResult.total_score);
                        mRecordList.add(new TextAndListenFileRecordListBean(mData.get(practiceCount).getSentence(), level, recordResultPath));
                        isRecording = false;
                        stopRecordAnim();
                        isCompleteRecord();
                    } else {
                        Toast.makeText(getActivity(), "解析结果为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
            } else {
                Log.e("888", "evaluator over");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Configures the evaluator for reading an English sentence and for saving the learner's audio
     * as a WAV file.
     */
    private void setParams() {
        // 设置评测语言
        mIse.setParameter(SpeechConstant.LANGUAGE, "en_us");
        // 设置需要评测的类型
        mIse.setParameter(SpeechConstant.ISE_CATEGORY, "read_sentence");
        // 设置评测文本编码
        mIse.setParameter("text_encoding", "utf-8");
        // 设置结果等级
        mIse.setParameter(SpeechConstant.RESULT_LEVEL, "complete");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIse.setParameter(SpeechConstant.VAD_BOS, null);
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIse.setParameter(SpeechConstant.VAD_EOS, null);
        // 设置录音超时
        mIse.setParameter("speech_timeout", "-1");
        // 设置音频保存格式和路径
        recordResultPath = filePath + "/" + recordPathTopicId + "/" + recordTaskId + "/" + practiceCount + ".wav";
        // For example, filePath "/x", topic 7, task 12 and sentence 3 give "/x/7/12/3.wav".
        // Recording the same sentence again writes to the same file.
        mIse.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIse.setParameter(SpeechConstant.ISE_AUDIO_PATH, recordResultPath);
    }

    /**
     * Keeps only the last path segment of the URL; for example, "audio/lesson/s1.mp3" with "/data"
     * and "pub" gives "/data/pub/s1.mp3". A URL with no slash is used whole, since lastIndexOf
     * returns -1 and the substring starts at 0.
     */
    private String getPath(String sentenceAudioUrl, String filePath, String publishAudioPath) {
        String newSentenceAudioUrl = sentenceAudioUrl.substring(sentenceAudioUrl.lastIndexOf("/") + 1);
        String downloadPath = filePath + "/" + publishAudioPath + "/" + newSentenceAudioUrl;
        return downloadPath;
    }

    /**
     * 播放音频文件
     */
    private void startPlayAudio(String downloadPath, final boolean isPractice) {
        // When isPractice is true, the record button stays disabled until the line finishes or is
        // skipped, and then isCompleteRecord advances the drill.
        if (isPractice) {
            mRecordIv.setEnabled(false);
        }
        // Releases any earlier player first, so only one sentence plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A missing file is skipped during practice: the button is enabled again and the drill
        // moves on straight away.
        if (!MyUtils.fileExist(downloadPath)) {
            //文件不存在提示
            Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
            if (isPractice && mRecordIv != null) {
                mRecordIv.setEnabled(true);
                isCompleteRecord();
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(downloadPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Advances only in practice mode; a replay from the sentence menu just ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (isPractice && mRecordIv != null) {
                    mRecordIv.setEnabled(true);
                    isCompleteRecord();
                }
            }
        });
        try {
            // prepare is synchronous, so start runs only once the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(SelectResultDialogFragment.FirstEvent event) {
        // Any choice from the result dialog deletes the saved completion record stored under this
        // key.
        if (DataSupport.where("titleId = ?", filePath + "_" + recordPathTopicId + "_" + recordTaskId).count(TextAndListeningInfo.class) > 0) {
            DataSupport.deleteAll(TextAndListeningInfo.class, "titleId = ?", filePath + "_" + recordPathTopicId + "_" + recordTaskId);
        }
        // Only the restart choice then detaches and reattaches the fragment tagged replace_tag.
        // This destroys and rebuilds its views through onDestroyView and onCreateView.
        if (event.getMsg() == "ONCLICK_TO_RESTART") {
            Fragment frg = getActivity().getSupportFragmentManager().findFragmentByTag("replace_tag");
            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.detach(frg).attach(frg).commit();
        }
    }

}
