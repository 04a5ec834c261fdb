/*
 * Stand-in for BaijiaYun's live core constants (com.baijiayun.livecore.context.LPConstants): the user types
 * that the app hands to the live room.
 */
package com.baijiayun.livecore.context;

public class LPConstants {

    public enum LPUserType {
        Student
    }
}
