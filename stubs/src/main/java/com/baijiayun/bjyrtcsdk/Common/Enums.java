/*
 * Stand-in for BaijiaYun's RTC SDK enums (com.baijiayun.bjyrtcsdk.Common.Enums): the session types, one a token
 * name of the room's webrtc info ("token", "plain"), and the keys of the server's resolution table.
 */
package com.baijiayun.bjyrtcsdk.Common;

public class Enums {

    public enum BJYSessionType {
        TOKEN, PLAIN
    }

    public static final String[] BJYTokenNameGroup = {"token", "plain"};

    /** 服务器 resolution 表的键：清晰度档位 0..3 */
    public static final String[] BJYResolutionGroup = {"0", "1", "2", "3"};

    public static BJYSessionType StringToSessionType(String name) {
        for (int i = 0; i < BJYTokenNameGroup.length; i++) {
            if (BJYTokenNameGroup[i].equals(name)) {
                return BJYSessionType.values()[i];
            }
        }
        return null;
    }

    public static int SessionTypeToInteger(BJYSessionType type) {
        return type.ordinal();
    }

    public static String SessionIntegerTypeToString(int type) {
        return type >= 0 && type < BJYTokenNameGroup.length ? BJYTokenNameGroup[type] : null;
    }
}
