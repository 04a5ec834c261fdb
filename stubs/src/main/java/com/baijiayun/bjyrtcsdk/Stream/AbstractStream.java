/*
 * Stand-in for BaijiaYun's RTC SDK stream (com.baijiayun.bjyrtcsdk.Stream.AbstractStream): a user's audio and video
 * as the media engine keeps them (which tracks it has, which are enabled). The stand-in carries no media, so no
 * frame ever reaches a screenshot sink.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import org.webrtc.VideoSink;

public abstract class AbstractStream {

    private final boolean mHasAudio;
    private final boolean mHasVideo;
    private boolean mAudioEnabled = true;
    private boolean mVideoEnabled = true;
    private boolean mSavedAudioEnabled = true;

    protected AbstractStream(boolean hasAudio, boolean hasVideo) {
        mHasAudio = hasAudio;
        mHasVideo = hasVideo;
    }

    public boolean hasAudio() {
        return mHasAudio;
    }

    public boolean hasVideo() {
        return mHasVideo;
    }

    public void setAudioEnabled(boolean enabled) {
        mAudioEnabled = enabled;
    }

    public void setVideoEnabled(boolean enabled) {
        mVideoEnabled = enabled;
    }

    /** 记下当前的音频开关，revertAudioEnableState 还原 */
    public void updateAudioEnabledState() {
        mSavedAudioEnabled = mAudioEnabled;
    }

    public void revertAudioEnableState() {
        mAudioEnabled = mSavedAudioEnabled;
    }

    /** 下一帧交给 sink：替身没有画面帧 */
    public void saveScreenshot(VideoSink sink) {
    }
}
