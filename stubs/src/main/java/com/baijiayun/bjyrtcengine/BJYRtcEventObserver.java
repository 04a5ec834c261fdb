/*
 * Stand-in for BaijiaYun's RTC engine observer (com.baijiayun.bjyrtcengine.BJYRtcEventObserver): what the engine
 * reports to the app. Every method does nothing unless overridden.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcsdk.Common.Enums;

public abstract class BJYRtcEventObserver {

    public void onEngineReady() {
    }

    public void onJoinedRoom(int sessionType) {
    }

    public void onLocalPublished(int sessionType) {
    }

    public void onRemotePublished(String uid, boolean hasAudio, boolean hasVideo, int sessionType) {
    }

    public void onRemoteSubscribed(String uid, int sessionType) {
    }

    public void onFirstFrameAvailable(String uid, int sessionType) {
    }

    public void onFrameResolutionChanged(int width, int height, int rotation, int sessionType, String uid) {
    }

    public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, Object value) {
    }

    public void onSaveVideoScreenshotCompleted(String fileName, boolean isLocal, Enums.BJYSessionType sessionType,
                                               int width, int height, String extra) {
    }

    public void onOccurError(BJYRtcErrors error) {
    }

    public void onDisconnected(int code) {
    }
}
