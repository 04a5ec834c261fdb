/*
 * Stand-in for BaijiaYun's RTC engine event handler (com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler):
 * one per session type; its session (SFUSession) calls it as the media server answers, and it hands the news on
 * to the adapter (remote streams) and to the engine's observer.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.BaseAdapter;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

public class BJYRtcSDKEventHandler {

    private final BaseAdapter mAdapter;
    private final Enums.BJYSessionType mSessionType;
    private final int mType;
    private String mLocalUserId;
    private BJYRtcEventObserver mObserver;

    public BJYRtcSDKEventHandler(BaseAdapter adapter, Enums.BJYSessionType sessionType) {
        mAdapter = adapter;
        mSessionType = sessionType;
        mType = Enums.SessionTypeToInteger(sessionType);
    }

    public void setLocalUserId(String uid) {
        mLocalUserId = uid;
    }

    public void setRtcEngineObserver(BJYRtcEventObserver observer) {
        mObserver = observer;
    }

    public void joined() {
        if (mObserver != null) {
            mObserver.onJoinedRoom(mType);
        }
    }

    public void published() {
        if (mObserver != null) {
            mObserver.onLocalPublished(mType);
        }
    }

    public void remotePublished(String uid, boolean hasAudio, boolean hasVideo) {
        // 自己推的流不算远端
        if (mObserver != null && !uid.equals(mLocalUserId)) {
            mObserver.onRemotePublished(uid, hasAudio, hasVideo, mType);
        }
    }

    public void subscribed(String uid, RemoteStream stream) {
        mAdapter.updateBJYRemoteStream(uid, stream, mSessionType);
        if (mObserver != null) {
            mObserver.onRemoteSubscribed(uid, mType);
        }
    }

    public void unsubscribed(String uid) {
        mAdapter.updateBJYRemoteStream(uid, null, mSessionType);
    }

    public void error(Errors err) {
        if (mObserver != null) {
            BJYRtcErrors error = BJYRtcErrors.DYNAMIC_ERROR;
            error.setErrCode(err.num);
            error.setErrDescription(err.message);
            error.setServerErrCode(err.remoteNum);
            mObserver.onOccurError(error);
        }
    }
}
