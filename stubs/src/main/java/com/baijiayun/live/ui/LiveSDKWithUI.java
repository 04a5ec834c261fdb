/*
 * Stand-in for BaijiaYun's live room UI (com.baijiayun.live.ui.LiveSDKWithUI): the live room (a live-class
 * service with its own screens) is not rebuilt. enterRoom keeps the room, sign and user that the app asked for,
 * so that a run can see where it went.
 */
package com.baijiayun.live.ui;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;

public class LiveSDKWithUI {

    /** 最近一次进入的直播间 */
    public static long enteredRoomId;
    public static String enteredSign;
    public static LiveRoomUserModel enteredUser;

    public static void enterRoom(Context context, long roomId, String sign, LiveRoomUserModel user,
                                 LiveSDKEnterRoomListener listener) {
        enteredRoomId = roomId;
        enteredSign = sign;
        enteredUser = user;
    }

    public static class LiveRoomUserModel {
        public final String userName;
        public final String userAvatar;
        public final String userNumber;
        public final LPConstants.LPUserType userType;
        public final int groupId;

        public LiveRoomUserModel(String userName, String userAvatar, String userNumber,
                                 LPConstants.LPUserType userType, int groupId) {
            this.userName = userName;
            this.userAvatar = userAvatar;
            this.userNumber = userNumber;
            this.userType = userType;
            this.groupId = groupId;
        }
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String error);
    }
}
