/*
 * Stand-in for BaijiaYun's RTC SDK session with its media server (com.baijiayun.bjyrtcsdk.SFUSession): the media
 * server is not rebuilt and no media flows. The session answers on the main thread through its event handler as
 * the server would: connecting joins the room, publish publishes the local stream, subscribe to a user who
 * publishes in the room gives that user's RemoteStream. Other users are not invented: a run or test says that one
 * publishes with remotePublish(roomId, uid, hasAudio, hasVideo).
 */
package com.baijiayun.bjyrtcsdk;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class SFUSession {

    private static final String TAG = "bjyrtc-SFUSession";
    /** 已连上的会话（媒体服务器那一端） */
    private static final List<SFUSession> sOpen = new CopyOnWriteArrayList<>();

    private final String mRoomId;
    private final BJYRtcSDKEventHandler mHandler;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** 房间里推流的其他用户 */
    private final Set<String> mUsers = new CopyOnWriteArraySet<>();
    private boolean mPublished;

    SFUSession(String roomId, BJYRtcSDKEventHandler handler) {
        mRoomId = roomId;
        mHandler = handler;
    }

    /** 运行或测试告诉媒体服务器：房间 roomId 里用户 uid 推了流 */
    public static void remotePublish(String roomId, final String uid, final boolean hasAudio, final boolean hasVideo) {
        for (final SFUSession session : sOpen) {
            if (session.mRoomId.equals(roomId)) {
                session.mUsers.add(uid);
                session.mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        session.mHandler.remotePublished(uid, hasAudio, hasVideo);
                    }
                });
            }
        }
    }

    void connect() {
        sOpen.add(this);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mHandler.joined();
            }
        });
    }

    void close() {
        sOpen.remove(this);
        mMain.removeCallbacksAndMessages(null);
        mPublished = false;
    }

    void publish(AbstractStream localStream, final AsyncTaskEvents events) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mPublished = true;
                events.onFinished();
                mHandler.published();
            }
        });
    }

    public boolean isPublished() {
        return mPublished;
    }

    public void unpublish(final AsyncTaskEvents events) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mPublished = false;
                events.onFinished();
            }
        });
    }

    public void subscribe(final String uid, final boolean hasAudio, final boolean hasVideo) {
        if (!mUsers.contains(uid)) {
            LogUtil.w(TAG, "user " + uid + " publishes nothing in room " + mRoomId);
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mHandler.subscribed(uid, new RemoteStream(hasAudio, hasVideo));
            }
        });
    }

    public void unsubscribe(final String uid) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mHandler.unsubscribed(uid);
            }
        });
    }

    public boolean isContainsUser(String uid) {
        return mUsers.contains(uid);
    }

    /** 替身没有画面可放 */
    public void setAutoPlayConfig(String uid, VideoPlayer renderer) {
    }

    /** 替身不上报日志 */
    public void enableLogReport(boolean enable) {
    }

    /** 替身的媒体服务器只有这一个，没有可切换的列表 */
    public String getmMediaServersAddress() {
        return "";
    }

    public void sendQuitMessage() {
        close();
    }
}
