package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.RecognizerResult (one piece of a dictation (IAT) result, as JSON).
 */
public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        this.mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
