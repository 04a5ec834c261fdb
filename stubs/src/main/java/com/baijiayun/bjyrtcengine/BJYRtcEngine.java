/*
 * Stand-in for BaijiaYun's RTC engine (com.baijiayun.bjyrtcengine.BJYRtcEngine), a media engine that is not
 * rebuilt: only its video canvas, the view pair (render view inside a holder) that an adapter plays video into.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

public class BJYRtcEngine {

    public static class BJYVideoCanvas {
        public VideoPlayer mRenderView;
        public View mCanvas;
        private int mSessionType;

        public BJYVideoCanvas(Context context, boolean isLocal, BJYRtcCommon.BJYEngineType engineType) {
            mRenderView = new VideoPlayer(context);
        }

        public View getRenderView() {
            return mRenderView;
        }

        public void setSessionType(int sessionType) {
            mSessionType = sessionType;
        }

        public int getSessionType() {
            return mSessionType;
        }
    }
}
