/*
 * Stand-in for BaijiaYun's RTC SDK stats report parameters (com.baijiayun.bjyrtcsdk.Common.PeerStatsReportParams).
 */
package com.baijiayun.bjyrtcsdk.Common;

import java.util.ArrayList;

public class PeerStatsReportParams {

    public final ArrayList<String> logServers;
    public final String roomId;
    public final String userId;
    public final String token;
    public final String userName;
    public final String sdkVersion;

    public PeerStatsReportParams(ArrayList<String> logServers, String roomId, String userId, String token,
                                 String userName, String sdkVersion) {
        this.logServers = logServers;
        this.roomId = roomId;
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.sdkVersion = sdkVersion;
    }
}
