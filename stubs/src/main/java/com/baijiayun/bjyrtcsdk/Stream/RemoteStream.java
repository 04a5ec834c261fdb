/*
 * Stand-in for BaijiaYun's RTC SDK remote stream (com.baijiayun.bjyrtcsdk.Stream.RemoteStream): a subscribed
 * remote user's stream.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.bjyrtcsdk.VideoPlayer;

public class RemoteStream extends AbstractStream {

    public RemoteStream(boolean hasAudio, boolean hasVideo) {
        super(hasAudio, hasVideo);
    }

    /** 替身没有画面可放 */
    public void updateVideoRenderer(VideoPlayer renderer, boolean mirror) {
    }
}
