/*
 * Runs a live room. The activity builds an RtSimpleImpl whose callbacks turn room events into
 * EventBus events (FirstEvent for chat, SecondEvent for questions, ThirdEvent for chat mode,
 * FourEvent for the join result) or into dialogs. The document and video fragments and the tab
 * pages all receive that same RtSimpleImpl or its RtSdk. onCreate then builds an InitParam from
 * the GSInitInfo extra and joins. When the join succeeds and the trial time is positive, a
 * one-second tick counts used seconds into a saved PreviewGSInfo and leaves the room when time
 * runs out. Leaving either calls the listener given to leaveCastNew or finishes the activity.
 */
package com.raltanex.xinxinapp.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.calmeria.rocky.R;

import com.gensee.card.Card;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.ChatResourceEx;
import com.raltanex.gensee.CustomFrameLayout;
import com.raltanex.gensee.fragement.DocFragment;
import com.raltanex.gensee.fragement.DocFragment_showOnVideo;
import com.raltanex.gensee.fragement.MoreClassesFragment;
import com.raltanex.gensee.fragement.QaFragment;
import com.raltanex.gensee.fragement.TeacherFragment;
import com.raltanex.gensee.fragement.ViedoFragment;
import com.raltanex.gensee.fragement.ViedoFragment_showOnDoc;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.fragment.ChatFragment;
import com.raltanex.xinxinapp.fragment.ChatPrivateFragment;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.raltanex.xinxinapp.view.CardTableLayoutView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

import vallatix.adapter.MyFragmentAdapter;

/**
 * 展视直播间：文档和视频（可互换大小窗），页签为公聊、私聊、问答、老师介绍、更多课程；答题卡
 * extras：liveBean（LiveBean），gsinit（GSInitInfo）；gsinit 的 time > 0 时为体验课，按秒计入 PreviewGSInfo，用完退出
 */
public class GSPlayerActivity extends AppCompatActivity {

    /** 聊天头像：用户id -> 随机头像 */
    public HashMap<Long, Integer> logoMap = new HashMap<>();

