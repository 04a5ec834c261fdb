/*
 * Stand-in for BaijiaYun's RTC SDK player (com.baijiayun.bjyrtcsdk.LivePlayer), the media engine, which is not
 * rebuilt: no camera, microphone, codec or GL context. It keeps the local stream (made when publishing) and the
 * video levels, and reports on the main thread to its observers as the engine would: ready after init, played
 * when the preview starts, cameraSwitchDone after a camera switch. Codec, acceleration, simulcast and report
 * settings have no effect here.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.bjyrtcsdk.AppRTCAudio.AppRTCAudioManager;
import com.baijiayun.bjyrtcsdk.Common.PeerStatsReportParams;
import com.baijiayun.bjyrtcsdk.Common.VideoLevelInfo;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.EglBase;

public class LivePlayer {

    public enum CodecSupported {
        VP8, VP9, H264
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<LivePlayerObserver> mObservers = new CopyOnWriteArrayList<>();
    private final List<VideoLevelInfo> mVideoLevels = new ArrayList<>();
    private AbstractStream mLocalStream;
    private AppRTCAudioManager.AudioDevice mAudioDevice;
    private boolean mFrontCamera = true;

    public LivePlayer(Context context) {
    }

    public static String getVersion() {
        // A fixed text, where the real SDK reports its own version.
        return "standin";
    }

    /** 有没有 H264 硬件编码器 */
    public static boolean isH264HwEncodeSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() && !info.getName().startsWith("OMX.google.") && !info.getName().startsWith("c2.android.")) {
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addObserver(LivePlayerObserver observer) {
        mObservers.add(observer);
    }

    public void init() {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (LivePlayerObserver observer : mObservers) {
                    observer.ready();
                }
            }
        });
    }

    public void dispose() {
        mMain.removeCallbacksAndMessages(null);
        mLocalStream = null;
        for (LivePlayerObserver observer : mObservers) {
            observer.dispose();
        }
        mObservers.clear();
    }

    /** 替身没有 GL 上下文 */
    public EglBase.Context getEglBaseCtx() {
        return null;
    }

    public void setEnableHWAcceleration(boolean enabled) {
    }

    public void enableNativeDebugLog(boolean enabled) {
    }

    public void setVideoCodec(CodecSupported codec) {
    }

    public void setSimulcastEnabled(boolean enabled) {
    }

    public void enableLogReport(boolean enabled) {
    }

    public void startPeerLogReport(PeerStatsReportParams params) {
    }

    public void setAudioMuteRemoteStreamAudio(boolean muted) {
    }

    /** 按名称更新或加入一个清晰度档位，档位号按加入的先后 */
    public void updateVideoLevelInfos(VideoLevelInfo info) {
        for (int i = 0; i < mVideoLevels.size(); i++) {
            if (mVideoLevels.get(i).name.equals(info.name)) {
                mVideoLevels.set(i, info);
                return;
            }
        }
        mVideoLevels.add(info);
    }

    public VideoLevelInfo getVideoLevelInfo(int level) {
        return level >= 0 && level < mVideoLevels.size() ? mVideoLevels.get(level) : null;
    }

    public void changeVideoResolutionByLevel(int level, SFUSession session) {
    }

    public void publish(boolean hasAudio, boolean hasVideo, String userId, SFUSession session, AsyncTaskEvents events) {
        mLocalStream = new AbstractStream(hasAudio, hasVideo) {
        };
        session.publish(mLocalStream, events);
    }

    public AbstractStream getLocalStream() {
        return mLocalStream;
    }

    public void setAudioEnabled(boolean enabled) {
        if (mLocalStream != null) {
            mLocalStream.setAudioEnabled(enabled);
        }
    }

    public void muteLocalAudio(boolean muted) {
        setAudioEnabled(!muted);
    }

    public void muteLocalVideo(boolean muted) {
        if (mLocalStream != null) {
            mLocalStream.setVideoEnabled(!muted);
        }
    }

    /**
     * The renderer is ignored and nothing is drawn; the task always finishes on a later
     * main-thread turn, before observers hear played, unlike the real engine, which starts the
     * camera into this view.
     */
    public void startPreview(VideoPlayer renderer, final AsyncTaskEvents events) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                events.onFinished();
                for (LivePlayerObserver observer : mObservers) {
                    observer.played();
                }
            }
        });
    }

    public void stopPreview(final AsyncTaskEvents events) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                events.onFinished();
            }
        });
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        final boolean front = mFrontCamera;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (LivePlayerObserver observer : mObservers) {
                    observer.cameraSwitchDone(front);
                }
            }
        });
        // Always returns 0 and only flips a flag, unlike the real engine, which switches the
        // camera device.
        return 0;
    }

    public AppRTCAudioManager.AudioDevice getSelectedAudioDevice() {
        return mAudioDevice;
    }

    public void setAudioDevice(AppRTCAudioManager.AudioDevice device) {
        mAudioDevice = device;
    }
}
