/*
 * Shows one listening question as a fragment page: it renders the question text and four labelled
 * options, plays the question's audio file, and marks options when a spoken answer arrives over
 * EventBus. Visibility changes and onResume set isGiving2Me and schedule runnableRef one second
 * later, which builds a fresh player and starts playback from onPrepared. onPause, hiding the page
 * or a ThirdEvent cancel that pending start and release the player. A FirstEvent from the activity
 * carries the recognised text, which is matched against the options; the result goes back out as
 * this class's FirstEvent, and becoming visible posts this class's SecondEvent.
 */
package vallatix.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.bean.AnswerQuestionByListeningInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

public class AnswerQuestionByListeningFragment extends Fragment
        implements IMediaPlayer.OnPreparedListener,IMediaPlayer.OnErrorListener,IMediaPlayer.OnCompletionListener {

    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;

    /**
     * Option labels; only the first four are used because onCreateView builds exactly four rows,
     * and each label is two characters long, which the bold span relies on.
     */
    private String[] mIndex={"A.","B.","C.","D.","E.","F.","G."};
    private List<SelectWordSubInfo> mData=new ArrayList<>();
    /**
     * Row views in the same order as the first four entries of mData, so index i in both lists
     * refers to the same option.
     */
    private List<View> mSubView=new ArrayList<>();
    /**
     * True only while this page is both resumed and visible to the user; it gates playback start,
     * speed changes and answer handling so hidden pages in the same pager ignore broadcast events.
     */
    private boolean isGiving2Me=false;
    /**
     * Static, so one player is shared by every instance of this fragment; whichever page starts
     * playback first releases the player left by any other page.
     */
    private static IMediaPlayer mediaPlayer;
    private Handler mHandler=new Handler();
    private String playPath;
    /**
     * Runs one second after the page becomes visible or resumes; it releases any existing player
     * before checking the file, so a missing file still stops the previous audio and only shows a
     * short toast.
     */
    private Runnable runnableRef=new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer!=null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (!MyUtils.fileExist(playPath)){
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            // The fragment may have been detached during the delay, so the player is only built
            // while an activity is attached.
            if (getActivity()!=null){
                mediaPlayer=new KExoMediaPlayer(getActivity());
                mediaPlayer.setOnPreparedListener(AnswerQuestionByListeningFragment.this);
                mediaPlayer.setOnErrorListener(AnswerQuestionByListeningFragment.this);
                mediaPlayer.setOnCompletionListener(AnswerQuestionByListeningFragment.this);
                try {
                    if (mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(playPath);
                    // Preparation is asynchronous; playback begins in onPrepared, not here.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects an "option" argument holding an AnswerQuestionByListeningInfo whose data list
        // has at least four entries, since the loop below reads indices 0 to 3.
        View view=inflater.inflate(R.layout.fragment_answer_que_by_listening,null);
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        AnswerQuestionByListeningInfo qession= (AnswerQuestionByListeningInfo) arguments.getSerializable("option");

        questionTv.setText(qession.getQuestion());
        mData = qession.getData();
        playPath=qession.getPath();

        for (int i = 0; i <4; i++) {
            View selectWordListItem;
            selectWordListItem = inflater.inflate(R.layout.select_word_list_item, null);
            TextView wordTv= (TextView) selectWordListItem.findViewById(R.id.word_tv);
            SelectWordSubInfo subInfo = mData.get(i);
            // Options with empty content keep the layout's default text but still get a row, so
            // indices stay aligned with mData.
            if (!TextUtils.isEmpty(subInfo.getContent())){
                SpannableString ss=new SpannableString(mIndex[i]+" "+subInfo.getContent());
                StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
                // Bolds characters 0 to 2, the label only; for example "B. apple" shows "B." in
                // bold and "apple" in normal weight.
                ss.setSpan(styleSpan,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordTv.setText(ss);
            }
            mSubView.add(selectWordListItem);
            selectWordContainerLayout.addView(selectWordListItem);
        }
        return view;
    }

    /**
     * Forwards a playback speed from the activity to the shared player, only on the visible page.
     */
    public void onEventMainThread(AnswerQuestionByListeningActivity.SecnodtEvent event) {
        if (isGiving2Me) {
            if (mediaPlayer!=null) {
                mediaPlayer.setSonicSpeed(event.getMsg());
            }
        }
    }

    /**
     * Compares the recognised text with each option's content, ignoring case, and colours every
     * matching row. A wrong match also marks every correct option, so the user sees the right
     * answer. For example, with options apple (correct) and pear, the message "PEAR" turns pear
     * red and apple green and posts FirstEvent(false). No match keeps notFound true and shows a
     * retry toast instead of posting.
     */
    public void onEventMainThread(AnswerQuestionByListeningActivity.FirstEvent event) {
        String msg = event.getMsg();
        if (isGiving2Me) {
            if (mData==null||mData.isEmpty()) {
                return;
            }
            int padding = DensityUtil.dip2px(getActivity(), 10f);
            boolean notFound=true;
            // Ends up true only if at least one matched option is correct; this is the value sent
            // back in FirstEvent.
            boolean flg=false;
            for (int i=0;i<mData.size();i++){
                SelectWordSubInfo info = mData.get(i);
                if (info.getContent().equalsIgnoreCase(msg)){
                    View subView = mSubView.get(i);
                    LinearLayout background= (LinearLayout) subView.findViewById(R.id.select_word_layout);
                    ImageView icon= (ImageView) subView.findViewById(R.id.face_iv);
                    TextView wordTv= (TextView) subView.findViewById(R.id.word_tv);
                    if (info.isCorrect()){
                        background.setBackgroundResource(R.drawable.shape_correct_bg);
                        background.setPadding(padding,padding,padding,padding);
                        wordTv.setTextColor(Color.WHITE);
                        icon.setImageResource(R.mipmap.icon_true_face);
                        icon.setVisibility(View.VISIBLE);
                        notFound=false;
                        flg=true;
                    }else {
                        background.setBackgroundResource(R.drawable.shape_incorrect_bg);
                        background.setPadding(padding,padding,padding,padding);
                        icon.setImageResource(R.mipmap.icon_false_face);
                        icon.setVisibility(View.VISIBLE);
                        wordTv.setTextColor(Color.WHITE);
                        // wrong answer: also highlight the correct option(s)
                        for (int m = 0; m < mSubView.size(); m++) {
                            if (mData.get(m).isCorrect()){
                                View correctView = mSubView.get(m);
                                LinearLayout correctBackground= (LinearLayout) correctView.findViewById(R.id.select_word_layout);
                                ImageView correctIcon= (ImageView) correctView.findViewById(R.id.face_iv);
                                TextView correctWordTv= (TextView) correctView.findViewById(R.id.word_tv);
                                correctBackground.setBackgroundResource(R.drawable.shape_correct_bg);
                                correctBackground.setPadding(padding,padding,padding,padding);
                                correctWordTv.setTextColor(Color.WHITE);
                                correctIcon.setImageResource(R.mipmap.icon_true_face);
                                correctIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        notFound=false;
                    }
                }
            }
            if (notFound){
                Toast.makeText(getActivity(), "Sorry，robot未找到匹配的选项，请重新说话！", Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault().post(new FirstEvent(flg));
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Preparation may finish after the page was hidden, so playback starts only if the page is
        // still current; speed, pitch and rate are reset to 1.0 so each question begins at normal
        // speed.
        if (isGiving2Me) {
            mediaPlayer.setSonicSpeed(1.0f);
            mediaPlayer.setSonicPitch(1.0f);
            mediaPlayer.setSonicRate(1.0f);
            iMediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.e("888", "onCompletion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("888", "onError");
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Announces itself with SecondEvent(true) and schedules audio after a one-second delay;
        // hiding cancels the pending start and releases the player so pages swiped away stop
        // sounding.
        if (isVisibleToUser) {
            Log.e("888", "true");
            isGiving2Me=true;
            EventBus.getDefault().post(new SecondEvent(true));
            mHandler.postDelayed(runnableRef,1000);
        } else {
            Log.e("888", "false");
            isGiving2Me=false;
            mHandler.removeCallbacks(runnableRef);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
    /**
     * Stops audio and cancels any pending start without clearing isGiving2Me, so speed and answer
     * events are still handled afterwards.
     */
    public void onEventMainThread(AnswerQuestionByListeningActivity.ThirdEvent event) {
        mHandler.removeCallbacks(runnableRef);
        if (mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            isGiving2Me=true;
            // Removes any start already queued by setUserVisibleHint so the player is not built
            // twice.
            mHandler.removeCallbacks(runnableRef);
            mHandler.postDelayed(runnableRef,1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isGiving2Me=false;
        mHandler.removeCallbacks(runnableRef);
        if (mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because onCreateView appends new rows to this list; without this, a rebuilt view
        // would leave stale rows at the front and break index alignment with mData.
        mSubView.clear();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted when this page becomes visible, always carrying true.
     */
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            this.mMsg=msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted after an answer matched at least one option; getMsg() is true when a matched option
     * was correct.
     */
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            this.mMsg=msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
