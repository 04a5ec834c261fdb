/*
 * Plays a recorded session in the video view and shows its chat history under three tabs: chat,
 * Q&A and teacher. The id from the current intent starts playback and asks the server for chat
 * history page 0. Each page that arrives is converted and posted on EventBus as a FirstEvent, and
 * the next page is requested until the last one. A new intent to the running activity first posts
 * SecondEvent so the chat list can be cleared, then plays the new id the same way. The counter
 * mChatPage is shared by play and onChatHistory.
 */
package com.raltanex.gensee.voddemo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cn.calmeria.rocky.R;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.player.VODPlayer;
import com.gensee.view.GSVideoViewEx;
import com.gensee.vod.VodSite;
import com.raltanex.gensee.fragement.TeacherFragment;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.fragment.ChatVodFragment;
import com.raltanex.xinxinapp.fragment.GSQAFragment;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.MyFragmentAdapter;

/**
 * 展视点播（回放）：播放录制件，页签为聊天记录、问答记录、老师介绍
 * extras：play_param（录制件 id 或已下载的本地 id），mliveBean（LiveBean）
 */
public class PlayActivity extends AppCompatActivity implements VodSite.OnVodListener {

    /**
     * Created in onCreate and released in onDestroy. Each call to play switches it to another
     * recording.
     */
    private VODPlayer mPlayer;
    private VodSite mVodSite;
    /**
     * Index of the chat-history page last requested. play resets it to 0 and onChatHistory
     * advances it.
     */
    private int mChatPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        Bundle args = new Bundle();
        args.putSerializable("option", (LiveBean) getIntent().getSerializableExtra("mliveBean"));
        final Fragment[] pages = {new ChatVodFragment(), new GSQAFragment(), new TeacherFragment()};
        // Only the chat page and the teacher page receive the LiveBean. The Q&A page gets no
        // arguments.
        pages[0].setArguments(args);
        pages[2].setArguments(args);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_play);
        // With three pages a limit of 2 keeps all of them alive from any position, so the chat
        // page stays subscribed while another tab is shown.
        pager.setOffscreenPageLimit(pages.length - 1);
        pager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), Arrays.asList(pages)));
        mPlayer = new VODPlayer();
        mPlayer.setGSVideoView((GSVideoViewEx) findViewById(R.id.gs_video_view));
        mVodSite = new VodSite(this);
        mVodSite.setVodListener(this);
        // 页签建好（收得到聊天记录）后再播放
        pager.post(new Runnable() {
            @Override
            public void run() {
                play(getIntent());
            }
        });
    }

    /** SINGLE_TOP 启动时换播新的录制件，先清空聊天记录 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent, including the deferred play in onCreate,
        // sees the new play_param.
        setIntent(intent);
        // Posted before play so the old chat is cleared before the first page of the new recording
        // arrives.
        EventBus.getDefault().post(new SecondEvent());
        play(intent);
    }

    private void play(Intent intent) {
        String playParam = intent.getStringExtra("play_param");
        mPlayer.play(playParam);
        // Paging restarts for every recording. A page counter left over from an earlier id would
        // skip its first pages.
        mChatPage = 0;
        mVodSite.getChatHistory(playParam, mChatPage);
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> msgs, int total, boolean isLast) {
        // One page of history becomes one FirstEvent, so an empty page still posts an empty list.
        List<ChatItemInfo> list = new ArrayList<>();
        for (ChatMsg msg : msgs) {
            ChatItemInfo item = new ChatItemInfo();
            item.setRich(msg.getRichText());
            item.setText(msg.getContent());
            item.setTimeStamp(msg.getTimeStamp());
            item.setUserID(msg.getSenderId());
            item.setUserName(msg.getSender());
            list.add(item);
        }
        EventBus.getDefault().post(new FirstEvent(list));
        if (!isLast) {
            // Pre-increments, so after page 0 the next request is page 1. This continues until the
            // server reports isLast.
            mVodSite.getChatHistory(vodId, ++mChatPage);
        }
    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> msgs, int total, boolean isLast) {
    }

    @Override
    public void onVodObject(String vodId) {
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
    }

    @Override
    public void onVodErr(int errCode) {
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity's own teardown.
        mPlayer.release();
        super.onDestroy();
    }

    /** 录制件的聊天记录 */
    public static class FirstEvent {
        private List<ChatItemInfo> mMsg;

        public FirstEvent(List<ChatItemInfo> msg) {
            mMsg = msg;
        }

        public List<ChatItemInfo> getMsg() {
            return mMsg;
        }
    }

    /** 清空聊天记录 */
    public static class SecondEvent {
    }
}
