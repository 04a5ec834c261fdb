/*
 * Stand-in for the base of BaijiaYun's RTC engine adapters (com.baijiayun.bjyrtcengine.BaseAdapter): the calls the
 * engine makes on an adapter (abstract, the app's BJYRtcAdapter implements them), the ones its tasks and event
 * handler make (doPublishTask ..., updateBJYRemoteStream), and the state the adapter keeps.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;

import com.baijiayun.bjyrtcengine.Task.TaskEvents;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

import java.util.Map;

public abstract class BaseAdapter {

    protected Context mContext;
    protected BJYRtcEventObserver mRtcEventObserver;
    protected boolean mSelfPublished;
    protected boolean isVideoAttached;
    protected boolean isAudioAttached;
    protected boolean bFrontCamera = true;
    protected String mToken;
    protected String mLocalUserId;
    protected String mUserNumber;
    protected int mVideoLevel;
    protected final VideoResolution videoResolution = new VideoResolution();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract boolean initEngine(Map<String, Object> options);

    public abstract void setRtcEngineObserver(BJYRtcEventObserver observer);

    public abstract int joinRoom(Map<String, Object> roomInfo);

    public abstract boolean switchMediaServer(String name);

    public abstract String getMediaServers();

    public abstract void publish(boolean hasAudio, boolean hasVideo);

    public abstract void unpublish();

    public abstract boolean isPublished();

    public abstract void subscribe(String uid, boolean hasAudio, boolean hasVideo, int sessionType);

    public abstract void unsubscribe(String uid, int sessionType);

    public abstract boolean getRemoteStreamStatus(String uid, int sessionType);

    public abstract void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sessionType);

    public abstract BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean isLocal);

    public abstract void startPreview(BJYRtcEngine.BJYVideoCanvas canvas);

    public abstract void stopPreview();

    public abstract int muteLocalMic(boolean muted);

    public abstract int muteLocalCamera(boolean muted);

    public abstract void muteRemoteAudio(String uid, boolean muted, int sessionType);

    public abstract void muteRemoteVideo(String uid, boolean muted, int sessionType);

    public abstract void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas view, int sessionType);

    public abstract void muteAllRemoteAudio(boolean muted);

    public abstract void muteAllRemoteVideo(boolean muted);

    public abstract int enableSpeakerphone(boolean enabled);

    public abstract int switchCamera();

    public abstract int enableMultiStreamMode(boolean enable);

    public abstract void changeVideoResolutionByLevel(int level);

    public abstract void saveScreenshot(String uid, int sessionType);

    public abstract boolean isVideoAttached();

    public abstract boolean isAudioAttached();

    public abstract boolean isH264VideoCodecSupported();

    public abstract void enableLogReport(boolean enable);

    public abstract void phoneStateChanged(boolean enabled);

    public abstract String getSdkVersion();

    public abstract boolean doTest();

    public abstract void dispose();

    // 任务队列和事件处理调用的
    public abstract void doPublishTask(boolean hasAudio, boolean hasVideo, TaskEvents events);

    public abstract void doUnpublishTask(TaskEvents events);

    public abstract void doStartPreview(BJYRtcEngine.BJYVideoCanvas canvas, TaskEvents events);

    public abstract void doStopPreview(TaskEvents events);

    public abstract void updateBJYRemoteStream(String uid, RemoteStream newStream, Enums.BJYSessionType sessionType);

    protected boolean isLocalStreamId(String uid) {
        return uid == null || uid.isEmpty() || "0".equals(uid) || uid.equals(mLocalUserId);
    }

    /** 通话时停下、通话后恢复音视频流：替身的媒体引擎没有要停的流 */
    protected void stopOrRestartAvStream(boolean stop, String uid) {
    }

    /** 不再向观察者报告 */
    public void release() {
        mRtcEventObserver = null;
    }

    public static class VideoResolution {
        public int width;
        public int height;
    }
}
