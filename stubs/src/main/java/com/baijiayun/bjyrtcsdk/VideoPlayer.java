/*
 * Stand-in for BaijiaYun's RTC SDK render view (com.baijiayun.bjyrtcsdk.VideoPlayer): the renderer is not rebuilt,
 * it is a plain View that draws no video.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.view.View;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

public class VideoPlayer extends View {

    public VideoPlayer(Context context) {
        super(context);
    }

    /** 替身不渲染画面 */
    public void init(EglBase.Context eglContext, RendererCommon.RendererEvents events) {
    }
}
