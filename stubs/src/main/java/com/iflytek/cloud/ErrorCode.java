package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.ErrorCode (error codes of the speech SDK).
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** 没有检测到语音（您好像没有说话哦） */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
