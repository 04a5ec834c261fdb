package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechError (error passed to the listeners).
 */
public class SpeechError extends Exception {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.mErrorCode = errorCode;
        this.mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mDescription;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + ".(错误码:" + mErrorCode + ")" : mDescription;
    }
}
