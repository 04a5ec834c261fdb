/*
 * Stand-in for BaijiaYun's RTC engine constants (com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon).
 */
package com.baijiayun.bjyrtcengine.Defines;

public class BJYRtcCommon {

    public enum BJYEngineType {
        BJY_ENGINE_TYPE_BJY
    }

    public enum BJYStateCode {
        BJY_PREVIEW_ACCEPTED, BJY_PREVIEW_AFTER_SWITCH
    }
}
