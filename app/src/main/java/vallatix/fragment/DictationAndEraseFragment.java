/*
 * Plays a word's audio for dictation a configured number of times, then runs a countdown before
 * the round starts over, beside a scratch layer the user can erase. Speed, interval and repeat
 * count come from the "listenAndWriteSetting" preferences, read at load and again when a restart
 * event arrives. runnableRef builds a fresh player and prepares it asynchronously. onPrepared
 * starts playback, and onCompletion either reposts the task or starts the countdown, whose end
 * stops everything and posts SecondEvent(true). The click handler, the player callbacks and the
 * EventBus handlers share the flags firstPlay, isPause and isCountdown to pause, resume or restart
 * a round.
 */
package vallatix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jcodeing.library_exo.IMediaPlayer;
import com.jcodeing.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import vallatix.activity.DictationAndEraseActivity;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;
import vallatix.utils.TimeUtil;
import vallatix.view.BottomView;
import vallatix.view.RoundBallView;
import vallatix.view.ScratchView;

/**
 * 听写并擦除
 */
public class DictationAndEraseFragment extends BaseFragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

    @Bind(R.id.answer_et)
    EditText mAnswerEt;
    @Bind(R.id.scratchView)
    ScratchView mScratchView;
    @Bind(R.id.bottom_view)
    BottomView mBottomView;
    @Bind(R.id.erase_layout)
    FrameLayout mEraseLayout;
    @Bind(R.id.btn_clean_image)
    ImageView mBtnCleanImage;

    @Bind(R.id.play_image)
    ImageView mPlayImage;  //控制暂停和继续播放

    @Bind(R.id.lv_circularring)
    RoundBallView mLvCircularring;

    @Bind(R.id.answer_tv)
    TextView mAnswerTv;

    /**
     * Read from the "option" argument in LoadDate; runnableRef takes its audio path from here on
     * every play.
     */
    private   SelectWordSubInfo mWordSubInfo;  //要听写的单词子项
    /**
     * Static, so every instance of this class shares one player; each play, stopAll and the final
     * completion release it and set it to null first.
     */
    private static IMediaPlayer mediaPlayer;

    private Handler mHandler = new Handler();

    private SharedPreferences sharedPreferences;

    private float speed;  //播放倍速

    /**
     * Countdown length handed to TimeUtil after the last repeat; defaults to 10 when the
     * preference is absent.
     */
    private  int intervalTime;

    /**
     * Plays left in the current round; onCompletion lowers it by one and reposts playback while it
     * is above 1.
     */
    private  int repeatCount;

    private boolean isPause = false;  //判断暂停和继续

    /**
     * True only between the last completion and the end or cancellation of the countdown, so a
     * resume event knows to start the countdown again.
     */
    private boolean isCountdown = false;  //判断是否正在倒数算时

    /**
     * True when the next play begins a round; onPrepared clears it after updating the icon and
     * animation, and the last completion or a restart event sets it again.
     */
    private  boolean firstPlay = true;


    @Override
    protected int getLayout() {
        return R.layout.fragment_dictation_and_erase;
    }

    @Override
    protected void LoadDate() {
        //注册事件
        EventBus.getDefault().register(this);
        // Keeps the erase area 10dp from the sides and 15dp from the top, and adds the bottom
        // view's serrated height to the bottom margin; for example bv = 40 gives a bottom margin
        // of dip2px(15) + 40 pixels.
        mBottomView.setSerratedHeightListener(new BottomView.SerratedHeightListener() {  //动态设置layout的margin
            @Override
            public void serratedHeight(int bv) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEraseLayout.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15) + bv);
                mEraseLayout.setLayoutParams(params);
            }
        });
        mBottomView.setSerrated(R.mipmap.icon_triangle);//设置BottomView中锯齿状图片
        mScratchView.setWatermark(R.mipmap.icon_happyface);
        //监听橡皮擦除百分比
        mScratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onProgress(int i) {
                // Once 70 percent or more is erased, for example a progress of 72, the layer is
                // cleared and a FirstEvent(true) is posted; the null check covers callbacks that
                // arrive after the views are unbound.
                if (i >= 70 && mScratchView != null) {
                    mScratchView.clear();
                    EventBus.getDefault().post(new FirstEvent(true));
                }
            }

            @Override
            public void onCompleted(View view) {

            }
        });

        sharedPreferences = getActivity().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE);

        Bundle data = getArguments();
        if (data != null) {
            mWordSubInfo = (SelectWordSubInfo) data.getSerializable("option");  //拿到要听写的单词子项
            mAnswerTv.setText(mWordSubInfo.getContent());
        }

        //播放控制按钮一开始不可用,设置为不可用点击状态
        mPlayImage.setEnabled(false);

        // Defaults are a speed of 1, an interval of 10 and one repeat.
        sharedPreferences = getActivity().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE);

        speed = sharedPreferences.getFloat("PLAYSPEED", 1);

        intervalTime = sharedPreferences.getInt("INTERVALTIME",10);

        repeatCount = sharedPreferences.getInt("REPEATCOUNT", 1);

        //开始播放
        mHandler.postDelayed(runnableRef, 1000);
    }



    //开始擦除
    @OnClick(R.id.btn_clean_image)
    public void startClean() {

        //开始擦除
        mScratchView.setClean(true);

        //橡皮擦点击后隐藏此图标
        mBtnCleanImage.setVisibility(View.GONE);

    }

    //开始或控制播放
    @OnClick(R.id.play_image)
    public void StopOrContinePlay() {

        //第一次播放
        if(firstPlay){

            // Reloaded here so a replay begins a full round with the latest setting, because
            // onCompletion has counted the earlier value down to 1.
            repeatCount = sharedPreferences.getInt("REPEATCOUNT", 1);

            //开始播放
            mHandler.post(runnableRef);

            //停止倒数定时
            TimeUtil.getInterface().stopCountDownTime();
            //将倒数状态设为false
            isCountdown = false;

            return;
        }

        // Before the first prepare or after the final completion there is no player to pause or
        // resume.
        if(mediaPlayer == null) return;

        if(isPause){  //继续播放
            //获取播放到哪条，接着指定播放
            int position = mediaPlayer.getCurrentPosition();
            // Resumes from the position the player already holds, so a pause keeps its progress
            // rather than restarting the word.
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            //使用mipmap暂停按钮图标
            mPlayImage.setImageResource(R.mipmap.icon_playing_large_circle);
            //进行动画
            mLvCircularring.setVisibility(View.VISIBLE);
            mLvCircularring.continueAnimation();
        }else{ //暂停播放
            mediaPlayer.pause();
            mPlayImage.setImageResource(R.mipmap.icon_pause_large_circle);
            //暂停动画
            mLvCircularring.pauseAnimation();
        }

        // Toggled after either branch, so each click alternates between pause and resume.
        isPause =!isPause;
    }

    /**
     * Starts one play: it releases any earlier player, stops if the audio file is missing or the
     * fragment is detached, then creates a player, registers this fragment for its callbacks and
     * prepares it asynchronously. Each repeat in onCompletion and every restart posts this task
     * again.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            //判断音频文件是否存在
            if (!MyUtils.fileExist(mWordSubInfo.getAudioPath())) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            if(getActivity() == null) return;
            //开始播放
            mediaPlayer = new KExoMediaPlayer(getActivity());
            mediaPlayer.setOnPreparedListener(DictationAndEraseFragment.this);
            mediaPlayer.setOnErrorListener(DictationAndEraseFragment.this);
            mediaPlayer.setOnCompletionListener(DictationAndEraseFragment.this);
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mWordSubInfo.getAudioPath());
                // Playback does not start here; onPrepared starts it once preparation finishes,
                // and any exception from the steps above is only printed.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    //停止所有的handler和mediaplayer
    private  void  stopAll(){
        //清除handler
        mHandler.removeCallbacks(runnableRef);
        //停止mediaplayer的播放
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

       //停止倒数
        TimeUtil.getInterface().stopCountDownTime();

    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        //注销事件
        EventBus.getDefault().unregister(this);
        //停止所有
        stopAll();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Applies the configured speed while keeping pitch and rate at 1.0, so faster or slower
        // playback does not change the voice's pitch.
        mediaPlayer.setSonicSpeed(speed);
        mediaPlayer.setSonicPitch(1.0f);
        mediaPlayer.setSonicRate(1.0f);
        iMediaPlayer.start();
        // Icon and animation change only at the start of a round; later repeats keep the animation
        // running.
        if(firstPlay){
            //点击图标为暂停
            mPlayImage.setImageResource(R.mipmap.icon_playing_large_circle);
            mLvCircularring.setVisibility(View.VISIBLE);
            mLvCircularring.startAnimationUniform();
            firstPlay = false;
        }
        //播放控制按钮可用
        mPlayImage.setEnabled(true);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

        // With a repeat count of 3, the first two completions repost the task and lower the count
        // to 2 and then 1, and the third completion ends the round, so the word plays three times
        // in all.
        if(repeatCount > 1){
            mHandler.post(runnableRef);
            repeatCount--;
        }else{
            isCountdown = true;

            //下次播放又是第一次播放
            firstPlay = true;
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            //停止动画
            mLvCircularring.setVisibility(View.GONE);
            mLvCircularring.stopAnimation();
            //点击图标为播放
            mPlayImage.setImageResource(R.mipmap.icon_pause_large_circle);

            // When the listener reports a time of 0, stopAll clears any pending play and the
            // player, and a SecondEvent(true) is posted.
            TimeUtil.getInterface().countDownTime(intervalTime, new TimeUtil.TimeListener() {
                @Override
                public void getTime(int time) {
                    if(time == 0){ //倒数结束后发送事件
                        //清除定时
                        stopAll();
                        EventBus.getDefault().post(new SecondEvent(true));
                    }
                }
            });
        }

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Only logs the failure; playback state and icons are left as they were.
        Log.e("888", "onError");
        return false;
    }


    public class FirstEvent {

        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }


    //EventBus方法
    public void onEventMainThread(DictationAndEraseActivity.FirstEvent event){
        // Pauses only when a round is already under way; it also stops any countdown without
        // clearing isCountdown, so a later resume event starts the countdown again.
        if(event.getMsg() && !firstPlay){  //非第一次播放时暂停播放
            //暂停本次音频的播放
            if(mediaPlayer != null){
                 mediaPlayer.pause();
                //点击图标为继续
                mPlayImage.setImageResource(R.mipmap.icon_pause_large_circle);
                //暂停动画
                mLvCircularring.pauseAnimation();
                //切换播放暂停状态
                isPause=true;
            }
            //停止倒数定时
            TimeUtil.getInterface().stopCountDownTime();
        }
    }


    public class SecondEvent {

        private boolean mMsg;

        public SecondEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    //EventBus方法
    public void onEventMainThread(DictationAndEraseActivity.SecondEvent event){

        //重新获取配置的播放信息
        speed = sharedPreferences.getFloat("PLAYSPEED", 1);

        intervalTime = sharedPreferences.getInt("INTERVALTIME",10);

        repeatCount = sharedPreferences.getInt("REPEATCOUNT", 1);

        //重新从头播放
        if(event.getMsg()){
            //将播放状态置为第一次播放状态
            firstPlay = true;
            // Reset because a new round starts with the pause icon shown and is playing, not
            // paused.
            isPause =false;  //由于第一次开始播放图标要为暂停,所以与isPause状态不太一样
            //取消动画
            mPlayImage.setEnabled(false);
            mLvCircularring.stopAnimation();
            //再次播放
            mHandler.post(runnableRef);
            //将倒数状态设为false
            isCountdown = false;
            //停止倒数定时
            TimeUtil.getInterface().stopCountDownTime();
        }else{
            // A false message resumes the current player from its position, but only in the middle
            // of a round.
            if(mediaPlayer != null){
                //非第一次播放，接着当前进度播放
                if(!firstPlay){
                    //获取播放到哪条，接着指定播放
                    int position = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(position);
                    mediaPlayer.start();
                    //点击图标为暂停
                    mPlayImage.setImageResource(R.mipmap.icon_playing_large_circle);
                    //进行动画续播
                    mLvCircularring.setVisibility(View.VISIBLE);
                    mLvCircularring.continueAnimation();
                    isPause = false;
                }
            }
            if(isCountdown){  //正在倒数的话,则还是执行倒数
                // Starts the countdown again with the full configured interval, not the time that
                // was left when it was stopped.
                TimeUtil.getInterface().countDownTime(intervalTime, new TimeUtil.TimeListener() {
                    @Override
                    public void getTime(int time) {
                        if(time == 0){ //倒数结束后发送事件
                            //清除定时
                            stopAll();
                            EventBus.getDefault().post(new SecondEvent(true));
                        }
                    }
                });
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class creates, and the view code in this
        // class depends on those fields.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings when the view is destroyed.
        ButterKnife.unbind(this);
    }
}
