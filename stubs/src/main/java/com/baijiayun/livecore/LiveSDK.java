/*
 * Stand-in for BaijiaYun's live core (com.baijiayun.livecore.LiveSDK): the live-class service is not rebuilt.
 * It keeps the environment prefix (the school's BaijiaYun domain) that the app sets before entering a room.
 */
package com.baijiayun.livecore;

public class LiveSDK {

    /** 百家云的专属域名前缀 */
    public static String customEnvironmentPrefix;
}
