/*
 * Runs a timed fill-in-the-word listening quiz. Each question's title has its numbered <n_>
 * placeholders replaced by that question's answer words, and the result is shown in a pager with
 * one fragment per question. Fragments post EventBus events: FirstEvent asks this activity to play
 * an audio file, and SecondEvent reports whether an answer was right, which updates the tallies
 * and enables Next. A countdown from the topic's time limit runs alongside. It stops in onPause
 * and restarts from the remaining seconds in onResume, and reaching zero or finishing the last
 * page opens ResultActivity with the counts and elapsed seconds.
 */
package vallatix.activity;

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
import android.view.LayoutInflater;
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

import com.jaeger.library.StatusBarUtil;
import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.WriteWordInSentenceFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;

/**
 * Registers itself as the prepared, error and completion listener on every player that runnableRef
 * creates, so playback starts from onPrepared.
 */
public class WriteWordInSentenceActivity extends BaseActivityNew implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,IMediaPlayer.OnCompletionListener{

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
    @Bind(R.id.state_layout)
    LinearLayout stateLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.cost_time_tv)
    TextView costTimeTv;
    @Bind(R.id.change_speed_layout)
    LinearLayout changeSpeedLayout;
    @Bind(R.id.speed_tv)
    TextView speedTv;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;

    final private int RECORD_OFF = 0;//不在录音
    final private int RECORD_ON = 1;//正在录音

    /**
     * Static, so one player is shared across instances. runnableRef creates it and releases any
     * earlier one first, and onPause releases it as well.
     */
    private static IMediaPlayer mediaPlayer;

    private Context mContext;
    private String publishAudioPath;
    private String filePath;
    private String titlePath;
    /**
     * Filled by getWordInfoList and not cleared between questions, so the map returned for a later
     * question still holds the keys found in earlier titles.
     */
    Map<String, String> resultMap = new HashMap<>();

    private Handler mHandler = new Handler();
    private List<Fragment> mAllFragment = new ArrayList<>();

    private int mCorrectNumb = 0;
    private int mIncorrectNumb = 0;

    private TrainingInfo.TopicListBean mTopicListInfo;

    /**
     * Total seconds allowed, set once in onCreate from the topic's limit in minutes.
     */
    private static int STANDARDTIME = 0;
    /**
     * Holds the remaining seconds reported by the countdown. It starts equal to STANDARDTIME, so
     * STANDARDTIME - timeUsed is the elapsed time.
     */
    private int timeUsed = 0;
    /**
     * Keyed by 1-based page number, and a later answer on the same page overwrites the earlier
     * one.
     */
    private HashMap<Integer, Boolean> answerResultMap = new HashMap<Integer, Boolean>();
    private TimeUtil.TimeListener mTimeListener;
    /**
     * Set only in onPause, so onResume restarts the countdown after a pause but not on the first
     * resume after onCreate.
     */
    private boolean mCountDownPaused = false;
    /**
     * Last speed picked from the popup. onPrepared applies it so each newly created player keeps
     * the chosen speed.
     */
    private float mSpeed = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_word_in_sentence);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;

        StatusBarUtil.setColor(WriteWordInSentenceActivity.this, getResources().getColor(R.color.main_base_color));

        // The launching intent must carry these extras, and the same three keys are passed on to
        // ResultActivity.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        // The limit is in minutes, so for example 5 becomes 300 seconds.
        STANDARDTIME = mTopicListInfo.getTimeLimit() * 60;
        timeUsed = STANDARDTIME;

        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())){
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }

        // Builds fragments in question order, so page index i always shows question i.
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++){

            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            String showText = getShowText(bankQListBean.getBankQTitle());
            String audioPath = getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath);
            // Keys are the placeholder numbers with brackets and underscores removed, so "<1_>"
            // gives key "1" with value "<1_>".
            Map<String, String> resultWord = getWordInfoList(bankQListBean.getBankQTitle());

            for (String key: resultWord.keySet()){

                int index = Integer.valueOf(key);

                // Placeholders count from 1, so placeholder n takes answer n-1, and numbers larger
                // than the answer list leave the tag as it is.
                if (index <= bankQListBean.getTrainingBankAList().size()){
                    String word = (String) resultWord.get(key);
                    // Replaces every occurrence of the tag. For example "I <1_> it" with answer 1
                    // "like" becomes "I  <like>  it".
                    showText =  showText.replace(word, " <" + bankQListBean.getTrainingBankAList().get(index -1).getBankATitle() + "> ");
                }
            }

            mAllFragment.add(TestDataUtil.setData(new WriteWordInSentenceFragment(), audioPath, showText));
        }

        MyFragmentAdapter followReadingAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(followReadingAdapter);
        // Right after the adapter is set the current item is 0, so the title starts at 1/N.
        int page = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("听录音填单词（" + page + "/" + mAllFragment.size() + "）");
        correctTv.setText(mCorrectNumb + "");
        incorrectTv.setText(mIncorrectNumb + "");
        // Next stays disabled until a SecondEvent reports an answer for the page.
        mNextLayout.setEnabled(false);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                int page = position + 1;
                titlebarTitleTv.setText("听录音填单词（" + page + "/" + mAllFragment.size() + "）");

                // On the last page the Next button is relabelled as finish, and goNextPager then
                // opens the results instead of advancing.
                if (page == mAllFragment.size()){
                    mNextTv.setText("完成");
                }

                // Every newly selected page disables Next again, so each question must be answered
                // before moving on.
                mNextLayout.setEnabled(false);
                mNextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is kept in mTimeListener so onResume can restart the countdown with the
        // same callback.
        TimeUtil.getInterface().countDownTime(STANDARDTIME, mTimeListener = new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {

                timeUsed = time;
                costTimeTv.setText("剩余 " + time + "s");

                // On timeout the elapsed time sent is the full limit, because timeUsed is 0 here.
                if (time == 0){

                    Intent intent = new Intent(WriteWordInSentenceActivity.this, ResultActivity.class);
                    intent.putExtra("activityName", getComponentName().getClassName());
                    Bundle bundle = new Bundle();
                    bundle.putString("correct", mCorrectNumb+"");
                    bundle.putString("inCorrect", mIncorrectNumb+"");
                    bundle.putString("time",(STANDARDTIME - timeUsed) + "");
                    bundle.putSerializable("download_file_info", mTopicListInfo);
                    bundle.putString("download_file_path", filePath);
                    bundle.putString("download_audio_path", publishAudioPath);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                }
            }
        });
    }

    private PopupWindow popupWindow;
    @OnClick(R.id.change_speed_layout)
    public void showChangeSpeed() {
        showWindow(changeSpeedLayout);
    }

    /**
     * Builds a new popup on each call, lists three speed choices, and shows it below the given
     * anchor.
     */
    private void showWindow(View parent) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.group_list_common, null);

        ListView lvGroup = (ListView) view.findViewById(R.id.lvGroup);

        // 加载数据
        final List<String> groups = new ArrayList<>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");

        GroupAdapter adapter = new GroupAdapter(WriteWordInSentenceActivity.this, groups);
        adapter.setTextColor(Color.parseColor("#6D6D6D"));
        lvGroup.setAdapter(adapter);

        // The popup is fixed at 100 by 145 dp, converted to pixels for the PopupWindow size.
        float text_width = DensityUtil.dip2px(WriteWordInSentenceActivity.this, 100);
        float text_heigh = DensityUtil.dip2px(WriteWordInSentenceActivity.this, 145);

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, (int) text_width, (int) text_heigh);

        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // The x offset is measured from the anchor's left edge. For example a 1080 px screen and a
        // 300 px popup give 540 - 150 = 390.
        int pos = width / 2 - popupWindow.getWidth() / 2;

        popupWindow.showAsDropDown(parent, pos, 0);

        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Positions 0, 1 and 2 map to speeds 0.5, 1 and 1.5. The label shown is the chosen
                // list entry.
                float speed = 1f;
                switch (position){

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

                speedTv.setText(groups.get(position));
                mSpeed = speed;
                // With a player already running the speed changes at once. Otherwise mSpeed is
                // applied at the next prepare.
                if (null != mediaPlayer){
                    mediaPlayer.setSonicSpeed(speed);
                }

                // 弹窗消失
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // Cleared so the next showWindow call starts from a fresh window reference.
                    popupWindow = null;
                }
            }
        });
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack(){
        finish();
    }

    @OnClick(R.id.next_layout)
    public void goNextPager(){

        if (viewpager.getCurrentItem() < (mAllFragment.size() - 1)){

            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);

        } else {

            // Stopped before leaving so the countdown cannot also fire its own timeout navigation
            // after this one.
            TimeUtil.getInterface().stopCountDownTime();

            Intent intent = new Intent(WriteWordInSentenceActivity.this, ResultActivity.class);
            intent.putExtra("activityName", getComponentName().getClassName());
            Bundle bundle = new Bundle();
            bundle.putString("correct", mCorrectNumb+"");
            bundle.putString("inCorrect", mIncorrectNumb+"");
            // Elapsed seconds. For example a 300 s limit with 120 s remaining sends 180.
            bundle.putString("time", (STANDARDTIME - timeUsed) + "");
            bundle.putSerializable("download_file_info", mTopicListInfo);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            intent.putExtras(bundle);
            startActivity(intent);

            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts from the remaining seconds, so time spent paused does not count. For example
        // pausing at 120 resumes at 120.
        if (mCountDownPaused && mTimeListener != null){
            mCountDownPaused = false;
            TimeUtil.getInterface().countDownTime(timeUsed, mTimeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the countdown, cancels a playback request that has not run yet, and releases the
        // player. Audio is not restarted on resume.
        TimeUtil.getInterface().stopCountDownTime();
        mCountDownPaused = true;

        mHandler.removeCallbacks(runnableRef);

        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

        // Reads the static player rather than the callback argument. It applies the stored speed
        // with neutral pitch and rate before starting.
        mediaPlayer.setSonicSpeed(mSpeed);
        mediaPlayer.setSonicPitch(1f);
        mediaPlayer.setSonicRate(1f);

        iMediaPlayer.start();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Recounts both tallies from scratch over pages 1..N after recording the current page.
     * Answering a page wrong and then right counts it once as correct.
     */
    private void setResultScore(boolean result) {

        mCorrectNumb = 0;
        mIncorrectNumb = 0;
        answerResultMap.put(viewpager.getCurrentItem() + 1, result);

        for (int i = 1; i <= mAllFragment.size(); i++) {

            if (answerResultMap.containsKey(i)){

                if (answerResultMap.get(i)){
                    mCorrectNumb = mCorrectNumb + 1;
                } else {
                    mIncorrectNumb = mIncorrectNumb + 1;
                }
            }
        }

        correctTv.setText(mCorrectNumb + "");
        incorrectTv.setText(mIncorrectNumb + "");
    }

    /**
     * Turns the text tokens "#auto" and "&auto" into a single and a double quote for display.
     */
    private String getShowText(String context) {

        if (context.contains("#auto")){
            context = context.replace("#auto", "'");
        }

        if (context.contains("&auto")){
            context = context.replace("&auto", "\"");
        }

        return context;
    }

    /**
     * Keeps only the file name after the last "/" of the audio URL and joins it to the local
     * folders. For example "a/b/q1.mp3" becomes filePath + "/" + publishAudioPath + "/q1.mp3".
     */
    private String getPath(String audioPath, String filePath, String publishAudioPath) {

        String audioPathName = audioPath.substring(audioPath.lastIndexOf("/") + 1);

        String path = filePath + "/" + publishAudioPath + "/" + audioPathName;

        return path;
    }

    // Collects every <n_> placeholder: key is the number without brackets and underscores, value the original tag
    private Map<String, String> getWordInfoList(String word) {

        String startStr = "<";
        String endStr = ">";

        if (word.contains(startStr) && word.contains(endStr)){

            // Takes the text from the first "<" through the first ">". For "He <1_> to <2_>" this
            // is "<1_>".
            String tag = word.substring(word.indexOf(startStr), word.indexOf(endStr) + 1);
            String result = tag;

            if (result.contains(startStr)){
                result = result.replace(startStr, "");
            }

            if (result.contains(endStr)){
                result = result.replace(endStr, "");
            }

            if (result.contains("_")){
                result = result.replace("_", "");
            }

            // A repeated placeholder number overwrites the earlier entry with the same key.
            resultMap.put(result, tag);

            // Removing every copy of the tag shortens the text on each pass, so the recursion ends
            // once no "<" and ">" pair is left.
            String context = word.replace(tag, "");

            getWordInfoList(context);
        }

        return resultMap;
    }

    /**
     * Plays titlePath. It releases any current player, checks that the file exists, then builds a
     * new player and prepares it asynchronously, and playback begins in onPrepared.
     */
    Runnable runnableRef = new Runnable(){

        @Override
        public void run() {

            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // When the file is missing, only a toast is shown and no player exists afterwards,
            // because the previous one was already released.
            if (!MyUtils.fileExist(titlePath)){
                Toast.makeText(WriteWordInSentenceActivity.this, "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mContext != null){
                mediaPlayer = new KExoMediaPlayer(mContext);
                mediaPlayer.setOnPreparedListener(WriteWordInSentenceActivity.this);
                mediaPlayer.setOnErrorListener(WriteWordInSentenceActivity.this);
                mediaPlayer.setOnCompletionListener(WriteWordInSentenceActivity.this);
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(titlePath);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Acts only when the event's flag is true. Posting the runnable instead of running it lets
     * onPause remove it if it has not run yet.
     */
    public void onEventMainThread( WriteWordInSentenceFragment.FirstEvent event){

        if (event.getMsg()){
            titlePath = event.getAudioUrl();
            mHandler.post(runnableRef);
        }
    }

    /**
     * Records the answer for the page currently shown, then enables Next and switches it to the
     * active colours.
     */
    public void onEventMainThread( WriteWordInSentenceFragment.SecondEvent event){

        boolean isCorrect = event.getMsg();
        if (isCorrect){
            setResultScore(true);
        } else {
            setResultScore(false);
        }

        mNextLayout.setEnabled(true);
        mNextLayout.setBackgroundColor(Color.WHITE);
        mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
    }
}
