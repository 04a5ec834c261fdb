/*
 * Stand-in for BaijiaYun's RTC SDK signalling router (com.baijiayun.bjyrtcsdk.JRPCRouter): opens one SFUSession for
 * each token name the room's webrtc info holds ("token", "plain"), each reporting to the event handler set for
 * that name; dispose closes them.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;
import com.baijiayun.bjyrtcsdk.Common.Enums;

import java.util.HashMap;
import java.util.Map;

public class JRPCRouter {

    private final HashMap<String, BJYRtcSDKEventHandler> mHandlers = new HashMap<>();
    private final HashMap<String, SFUSession> mSessions = new HashMap<>();

    public JRPCRouter(String token, String userId) {
    }

    public void setEventHandler(BJYRtcSDKEventHandler handler, String tokenName) {
        mHandlers.put(tokenName, handler);
    }

    public void initSessionGroup(Map<String, Object> webrtcInfo, SFUSessionOptions options, int timeout,
                                 LivePlayer player, String roomId) {
        for (String name : Enums.BJYTokenNameGroup) {
            if (webrtcInfo.get(name) != null && mHandlers.get(name) != null) {
                SFUSession session = new SFUSession(roomId, mHandlers.get(name));
                mSessions.put(name, session);
                session.connect();
            }
        }
    }

    public HashMap<String, SFUSession> getSFUSessionGroup() {
        return mSessions;
    }

    public void dispose() {
        for (SFUSession session : mSessions.values()) {
            session.close();
        }
        mSessions.clear();
    }
}
