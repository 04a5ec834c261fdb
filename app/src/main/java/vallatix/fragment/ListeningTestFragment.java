/*
 * Shows one multiple-choice listening question, plays its audio, and judges an answer that arrives
 * as text from ListeningTestActivity over the default EventBus. LoadDate registers for events,
 * fills the option list from the ListeningTestInfo passed in the "option" argument, keeps the list
 * disabled, posts SecondEvent(true), and schedules runnableRef to play the question audio after
 * one second. runnableRef builds a fresh player for whatever audioUrl holds, onPrepared starts it,
 * and onCompletion enables the list so that tapping an option plays that option's audio. Activity
 * events change playback speed, stop playback, or supply spoken text, which is matched against the
 * options and answered with a FirstEvent carrying correctness.
 */
package vallatix.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.activity.ListeningTestActivity;
import vallatix.bean.ListeningTestInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;
import vallatix.view.MyAdapter;
import vallatix.view.MyListView;

public class ListeningTestFragment extends BaseFragment implements  IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer
        .OnCompletionListener{

    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.listview_choose)
    MyListView listview_choose;


    /**
     * Static, so one player is shared by every instance of this fragment; any instance's runnable
     * or teardown releases it.
     */
    private static IMediaPlayer mediaPlayer;
    private MyAdapter myAdapter;
    private List<SelectWordSubInfo> mData = new ArrayList<>();
    private Handler mHandler = new Handler();
    private int visiblePosition;

    private String audioUrl;
    /**
     * Releases any existing player before checking the file, so a missing file still stops the
     * previous audio; a new player is built only while the fragment is attached to an activity.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }


            if (!MyUtils.fileExist(audioUrl)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getActivity() != null) {
                mediaPlayer=new KExoMediaPlayer(getActivity());
                mediaPlayer.setOnPreparedListener(ListeningTestFragment.this);
                mediaPlayer.setOnErrorListener(ListeningTestFragment.this);
                mediaPlayer.setOnCompletionListener(ListeningTestFragment.this);

                // prepareAsync returns at once and playback starts in onPrepared; exceptions here
                // are only printed, which leaves the new player created but not prepared.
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

    @Override
    protected void LoadDate() {
        EventBus.getDefault().register(this);
        // Empties the list the old adapter still holds and refreshes it before mData is replaced
        // by the new question's options.
        mData.clear();
        if (myAdapter!=null)myAdapter.notifyDataSetChanged();
        ListeningTestInfo listeningTestInfo = (ListeningTestInfo) getArguments().getSerializable("option");
        mData = listeningTestInfo.getData();
        questionTv.setText(listeningTestInfo.getQuestion());
        audioUrl = listeningTestInfo.getQuestionPath();
        myAdapter = new MyAdapter(getActivity(), R.layout.listening_test_item, mData, true);
        // The list stays disabled until onCompletion, so options cannot be tapped before the
        // question audio has finished.
        listview_choose.setEnabled(false);
        listview_choose.setAdapter(myAdapter);
        listview_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an option switches audioUrl to that option's audio and runs the runnable
                // immediately, which replaces the current playback.
                audioUrl = mData.get(position).getAudioPath();
                mHandler.post(runnableRef);
            }
        });


        EventBus.getDefault().post(new SecondEvent(true));
        // Question audio starts one second after loading; destoryDate and ThirdEvent cancel this
        // pending run.
        mHandler.postDelayed(runnableRef, 1000);


    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(runnableRef);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_listening_test;
    }


    /**
     * Converts an adapter position to a child index among the visible rows: for index 5 with first
     * visible position 3, child 2 is updated; positions above the visible range are skipped.
     */
    private void updateView(int index) {
        visiblePosition = listview_choose.getFirstVisiblePosition();
        if (index - visiblePosition >= 0) {
            View view = listview_choose.getChildAt(index - visiblePosition);
            myAdapter.updateView(view, index, visiblePosition, listview_choose);
        }
    }


    //对正确解的回报，信号为true表示正确，false表示错误
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean mMsg) {
            this.mMsg = mMsg;
        }

        public boolean getMsg() {
            return mMsg;
        }

    }


    //选择题可以开始做题
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean mMsg) {
            this.mMsg = mMsg;
        }

        public boolean getMsg() {
            return mMsg;
        }

    }


    public void onEventMainThread(ListeningTestActivity.SecnodtEvent event) {
        if (mediaPlayer != null) {
            mediaPlayer.setSonicSpeed(event.getMsg());
        }
    }

    /**
     * Compares every option's content with the spoken text, ignoring case, and updates each
     * matching row. isMatch stays true only when no option matched. The answer counts as correct
     * when any matched option is marked correct.
     */
    public void onEventMainThread(ListeningTestActivity.FirstEvent event) {
        boolean isCorrect1 = false;
        boolean isMatch = true;
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getContent().equalsIgnoreCase(event.getMsg())) {
                    updateView(i);
                    isMatch = false;
                    if (mData.get(i).isCorrect()) {
                        isCorrect1 = true;
                    }
                }
            }
            if (isMatch) {
                Toast.makeText(getActivity(), "Sorry，robot未找到匹配的选项，请重新说话！", Toast.LENGTH_SHORT).show();
            } else {

                EventBus.getDefault().post(new FirstEvent(isCorrect1));
            }
        }
    }

    /**
     * Stops playback at the activity's request and cancels any pending start, so audio does not
     * begin again later.
     */
    public void onEventMainThread(ListeningTestActivity.ThirdEvent event) {
        mHandler.removeCallbacks(runnableRef);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Resets speed, pitch and rate to 1 on each prepare, so a speed set through SecnodtEvent while
     * the player is preparing is replaced by normal speed.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {

        mediaPlayer.setSonicSpeed(1);
        mediaPlayer.setSonicPitch(1);
        mediaPlayer.setSonicRate(1);

        mp.start();
    }

    /**
     * Enabling the list here is what allows answering by tap; this also runs again after an
     * option's own audio finishes.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        listview_choose.setEnabled(true);
        Log.e("888", "onCompletion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Only logs the error and returns false, reporting it as not handled.
        Log.e("888", "onError");
        return false;
    }
}