    /**
     * Must exist before showDocAndVideo and before the page fragments are built, because each of
     * them receives it or its RtSdk.
     */
    private RtSimpleImpl simpleImpl;
    private LiveBean mLiveBean;
    private GSInitInfo mGSInitInfo;
    /**
     * Set only by leaveCastNew. While it is null, leaving the room finishes the activity.
     */
    private LeaveReasonNormalListener mLeaveListener;
    /**
     * Trial progress for the current phone and room. It is loaded or created in startTrial and
     * saved on every tick.
     */
    private PreviewGSInfo mPreviewGSInfo;
    /**
     * True puts the document in the bottom container and the video in the top one. Each press of
     * the switch button flips it.
     */
    private boolean mDocOnBottom = true;
    private View mSwitchView;
    /**
     * Main-thread handler that runs both the trial tick and the control-hiding runnable. onDestroy
     * clears both.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 碎片都靠 simpleImpl/rtSdk 构造，重建时不恢复旧碎片
        super.onCreate(null);
        setContentView(R.layout.activity_gs_player);
        mLiveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");
        mGSInitInfo = (GSInitInfo) getIntent().getSerializableExtra("gsinit");
        ChatResourceEx.initChatResource(this);
        simpleImpl = new RtSimpleImpl() {
            @Override
            protected void onRoomJoin(int result, UserInfo self) {
                // A result of 0 counts as joined. Every other code posts false.
                EventBus.getDefault().post(new FourEvent(result == 0));
                // The trial timer starts only after a successful join and only when the GSInitInfo
                // carries a positive time. Time 0 means an unlimited session.
                if (result == 0 && mGSInitInfo.getTime() > 0) {
                    startTrial();
                }
            }

            @Override
            protected void onRoomLeave(int reason) {
                if (mLeaveListener != null) {
                    // Lets leaveCastNew's caller decide what happens after the leave instead of
                    // the default finish.
                    mLeaveListener.onLeaveReason(reason);
                } else {
                    finish();
                }
            }

            @Override
            protected void onChatMode(int mode) {
                EventBus.getDefault().post(new ThirdEvent(mode));
            }

            @Override
            protected void onChatWithPublic(ChatMsg msg) {
                EventBus.getDefault().post(new FirstEvent(chatItem(msg, 0)));
            }

            @Override
            protected void onChatWithPersion(ChatMsg msg) {
                // 老师发来私聊后，私聊发给他
                SharedPreferencesUtil.setLong(GSPlayerActivity.this, mLiveBean.getRoomNumber(), msg.getSenderId());
                EventBus.getDefault().post(new FirstEvent(chatItem(msg, 2)));
            }

            @Override
            protected void onQaQuestion(QaQuestion question, boolean publish) {
                EventBus.getDefault().post(new SecondEvent(question, publish));
            }

            @Override
            protected void onCardPublish(Card card) {
                showCard(card);
            }
        };

        showDocAndVideo();
        mSwitchView = findViewById(R.id.iv_switch);
        mSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDocOnBottom = !mDocOnBottom;
                // Replaces both containers with new fragment instances each time, so no document
                // or video fragment state survives a switch.
                showDocAndVideo();
            }
        });
        ((CustomFrameLayout) findViewById(R.id.fl_player)).setHandleTouchEventListener(new CustomFrameLayout.HandleTouchEventListener() {
            @Override
            public void onTouchEventDispatch() {
                mSwitchView.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the 3 s delay on every touch. The
                // button disappears 3 s after the last touch.
                mHandler.removeCallbacks(mHideControls);
                mHandler.postDelayed(mHideControls, 3000);
            }
        });

        Bundle args = new Bundle();
        args.putSerializable("option", mLiveBean);
        TeacherFragment teacherFragment = new TeacherFragment();
        teacherFragment.setArguments(args);
        final Fragment[] pages = {new ChatFragment(this, simpleImpl.getRtSdk(), mLiveBean),
                new ChatPrivateFragment(this, simpleImpl.getRtSdk(), mLiveBean), new QaFragment(simpleImpl.getRtSdk()),
                teacherFragment, new MoreClassesFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gs_player);
        // 聊天、问答一直收消息；更多课程翻到时才加载
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), Arrays.asList(pages)));

        InitParam param = new InitParam();
        param.setDomain(mGSInitInfo.getDomain());
        param.setNumber(mGSInitInfo.getRoomNumber());
        param.setNickName(mGSInitInfo.getNiceName());
        param.setJoinPwd(mGSInitInfo.getWatchPassword());
        param.setK(mGSInitInfo.getThirdToken());
        // Only these three strings set a service type. Any other value leaves the InitParam's
        // default unchanged.
        if ("training".equals(mGSInitInfo.getServiceType())) {
            param.setServiceType(ServiceType.ST_TRAINING);
        }
        if ("webcast".equals(mGSInitInfo.getServiceType())) {
            param.setServiceType(ServiceType.ST_CASTLINE);
        }
        if ("meeting".equals(mGSInitInfo.getServiceType())) {
            param.setServiceType(ServiceType.ST_MEETING);
        }
        try {
            // A uid that is null or not numeric throws NumberFormatException, which is ignored.
            // The join then goes ahead without a user id.
            param.setUserId(Long.parseLong(mGSInitInfo.getUid()));
        } catch (NumberFormatException e) {
        }
        // Joining happens last, so every callback above, the layout fragments and the pages are
        // ready before the first room event.
        simpleImpl.joinWithParam(param);
    }

    private final Runnable mHideControls = new Runnable() {
        @Override
        public void run() {
            mSwitchView.setVisibility(View.GONE);
        }
    };

    /** 大窗和小窗：文档在下视频在上，或视频在下文档在上 */
    private void showDocAndVideo() {
        // When the document is on the bottom, the video fragment uses its showOnDoc form on top,
        // and the reverse pairing applies otherwise.
        Fragment bottom = mDocOnBottom ? new DocFragment(simpleImpl) : new ViedoFragment(simpleImpl);
        Fragment top = mDocOnBottom ? new ViedoFragment_showOnDoc(simpleImpl) : new DocFragment_showOnVideo(simpleImpl);
        // Both replacements go in one transaction, so the two windows switch together.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_bottom, bottom).replace(R.id.fl_top, top).commit();
    }

