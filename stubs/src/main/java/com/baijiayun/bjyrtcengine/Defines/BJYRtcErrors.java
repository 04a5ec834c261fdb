/*
 * Stand-in for BaijiaYun's RTC engine errors (com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors); DYNAMIC_ERROR
 * carries the code and text of an error the media side reported.
 */
package com.baijiayun.bjyrtcengine.Defines;

public enum BJYRtcErrors {
    NOT_FOUND_TOKEN("token or user id not found"),
    NULL_OBJECTS("no session or stream for this call"),
    INVALID_PARAMS("invalid parameters"),
    DYNAMIC_ERROR("");

    private int errCode;
    private int serverErrCode;
    private String errDescription;

    BJYRtcErrors(String description) {
        errDescription = description;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setServerErrCode(int serverErrCode) {
        this.serverErrCode = serverErrCode;
    }

    public void setErrDescription(String errDescription) {
        this.errDescription = errDescription;
    }

    public String getErrDescription() {
        return errDescription;
    }
}
