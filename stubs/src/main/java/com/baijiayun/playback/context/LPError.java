/*
 * Stand-in for BaijiaYun's playback error (com.baijiayun.playback.context.LPError): a code and a message.
 */
package com.baijiayun.playback.context;

public class LPError {

    private final int code;
    private final String message;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