    /**
     * msgType marks the channel: 0 is used for public chat and 2 for private chat.
     */
    private ChatItemInfo chatItem(ChatMsg msg, int msgType) {
        ChatItemInfo item = new ChatItemInfo();
        item.setRich(msg.getRichText());
        item.setText(msg.getContent());
        item.setTimeStamp(msg.getTimeStamp());
        item.setUserID(msg.getSenderId());
        item.setUserName(msg.getSender());
        item.setMsgType(msgType);
        return item;
    }

    /** 答题卡：选好后提交所选项 */
    private void showCard(Card card) {
        final CardTableLayoutView cardView = new CardTableLayoutView(this);
        cardView.setData(card);
        cardView.init();
        // Not cancelable, so the card closes only through OK, and OK always submits the ids
        // selected in the card view.
        new AlertDialog.Builder(this).setView(cardView).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        simpleImpl.getRtSdk().cardSubmit(cardView.getIdsLocationList(), null);
                    }
                }).show();
    }

    /** 体验课：从已用时间接着计时 */
    private void startTrial() {
        String phone = SharedPreferencesUtil.getStringValue(this, "username", "");
        String roomNumber = mGSInitInfo.getRoomNumber();
        // Looks up earlier use by the logged-in phone and this room, so trial seconds carry over
        // between visits. A new record starts at 0 used seconds with the full time left.
        mPreviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", phone, roomNumber).findFirst(PreviewGSInfo.class);
        if (mPreviewGSInfo == null) {
            mPreviewGSInfo = new PreviewGSInfo(phone, roomNumber, mGSInitInfo.getTime(), 0);
        }
        // The first tick is counted one second after the join succeeds.
        mHandler.postDelayed(mTrialTick, 1000);
    }

    private final Runnable mTrialTick = new Runnable() {
        @Override
        public void run() {
            // Example: with time 600 and a record at 598 used seconds, one tick saves 599 used and
            // 1 left and reschedules. The next tick saves 600 used and 0 left, shows the toast and
            // leaves.
            int usedTime = mPreviewGSInfo.getUsedTime() + 1;
            mPreviewGSInfo.setUsedTime(usedTime);
            mPreviewGSInfo.setLeftTime(mGSInitInfo.getTime() - usedTime);
            mPreviewGSInfo.save();
            // Uses >= so a record already at or past the limit leaves on its first tick instead of
            // counting on.
            if (usedTime >= mGSInitInfo.getTime()) {
                Toast.makeText(GSPlayerActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                simpleImpl.leave();
            } else {
                // Reschedules only while time remains. After leave no further tick is posted.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public RtSimpleImpl getSimpleImpl() {
        return simpleImpl;
    }

    /** 离开直播间，离开后回调 listener */
    public void leaveCastNew(LeaveReasonNormalListener listener) {
        // Stored before leave so the onRoomLeave callback already sees it.
        mLeaveListener = listener;
        simpleImpl.leave();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending trial tick and control hide before the SDK is released, so neither
        // runs against a released room.
        mHandler.removeCallbacksAndMessages(null);
        simpleImpl.getRtSdk().release(null);
        super.onDestroy();
    }

    public interface LeaveReasonNormalListener {
        void onLeaveReason(int leaveReason);
    }

    /** 收到的聊天消息（msgType 0 公聊，2 私聊） */
    public static class FirstEvent {
        private ChatItemInfo mMsg;

        public FirstEvent(ChatItemInfo msg) {
            mMsg = msg;
        }

        public ChatItemInfo getMsg() {
            return mMsg;
        }
    }

    /** 问题（show：是否已发布） */
    public static class SecondEvent {
        private QaQuestion mQaQuestion;
        private boolean mShow;

        public SecondEvent(QaQuestion qaQuestion, boolean show) {
            mQaQuestion = qaQuestion;
            mShow = show;
        }

        public QaQuestion getQaQuestion() {
            return mQaQuestion;
        }

        public boolean isShow() {
            return mShow;
        }
    }

    /** 聊天模式：1 全部允许，2 只允许公聊，3 只允许私聊，其他禁言 */
    public static class ThirdEvent {
        private int mMode;

        public ThirdEvent(int mode) {
            mMode = mode;
        }

        public int getMode() {
            return mMode;
        }
    }

    /** 加入直播间的结果 */
    public static class FourEvent {
        private boolean mJoin;

        public FourEvent(boolean join) {
            mJoin = join;
        }

        public boolean isJoin() {
            return mJoin;
        }
    }
}
