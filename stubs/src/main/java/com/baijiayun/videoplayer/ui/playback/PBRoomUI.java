/*
 * Stand-in for BaijiaYun's playback room UI (com.baijiayun.videoplayer.ui.playback.PBRoomUI): the replay player
 * (a service with its own screens) is not rebuilt. It keeps the replay that the app asked to enter, online
 * (room, token, session) or local (the downloaded models), so that a run can see where it went.
 */
package com.baijiayun.videoplayer.ui.playback;

import android.content.Context;

import com.baijiayun.download.DownloadModel;

public class PBRoomUI {

    /** 最近一次进入的回放；本地回放时 token 为 null */
    public static String enteredRoomId;
    public static String enteredToken;
    public static String enteredSessionId;
    public static DownloadModel enteredLocalVideo;

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   OnEnterPBRoomFailedListener listener) {
        enteredRoomId = roomId;
        enteredToken = token;
        enteredSessionId = sessionId;
        enteredLocalVideo = null;
    }

    public static void enterLocalPBRoom(Context context, DownloadModel signalModel, DownloadModel videoModel) {
        enteredRoomId = String.valueOf(signalModel.roomId);
        enteredToken = null;
        enteredSessionId = null;
        enteredLocalVideo = videoModel;
    }

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }
}
