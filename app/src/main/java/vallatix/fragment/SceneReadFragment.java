/*
 * Shows a picture, a question and its options, schedules the question audio one second after
 * loading, and waits for recognized speech that arrives on the main thread through EventBus. When
 * the spoken text matches an option regardless of case, the matching rows are refreshed, the
 * correct option's audio replaces the question audio and plays, and a FirstEvent carrying whether
 * the match was correct is posted. All playback goes through one static player, which runnableRef
 * creates and starts and destoryDate stops and releases.
 */
package vallatix.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.calmeria.rocky.R;

import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.activity.SceneReadActivity;
import vallatix.bean.SceneReadInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;
import vallatix.view.MyAdapter;
import vallatix.view.MyListView;

/**
 * 情景跟读：图片、问题和选项，用户说出的答案与选项匹配
 */
public class SceneReadFragment extends BaseFragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer
        .OnCompletionListener {

    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.listview_choose)
    MyListView listview_choose;

    /**
     * Static, so it is shared by every instance: whichever page runs runnableRef next first stops
     * and releases the player any earlier page left.
     */
    private static IMediaPlayer mediaPlayer;
    private MyAdapter myAdapter;
    private List<SelectWordSubInfo> mData = new ArrayList<>();
    private Handler mHandler = new Handler();
    private String audioUrl;
    // 本页已回答
    private boolean isAnswered = false;

    /**
     * Always starts from a fresh player. The old one is released first, and nothing plays if the
     * file at audioUrl is missing. Playback begins in onPrepared once prepareAsync finishes; an
     * exception while setting the source is only printed.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (!MyUtils.fileExist(audioUrl)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // The fragment may be detached by the time the posted runnable fires.
            if (getActivity() != null) {
                mediaPlayer = new KExoMediaPlayer(getActivity());
                mediaPlayer.setOnPreparedListener(SceneReadFragment.this);
                mediaPlayer.setOnErrorListener(SceneReadFragment.this);
                mediaPlayer.setOnCompletionListener(SceneReadFragment.this);
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_scene_read;
    }

    @Override
    protected void LoadDate() {
        // Paired with the unregister in destoryDate, so speech results only reach a page that is
        // loaded and visible.
        EventBus.getDefault().register(this);
        // Requires arguments holding a SceneReadInfo under "option"; getImageId below is used as
        // an image file path.
        SceneReadInfo sceneReadInfo = (SceneReadInfo) getArguments().getSerializable("option");
        mData = sceneReadInfo.getData();
        questionTv.setText(sceneReadInfo.getQuestion());
        audioUrl = sceneReadInfo.getQuestionPath();

        if (MyUtils.fileExist(sceneReadInfo.getImageId())) {
            Bitmap bitmap = BitmapFactory.decodeFile(sceneReadInfo.getImageId());
            if (bitmap != null) {
                picIv.setImageBitmap(MyUtils.toRoundCornerImage(bitmap, DensityUtil.dip2px(getContext(), 10)));
            }
        } else {
            Toast.makeText(getContext(), "图片不存在", Toast.LENGTH_SHORT).show();
        }

        myAdapter = new MyAdapter(getActivity(), R.layout.listening_test_item, mData, false);
        listview_choose.setAdapter(myAdapter);

        // 页面显示1秒后播放问题音频
        mHandler.postDelayed(runnableRef, 1000);
    }

    @Override
    protected void destoryDate() {
        EventBus.getDefault().unregister(this);
        // The pending post is removed before the player is released, so a delayed start cannot
        // create a new player after the page is hidden.
        mHandler.removeCallbacks(runnableRef);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Refreshes only a row that has a child view. The list index is turned into a child index by
     * subtracting the first visible position: index 5 with first visible 3 gives child 2. Rows
     * scrolled above the top are skipped.
     */
    private void updateView(int index) {
        int visiblePosition = listview_choose.getFirstVisiblePosition();
        if (index - visiblePosition >= 0) {
            View view = listview_choose.getChildAt(index - visiblePosition);
            myAdapter.updateView(view, index, visiblePosition, listview_choose);
        }
    }

    // 识别出的文字与选项匹配
    public void onEventMainThread(SceneReadActivity.FirstEvent event) {
        // Ignores results once this page is answered or when there are no options.
        if (isAnswered || mData == null || mData.isEmpty()) {
            return;
        }
        boolean isCorrect = false;
        boolean isMatch = false;
        // Every option equal to the text is refreshed, not just the first, and isCorrect is set if
        // any of them is correct. For example, speech "apple" against the options Apple (correct)
        // and pear refreshes row 0 and gives true.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getContent().equalsIgnoreCase(event.getMsg())) {
                updateView(i);
                isMatch = true;
                if (mData.get(i).isCorrect()) {
                    isCorrect = true;
                }
            }
        }
        // Unmatched speech returns before isAnswered is set, so the user can speak again.
        if (!isMatch) {
            Toast.makeText(getActivity(), "Sorry，robot未找到匹配的选项，请重新说话！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after a match, so each page reports at most one answer.
        isAnswered = true;
        // 播放正确答案的音频供跟读
        for (SelectWordSubInfo info : mData) {
            if (info.isCorrect()) {
                audioUrl = info.getAudioPath();
                mHandler.removeCallbacks(runnableRef);
                mHandler.post(runnableRef);
                break;
            }
        }
        // Posted for wrong answers too, carrying false, so subscribers tell right from wrong by
        // getMsg.
        EventBus.getDefault().post(new FirstEvent(isCorrect));
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Starts playback only once prepareAsync in runnableRef reports that the player is ready.
        mp.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.e("888", "onCompletion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("888", "onError");
        return false;
    }

    //回答完成，信号为true表示正确，false表示错误
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean mMsg) {
            this.mMsg = mMsg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
